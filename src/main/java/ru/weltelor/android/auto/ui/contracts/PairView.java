/*
 * Single-method contract for displaying a support-library Pair value.
 */
package ru.weltelor.android.auto.ui.contracts;

import android.support.v4.util.Pair;

public interface PairView {
    void showPair(Pair pair);
}

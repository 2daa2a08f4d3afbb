package ru.weltelor.android.auto.ui.contracts;

import android.support.v4.util.Pair;

import java.util.LinkedHashMap;

/**
 * Receives Pair results, grouped results, or Pair errors; the LinkedHashMap keeps groups in
 * insertion order.
 */
public interface PairResultView {
    void showPairResult(Pair pair);

    void showGroupedResult(LinkedHashMap groups);

    void showPairError(Pair error);
}

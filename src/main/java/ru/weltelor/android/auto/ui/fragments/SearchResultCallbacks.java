/*
 * Host-side contract for single-pane selections; adds nothing to AdvShortView.
 */
package ru.weltelor.android.auto.ui.fragments;

import ru.weltelor.android.auto.ui.contracts.AdvShortView;

public interface SearchResultCallbacks extends AdvShortView {

}

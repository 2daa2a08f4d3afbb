/*
 * Contract for a view that exposes the DataProvider behind its content.
 */
package ru.weltelor.android.auto.ui.contracts;

import ru.weltelor.android.utils.library.data.DataProvider;

public interface ProviderView {
    DataProvider getProvider();
}

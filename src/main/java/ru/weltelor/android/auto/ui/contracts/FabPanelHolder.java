/*
 * Contract for a host exposing its floating action button, the panel around it and a
 * FabVisibilityListener returned by getAccountHolder.
 */
package ru.weltelor.android.auto.ui.contracts;

import android.support.design.widget.FloatingActionButton;

import ru.weltelor.android.auto.sync.FabVisibilityListener;
import ru.weltelor.android.auto.ui.views.FloatingActionPanel;

public interface FabPanelHolder {
    FloatingActionButton getFab();

    FloatingActionPanel getFabPanel();

    FabVisibilityListener getAccountHolder();
}

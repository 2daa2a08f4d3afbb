/*
 * Contract for a host that exposes its design-library TabLayout.
 */
package ru.weltelor.android.auto.ui.contracts;

import android.support.design.widget.TabLayout;

public interface TabLayoutHolder {
    TabLayout getTabLayout();
}

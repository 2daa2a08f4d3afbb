package ru.weltelor.android.auto.ui.menu;

import android.os.Bundle;

/**
 * An entry of the sliding menu: a separator or an item opening a fragment or an activity.
 */
public final class MenuItem2 {

    public String title;

    public Class fragmentClass;

    public Class activityClass;

    /**
     * 0 for a separator, 1 for a titled item; the adapter rejects any other value.
     */
    public int type;

    public Bundle arguments;

    public int width;

    public int height;

    public HasSize sizeCheck;

    public final MenuItem2 setSize(int width, int height) {
        this.width = width;
        this.height = height;
        return this;
    }

    public final boolean hasSize() {
        // Both sides must be non-zero; setSize(0, 0) leaves the item unsized.
        return width != 0 && height != 0;
    }

}

/*
 * Tile that shows the add icon and runs its callback on tap, dimmed and not clickable while
 * disabled. The gallery that shows it fills in the gallery field, so that setEnabled can redraw
 * the row.
 */
package ru.weltelor.android.utils.library.view.gallery;

import android.view.View;
import android.widget.ImageView;

/**
 * The "add" tile kept after the photos. It calls its callback when tapped while enabled.
 */
public class ActionItem implements GalleryItem, View.OnClickListener {
    private final String title;
    private final ActionCallback callback;
    private boolean enabled = true;
    /**
     * Set by LinearGalleryView.setActionItem. It is null until then, and setEnabled only stores
     * the flag.
     */
    LinearGalleryView gallery;

    public ActionItem(String title, ActionCallback callback) {
        this.title = title;
        this.callback = callback;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        if (gallery != null) {
            gallery.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public String getKey() {
        return null;
    }

    @Override
    public int getType() {
        return 0;
    }

    @Override
    public void bind(ImageView imageView, View itemView) {
        imageView.setImageResource(android.R.drawable.ic_input_add);
        itemView.setContentDescription(title);
        itemView.setAlpha(enabled ? 1f : 0.4f);
        // A null listener makes sure a reused tile has no tap handler left over while this tile is
        // disabled.
        itemView.setOnClickListener(enabled ? this : null);
    }

    @Override
    public void onClick(View v) {
        callback.onAction();
    }
}

package ru.weltelor.android.utils.library.view.gallery;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.ProgressBar;

import ru.weltelor.android.utils.library.DimenRes;

/**
 * One gallery tile: the image, an error overlay, an upload progress bar and a remove button.
 */
public class LinearGalleryItemView extends FrameLayout {
    final ImageView image;
    private final ImageView overlay;
    private final ProgressBar progress;
    private final ImageView remove;

    public LinearGalleryItemView(Context context) {
        super(context);
        int size = getResources().getDimensionPixelSize(DimenRes.gallery_item_size);
        setLayoutParams(new Gallery.LayoutParams(size, size));
        image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(image, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        overlay = new ImageView(context);
        addView(overlay, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        progress = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        addView(progress, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        remove = new ImageView(context);
        remove.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        addView(remove, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT));
    }

    public ImageView getOverlayView() {
        return overlay;
    }

    /** Shows the error drawable over the image and makes the tile retry on tap; null clears both. */
    void showError(Drawable error, OnClickListener retry) {
        overlay.setImageDrawable(error);
        overlay.setVisibility(error == null ? INVISIBLE : VISIBLE);
        setOnClickListener(error == null ? null : retry);
    }

    /**
     * Resets the tile before an item binds to it. A null remove listener hides the remove button;
     * a null value hides the progress bar and a negative one makes it indeterminate.
     */
    void reset(GalleryItem item, OnClickListener onRemove, Integer value) {
        showError(null, null);
        setClickable(false);
        setAlpha(1f);
        remove.setTag(item);
        remove.setOnClickListener(onRemove);
        remove.setVisibility(onRemove == null ? GONE : VISIBLE);
        progress.setVisibility(value == null ? GONE : VISIBLE);
        if (value != null) {
            progress.setIndeterminate(value < 0);
            progress.setProgress(value);
        }
    }
}

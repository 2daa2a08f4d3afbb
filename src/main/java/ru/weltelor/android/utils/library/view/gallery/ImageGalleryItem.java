package ru.weltelor.android.utils.library.view.gallery;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

/**
 * Uploadable photo keyed by its url. A failed item shows the error drawable over the photo, and
 * tapping it calls onRetry.
 */
public abstract class ImageGalleryItem extends UploadableGalleryItem {
    public abstract String getUrl();

    protected abstract Bitmap getBitmap();

    protected abstract Drawable getErrorDrawable();

    protected abstract void onRetry();

    public void loadImage(ImageView imageView, View itemView) {
        imageView.setImageBitmap(getBitmap());
        ((LinearGalleryItemView) itemView).showError(failed ? getErrorDrawable() : null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRetry();
            }
        });
    }

    @Override
    public String getKey() {
        return getUrl();
    }

    @Override
    public void bind(ImageView imageView, View itemView) {
        loadImage(imageView, itemView);
    }
}

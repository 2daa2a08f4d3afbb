package ru.weltelor.android.utils.library.view.gallery;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

/**
 * Photo drawn from a bitmap. An item with error set shows the error drawable over the photo, and
 * tapping it calls onRetry.
 */
public abstract class BitmapGalleryItem implements GalleryItem {
    public boolean error;

    protected abstract Bitmap getBitmap();

    protected abstract Drawable getErrorDrawable();

    protected abstract void onRetry();

    @Override
    public void bind(ImageView imageView, View itemView) {
        imageView.setImageBitmap(getBitmap());
        ((LinearGalleryItemView) itemView).showError(error ? getErrorDrawable() : null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRetry();
            }
        });
    }
}

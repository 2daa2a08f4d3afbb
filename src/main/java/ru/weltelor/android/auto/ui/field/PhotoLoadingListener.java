package ru.weltelor.android.auto.ui.field;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import ru.weltelor.android.auto.r59.R;

/**
 * Loader listener for remote photos. onLoadingStarted shows the gallery's loading state and sets
 * the placeholder image; onLoadingComplete hides that state.
 */
final class PhotoLoadingListener extends SimpleImageLoadingListener {
    final PhotoField owner;

    private PhotoLoadingListener(PhotoField photoField) {
        super();
        owner = photoField;
    }

    PhotoLoadingListener(PhotoField photoField, byte b) {
        this(photoField);
    }

    public final void onLoadingStarted(String str, View view) {
        owner.gallery.showLoading(str);
        ((ImageView) view).setImageResource(R.drawable.decode_photo_placeholder);
    }

    public final void onLoadingComplete(String str, View view, Bitmap loadedImage) {
        owner.gallery.hideLoading(str);
    }
}

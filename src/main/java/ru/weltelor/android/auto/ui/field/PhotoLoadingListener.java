package ru.weltelor.android.auto.ui.field;

import android.view.View;
import android.widget.ImageView;

import ru.weltelor.android.auto.r59.R;

/**
 * Loader listener for remote photos. a(String, View) shows the gallery's loading state and sets
 * the placeholder image; a(String) hides that state.
 */
final class PhotoLoadingListener extends com.a.a.b.f.c {
    final PhotoField owner;

    private PhotoLoadingListener(PhotoField photoField) {
        super();
        owner = photoField;
    }

    PhotoLoadingListener(PhotoField photoField, byte b) {
        this(photoField);
    }

    public final void a(String str, View view) {
        owner.gallery.showLoading(str);
        ((ImageView) view).setImageResource(R.drawable.decode_photo_placeholder);
    }

    public final void a(String str) {
        owner.gallery.hideLoading(str);
    }
}

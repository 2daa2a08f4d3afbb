/*
 * Mirrors the load state of one pager page onto that page's EmptyView: it shows progress while the
 * image loads, an error message from resources if loading fails, and hides the view once the
 * bitmap arrives. The view is held only through a WeakReference, so each callback fetches it again
 * and does nothing if it has been collected.
 */
package ru.weltelor.android.auto.ui.fragments;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

import ru.weltelor.android.auto.r59.R;
import ru.weltelor.android.utils.library.view.EmptyView;

final class GalleryLoadListener extends SimpleImageLoadingListener {
    final PhotoPagerFragment fragment;
    /**
     * Weak, so a pending image load does not keep the EmptyView of a discarded page strongly
     * reachable.
     */
    @SuppressWarnings("unchecked")
    private Reference viewRef;

    public GalleryLoadListener(PhotoPagerFragment fragment, EmptyView view) {
        this.fragment = fragment;
        viewRef = new WeakReference(view);
    }

    @Override
    public final void onLoadingStarted(String s, View view) {
        EmptyView view2 = (EmptyView) viewRef.get();
        if (view2 != null) {
            view2.showProgress("");
            view2.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onLoadingFailed(String s, View loadedView, FailReason failReason) {
        EmptyView view = (EmptyView) viewRef.get();
        if (view != null) {
            String msg = view.getContext().getString(R.string.error_load_details_gallery);
            view.showMessage(msg);
            view.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onLoadingComplete(String s, View loadedView, Bitmap loadedImage) {
        EmptyView view = (EmptyView) viewRef.get();
        if (view != null) {
            // GONE takes the indicator out of layout entirely once the image is shown.
            view.setVisibility(View.GONE);
        }
    }
}

/*
 * Builds one zoomable photo page for each entry in the fragment's photos list and starts an
 * asynchronous image load as each page is instantiated. Both the page root and the photo view get
 * a PhotoTapListener, and the page's EmptyView tracks the load through GalleryLoadListener.
 * destroyItem detaches those listeners before it removes the page. The inflated page view itself
 * is the key object the pager keeps.
 */
package ru.weltelor.android.auto.ui.fragments;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nostra13.universalimageloader.core.ImageLoader;

import ru.weltelor.android.auto.model.objects.Photos;
import ru.weltelor.android.auto.r59.R;
import ru.weltelor.android.utils.library.view.EmptyView;

import uk.co.senab.photoview.PhotoView;

public final class PhotoPagerAdapter extends PagerAdapter {
    final PhotoPagerFragment fragment;

    private LayoutInflater inflater;

    public PhotoPagerAdapter(PhotoPagerFragment fragment, Context context) {
        this.fragment = fragment;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public final int getCount() {
        // Read on every call, so a change to the fragment's photos list must be followed by
        // notifyDataSetChanged.
        return fragment.photos.size();
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        View rootView = inflater.inflate(R.layout.item_pager_image, container, false);
        PhotoView imageView = (PhotoView) rootView.findViewById(R.id.image);
        EmptyView emptyView = (EmptyView) rootView.findViewById(R.id.empty);

        // Click listeners
        rootView.setOnClickListener(new PhotoTapListener(fragment));
        imageView.setOnViewTapListener(new PhotoTapListener(fragment));
        imageView.setZoomable(true);

        ImageLoader.getInstance().displayImage(((Photos) fragment.photos.get(position)).image.url, imageView,
                fragment.displayOptions, new GalleryLoadListener(fragment, emptyView));

        container.addView(rootView, 0);
        // The same root view is added to the container and returned as the key, which is why
        // isViewFromObject can compare the two directly.
        return rootView;
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) object;
        // Clearing both listeners drops the page's references to the fragment before the view
        // leaves the container.
        view.setOnClickListener(null);
        PhotoView imageView = (PhotoView) view.findViewById(R.id.image);
        if (imageView != null) {
            imageView.setOnViewTapListener(null);
        }
        container.removeView(view);
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        return view.equals(object);
    }
}

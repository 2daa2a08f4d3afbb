// Stand-in for PhotoView (not served): a plain ImageView that does not zoom; a tap goes to the view-tap listener.
package uk.co.senab.photoview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class PhotoView extends ImageView {
    private boolean zoomable = true;

    public PhotoView(Context context) {
        super(context);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PhotoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnViewTapListener(final OnViewTapListener listener) {
        setOnClickListener(listener == null ? null : view -> listener.onViewTap());
    }

    public void setZoomable(boolean zoomable) {
        this.zoomable = zoomable;
    }
}

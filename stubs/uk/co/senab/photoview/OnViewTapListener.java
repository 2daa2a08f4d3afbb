// Stand-in for PhotoView's tap listener (not served), with the parameters the app's build dropped.
package uk.co.senab.photoview;

public interface OnViewTapListener {
    void onViewTap();
}

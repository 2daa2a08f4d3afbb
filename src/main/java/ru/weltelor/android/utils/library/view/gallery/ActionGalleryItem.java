package ru.weltelor.android.utils.library.view.gallery;

/**
 * Action tile that calls a GalleryListener; minCount is the fewest photos a form accepts.
 */
public class ActionGalleryItem extends ActionItem {
    public int minCount;

    public ActionGalleryItem(String title, final GalleryListener listener) {
        super(title, new ActionCallback() {
            @Override
            public void onAction() {
                listener.onRefresh();
            }
        });
    }
}

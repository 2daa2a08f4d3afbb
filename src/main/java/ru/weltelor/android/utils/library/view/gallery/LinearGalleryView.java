/*
 * Keeps the photo items in a list and their upload progress in a map, and shows them through a
 * Gallery whose adapter puts the action tile after the photos. Every change to the list, the map
 * or the action tile calls notifyDataSetChanged, so the Gallery binds its tiles again. Adding,
 * removing, updating and reordering also tell the change listener when one is set. Progress can be
 * set on an item directly or by key, and the key is matched against each photo's getKey.
 */
package ru.weltelor.android.utils.library.view.gallery;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.Gallery;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import ru.weltelor.android.utils.library.IdRes;

/**
 * Horizontal row of photo tiles followed by the action tile. Tiles show upload progress per item,
 * a remove button, and a long press moves a photo to the front.
 */
public class LinearGalleryView extends FrameLayout implements AdapterView.OnItemLongClickListener {
    /**
     * Public so an ActionItem can refresh it. Adapter positions 0 to items.size()-1 are photos,
     * and the last position is the action tile when one is set.
     */
    public final GalleryAdapter adapter = new GalleryAdapter();
    final List<GalleryItem> items = new ArrayList<>();
    /** Item to its progress: -1 while indeterminate, else a percentage. */
    final HashMap<GalleryItem, Integer> progress = new HashMap<>();
    ActionItem actionItem;
    private OnGalleryItemsChangeListener listener;
    private boolean initialized;

    public LinearGalleryView(Context context) {
        this(context, null);
    }

    public LinearGalleryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Gallery grid = new Gallery(context);
        grid.setId(IdRes.grid);
        grid.setAdapter(adapter);
        grid.setOnItemLongClickListener(this);
        addView(grid, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setOnGalleryItemsChangeListener(OnGalleryItemsChangeListener listener) {
        this.listener = listener;
    }

    public void setActionItem(ActionItem item) {
        actionItem = item;
        if (item != null) {
            // Gives the tile its back-reference, so that its setEnabled redraws this row.
            item.gallery = this;
        }
        adapter.notifyDataSetChanged();
    }

    /** An action item becomes the action tile; any other item shows indeterminate progress. */
    public void attachItem(GalleryItem item) {
        if (item instanceof ActionItem) {
            setActionItem((ActionItem) item);
        } else {
            showProgress(item);
        }
    }

    public void addItem(GalleryItem item) {
        items.add(item);
        adapter.notifyDataSetChanged();
        if (listener != null) {
            listener.onItemAdded(item);
        }
    }

    public void removeItem(GalleryItem item) {
        // The map cleanup, redraw and listener call run only when the item was in the list, so
        // removing an absent item does nothing.
        if (items.remove(item)) {
            progress.remove(item);
            adapter.notifyDataSetChanged();
            if (listener != null) {
                listener.onItemRemoved(item);
            }
        }
    }

    public void updateItem(GalleryItem item) {
        adapter.notifyDataSetChanged();
        if (listener != null) {
            listener.onItemChanged(item);
        }
    }

    /** Replaces the photos and drops every progress mark. */
    public void setItems(ArrayList list) {
        items.clear();
        items.addAll(list);
        progress.clear();
        initialized = true;
        adapter.notifyDataSetChanged();
    }

    /** Drops the photos, progress marks and the action tile. */
    public void clear() {
        items.clear();
        progress.clear();
        setActionItem(null);
    }

    public int getItemCount() {
        return items.size();
    }

    public boolean isInitialized() {
        return initialized;
    }

    public boolean isDragEnabled() {
        return true;
    }

    public void setProgress(GalleryItem item, int value) {
        progress.put(item, value);
        adapter.notifyDataSetChanged();
    }

    public void setItemProgress(GalleryItem item, int value) {
        setProgress(item, value);
    }

    public void showProgress(GalleryItem item) {
        setProgress(item, -1);
    }

    public void hideProgress(GalleryItem item) {
        progress.remove(item);
        adapter.notifyDataSetChanged();
    }

    private GalleryItem find(String key) {
        for (GalleryItem item : items) {
            // The key is checked first, so a null key matches nothing and find returns null. Only
            // photos are searched, never the action tile.
            if (key != null && key.equals(item.getKey())) {
                return item;
            }
        }
        return null;
    }

    public void showProgress(String key) {
        showProgress(find(key));
    }

    public void hideProgress(String key) {
        hideProgress(find(key));
    }

    public void showLoading(String key) {
        showProgress(key);
    }

    public void hideLoading(String key) {
        hideProgress(key);
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 is already first, and positions from items.size() on belong to the action
        // tile. Neither is moved, and the long press is not consumed.
        if (position <= 0 || position >= items.size()) {
            return false;
        }
        // Moves the pressed photo to the front and shifts the ones before it back: with [A, B, C],
        // a press on position 2 gives [C, A, B].
        items.add(0, items.remove(position));
        adapter.notifyDataSetChanged();
        if (listener != null) {
            // The listener gets a copy, so later changes to the gallery do not alter the list it
            // holds.
            listener.onItemsReordered(new ArrayList<>(items));
        }
        return true;
    }

    public final class GalleryAdapter extends BaseAdapter implements OnClickListener {
        public int getPhotoCount() {
            return items.size();
        }

        @Override
        public int getCount() {
            // Adds one position for the action tile when one is set.
            return items.size() + (actionItem != null ? 1 : 0);
        }

        @Override
        public Object getItem(int position) {
            return position < items.size() ? items.get(position) : actionItem;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses a recycled tile when the Gallery passes one, or builds a new one.
            LinearGalleryItemView view = convertView instanceof LinearGalleryItemView
                    ? (LinearGalleryItemView) convertView : new LinearGalleryItemView(getContext());
            GalleryItem item = (GalleryItem) getItem(position);
            boolean photo = position < items.size();
            // Only photos get the remove button and a progress bar, and the action tile gets
            // neither. progress.get returns null for an item with no mark, which hides the bar.
            view.reset(item, photo ? this : null, photo ? progress.get(item) : null);
            item.bind(view.image, view);
            return view;
        }

        /** The remove button of a tile. */
        @Override
        public void onClick(View v) {
            // The tile's reset stored the item in the remove button's tag, which ties this click
            // back to that photo.
            removeItem((GalleryItem) v.getTag());
        }
    }
}

/*
 * Runs LinearGalleryView through one scenario. An action tile is attached and two photos are
 * added. One photo is moved to the front by a long click and another is removed through its tile's
 * child button. The action tile is then clicked while enabled and again once disabled, and finally
 * the gallery is cleared. The listener logs each change as a string, so one list comparison checks
 * both which callbacks fired and in what order.
 */
package ru.weltelor.android.utils.library.view.gallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LinearGalleryViewTest {
    static final class Item implements GalleryItem {
        final String key;

        Item(String key) {
            this.key = key;
        }

        public String getKey() {
            return key;
        }

        public int getType() {
            // Every test item reports the same type 1.
            return 1;
        }

        /**
         * An empty bind leaves the image blank, which is enough for counting, ordering and clicks.
         */
        public void bind(ImageView imageView, View itemView) {
        }
    }

    /** Photos and the add tile: added, removed by the tile's button, moved to the front, counted. */
    @Test
    public void galleryReportsChangesAndKeepsActionTileLast() {
        LinearGalleryView gallery = new LinearGalleryView(RuntimeEnvironment.getApplication());
        final List<String> events = new ArrayList<>();
        gallery.setOnGalleryItemsChangeListener(new OnGalleryItemsChangeListener() {
            public void onItemAdded(GalleryItem item) {
                events.add("add " + item.getKey());
            }

            public void onItemRemoved(GalleryItem item) {
                events.add("remove " + item.getKey());
            }

            public void onItemsReordered(List list) {
                events.add("order " + ((GalleryItem) list.get(0)).getKey());
            }
        });
        // A one-element array lets the anonymous callback increment a counter owned by the test
        // method.
        final int[] taps = {0};
        ActionItem add = new ActionItem("add", new ActionCallback() {
            public void onAction() {
                taps[0]++;
            }
        });
        gallery.attachItem(add);
        Item a = new Item("a");
        Item b = new Item("b");
        gallery.addItem(a);
        gallery.addItem(b);
        assertEquals(2, gallery.adapter.getPhotoCount());
        // The action tile stays after both photos, at index 2, and is not counted by
        // getPhotoCount.
        assertEquals(add, gallery.adapter.getItem(2));

        // Long click on position 1, which holds b, is expected to move b to the front and report
        // "order b".
        gallery.onItemLongClick(null, null, 1, 1);
        assertEquals(b, gallery.adapter.getItem(0));

        FrameLayout tile = (FrameLayout) gallery.adapter.getView(1, null, gallery);
        // Position 1 now holds a; its child 3 is the remove button, so this is expected to report
        // "remove a".
        tile.getChildAt(3).performClick();
        assertEquals(Arrays.asList("add a", "add b", "order b", "remove a"), events);
        // One photo left: the action tile is not counted by getItemCount.
        assertEquals(1, gallery.getItemCount());

        // With only b left, position 1 is now the action tile, so this click runs the callback
        // once.
        View addTile = gallery.adapter.getView(1, null, gallery);
        addTile.performClick();
        add.setEnabled(false);
        // A fresh view of the disabled tile is expected to handle no click, so performClick
        // returns false and taps stays at 1.
        assertFalse(gallery.adapter.getView(1, null, gallery).performClick());
        assertEquals(1, taps[0]);

        gallery.clear();
        assertEquals(0, gallery.adapter.getCount());
        // Clearing is expected to leave dragging enabled.
        assertTrue(gallery.isDragEnabled());
    }
}

/*
 * Posted to a list view so the scroll runs later on its thread; ScrollController passes the
 * adapter count first and the selected item's index second.
 */
package ru.weltelor.android.auto.model.forms;

final class ScrollRunnable implements Runnable {

    final ScrollController parent;
    final ListHolder holder;
    final int position;
    final int offset;

    ScrollRunnable(ScrollController parent, ListHolder holder, int position, int offset) {
        this.parent = parent;
        this.holder = holder;
        this.position = position;
        this.offset = offset;
    }

    @Override
    public final void run() {
        // The first value is the target position and the second bounds the smooth scroll.
        holder.listView.smoothScrollToPosition(position, offset);
    }
}

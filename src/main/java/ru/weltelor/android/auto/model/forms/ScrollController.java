package ru.weltelor.android.auto.model.forms;

import ru.weltelor.android.auto.model.rubric.store.item.RubricItem;

/**
 * Holds the scroll state for the form's lists. It starts with needsScroll true and scrolled false.
 */
final class ScrollController {

    final ItemFormController owner;
    boolean scrolled;
    boolean needsScroll;
    RubricItem selected;

    ScrollController(ItemFormController owner) {
        this.owner = owner;
        this.scrolled = false;
        this.needsScroll = true;
    }

    /**
     * Scrolls the list selected by {@link ItemFormController#activeId} towards the selected item
     * and marks the list as "need to be scrolled"
     */
    public final void scrollToCurrent() {
        // activeId must have a ListHolder in holders. Otherwise holder is null and the next
        // line throws.
        ListHolder holder = (ListHolder) this.owner.holders.get(this.owner.activeId);
        int position = holder.adapter.indexOfField(selected);
        int count = holder.adapter.getCount();
        // The scroll runs later from the list view's message queue, not during this call.
        holder.listView.post(new ScrollRunnable(this, holder, count, position));
        this.needsScroll = true;
    }
}

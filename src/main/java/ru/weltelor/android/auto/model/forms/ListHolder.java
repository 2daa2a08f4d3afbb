/*
 * Ties a form's list view to its adapter and an insertion-ordered item map; ScrollController reads
 * holders to scroll.
 */
package ru.weltelor.android.auto.model.forms;

import android.widget.ListView;

import java.util.LinkedHashMap;

import ru.weltelor.android.auto.ui.adapters.FieldsAdapter;

final class ListHolder{

    ListView listView;
    FieldsAdapter adapter;
    LinkedHashMap items;

    ListHolder(ListView listView, FieldsAdapter adapter) {

        this.listView = listView;
        this.adapter = adapter;
        this.items = new LinkedHashMap();
    }
}

/*
 * Pairs a title, empty by default, with a list of items that starts empty.
 */
package ru.weltelor.android.auto.model.objects;

import java.util.ArrayList;
import java.util.List;

public class TitledList {

    public String title = "";

    public List items;

    public TitledList() {
        items = new ArrayList();
    }

}

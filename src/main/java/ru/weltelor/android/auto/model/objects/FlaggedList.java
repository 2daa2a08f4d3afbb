/*
 * Pairs a selection flag with a list of items that starts empty and non-null.
 */
package ru.weltelor.android.auto.model.objects;

import java.util.ArrayList;
import java.util.List;

public class FlaggedList {

    public boolean selected;

    public List items;

    public FlaggedList() {
        items = new ArrayList();
    }

}

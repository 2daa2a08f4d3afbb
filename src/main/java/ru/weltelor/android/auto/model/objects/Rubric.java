package ru.weltelor.android.auto.model.objects;

import java.util.ArrayList;
import java.util.List;

/**
 * A node of the rubric tree: its key, title, the key of the child chosen by default, and its
 * children (none for a leaf).
 */
public class Rubric {
    public String key;
    public String title;
    public String defaultChild;
    private List children;

    public Rubric(String key, String title, String defaultChild, List children) {
        this.key = key;
        this.title = title;
        this.defaultChild = defaultChild;
        this.children = children;
    }

    /**
     * Never null: a leaf gives an empty list.
     */
    public final List getChildren() {
        return children == null ? new ArrayList() : children;
    }
}

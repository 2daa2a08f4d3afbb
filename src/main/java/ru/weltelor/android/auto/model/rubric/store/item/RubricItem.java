/*
 * Describes one rubric entry or form item, linked to its parent through parentId, with optional
 * children, fields and params collections.
 */
package ru.weltelor.android.auto.model.rubric.store.item;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public final class RubricItem {
	public int rubricId;
	public String key;
	public String title;
	public String hint;
	public boolean required;
	/**
	 * Items are enabled unless something later sets this to false.
	 */
	public boolean enabled = true;
	public String iconName;
	private ArrayList children;
	private ArrayList fields;
	public Map params;
	public int parentId;

	public RubricItem(int id, String key, String title, boolean required, String iconName, ArrayList children, ArrayList fields, Map params, int parentId) {
		this.rubricId = id;
		this.key = key;
		this.title = title;
		this.required = required;
		this.iconName = iconName;
		this.children = children;
		this.fields = fields;
		this.params = params;
		this.parentId = parentId;
	}

	/**
	 * Defaults parentId to 0.
	 */
	public RubricItem(int id, String key, String title, boolean required, String iconName, ArrayList children, ArrayList fields, Map params) {
		this(id, key, title, required, iconName, children, fields, params, 0);
	}

	/**
	 * When no list was given, this returns a new empty list on each call, so anything added to it
	 * is not kept; getFields and getParams behave the same way.
	 */
	public final ArrayList getChildren() {
		return this.children == null ? new ArrayList() : this.children;
	}

	public final ArrayList getFields() {
		return this.fields == null ? new ArrayList() : this.fields;
	}

	public final Map getParams() {
		return this.params == null ? new LinkedHashMap() : this.params;
	}

	/**
	 * Formats the item as its id and key, for example "16: action_button".
	 */
	public final String toString() {
		return String.format("%s: %s", new Object[] { Integer.valueOf(this.rubricId), this.key });
	}
}

package ru.weltelor.android.auto.sync;

/**
 * A null key in onDeselected means the selection was already empty.
 */
public abstract interface SelectionListener {
	public abstract void onDeselected(String paramString);

	public abstract void onSelected(String paramString);
}

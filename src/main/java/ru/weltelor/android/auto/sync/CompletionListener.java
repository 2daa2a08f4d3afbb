/*
 * Callback SelectionManager fires when an upload or delete queue ends.
 */
package ru.weltelor.android.auto.sync;

public abstract interface CompletionListener {
	public abstract void onEmpty();
}

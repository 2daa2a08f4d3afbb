package ru.weltelor.android.auto.sync;

/**
 * A null key in onDeleteFailed means the delete queue was already empty.
 */
public abstract interface PhotoDeleteListener {
	public abstract void onDeleteFailed(String paramString);

	public abstract void onDeleted(String paramString);
}

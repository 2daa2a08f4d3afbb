package ru.weltelor.android.auto.sync;

import ru.weltelor.android.auto.model.objects.PhotoUrls;

/**
 * onFileLoaded gets null when a result matched no pending id. Progress runs 0 to 360.
 */
public abstract interface ItemLoadListener {
	public abstract void onFileLoaded(String paramString);

	public abstract void onItemLoaded(String paramString, PhotoUrls paramPhotoUrls);

	public abstract void onProgress(String paramString, int paramInt);
}

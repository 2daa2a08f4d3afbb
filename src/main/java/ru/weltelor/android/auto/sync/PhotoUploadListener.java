package ru.weltelor.android.auto.sync;

import ru.weltelor.android.auto.model.objects.PhotoUrls;

/**
 * onUploadFailed gets null when a result matched no pending id. Progress runs 0 to 360.
 */
public abstract interface PhotoUploadListener {
	public abstract void onUploadFailed(String paramString);

	public abstract void onUploaded(String paramString, PhotoUrls paramPhotoUrls);

	public abstract void onProgress(String paramString, int paramInt);
}

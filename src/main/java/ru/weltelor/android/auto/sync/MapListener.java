/*
 * Receives the photos loaded for an edit session, keyed by photo url.
 */
package ru.weltelor.android.auto.sync;

import java.util.Map;

import ru.weltelor.android.auto.model.objects.PhotoUrls;

public abstract interface MapListener {
	public abstract void onPhotosLoaded(String paramString, Map<String, PhotoUrls> paramMap);
}

/*
 * The view side of EventPresenter. Every String argument is passed through unchanged from the
 * SelectionManager listener callback that triggered the call.
 */
package ru.weltelor.android.auto.ui.presenters;

import java.util.Map;

import ru.weltelor.android.auto.model.objects.PhotoUrls;

public interface EventView extends View2
{
	void showQueueEmpty();

	void showPhotosLoaded(String key, Map photos);

	void showUploadProgress(String key, int value);

	void showUploaded(String key, PhotoUrls urls);

	void showDeleted(String key);

	void showUploadError(String key);

	void showDeleteError(String key);
}

package ru.weltelor.android.auto.ui.presenters;

import ru.weltelor.android.auto.model.objects.PhotoUrls;

/**
 * Deferred showUploaded that keeps the key and PhotoUrls received while detached.
 */
final class StringObjectAction implements EventAction
{
	final SearchEventListener listener;
	final String key;
	final PhotoUrls photoUrls;

	StringObjectAction(SearchEventListener listener, String key, PhotoUrls photoUrls)
	{
		this.listener = listener;
		this.key = key;
		this.photoUrls = photoUrls;
	}

	@Override
	public void apply(EventView view)
	{
		view.showUploaded(key, photoUrls);
	}
}

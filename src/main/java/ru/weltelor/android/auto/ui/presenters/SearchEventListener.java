/*
 * Implements PhotoUploadListener over EventPresenter's public view and pendingActions fields, so
 * it must be given the presenter whose queue setView drains.
 */
package ru.weltelor.android.auto.ui.presenters;

import ru.weltelor.android.auto.model.objects.PhotoUrls;
import ru.weltelor.android.auto.sync.PhotoUploadListener;

/**
 * Forwards upload callbacks. Uploads and upload failures are queued while detached.
 */
final class SearchEventListener implements PhotoUploadListener
{
	final EventPresenter presenter;

	SearchEventListener(EventPresenter presenter)
	{
		this.presenter = presenter;
	}

	@Override
	public void onUploadFailed(String key)
	{
		if(presenter.view != null)
		{
			presenter.view.showUploadError(key);
		}
		else
		{
			// Queued as a StringAction, so on attach the failure is replayed in its place among
			// the other queued events.
			presenter.pendingActions.add(new StringAction(this, key));
		}
	}

	@Override
	public void onUploaded(String key, PhotoUrls photoUrls)
	{
		if(presenter.view != null)
		{
			presenter.view.showUploaded(key, photoUrls);
		}
		else
		{
			presenter.pendingActions.add(new StringObjectAction(this, key, photoUrls));
		}
	}

	/**
	 * Progress is not queued, so a view that attaches later gets only the queued final outcome and
	 * never the values in between.
	 */
	@Override
	public void onProgress(String key, int value)
	{
		if(presenter.view != null)
		{
			presenter.view.showUploadProgress(key, value);
		}
	}
}

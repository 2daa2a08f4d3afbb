package ru.weltelor.android.auto.ui.presenters;

/**
 * Deferred showUploadError for an upload failed while detached.
 */
final class StringAction implements EventAction
{
	final SearchEventListener listener;
	final String key;

	StringAction(SearchEventListener listener, String key)
	{
		this.listener = listener;
		this.key = key;
	}

	@Override
	public void apply(EventView view)
	{
		view.showUploadError(key);
	}
}

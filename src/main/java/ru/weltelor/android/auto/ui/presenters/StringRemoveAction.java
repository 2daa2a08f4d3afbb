package ru.weltelor.android.auto.ui.presenters;

/**
 * Deferred showDeleteError for an id whose delete failed while no view was attached.
 */
final class StringRemoveAction implements EventAction
{
	final StringEventListener listener;
	final String id;

	StringRemoveAction(StringEventListener listener, String id)
	{
		this.listener = listener;
		this.id = id;
	}

	@Override
	public void apply(EventView view)
	{
		view.showDeleteError(id);
	}
}

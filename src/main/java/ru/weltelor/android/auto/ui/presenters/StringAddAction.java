package ru.weltelor.android.auto.ui.presenters;

/**
 * Deferred showDeleted for an id deleted while no view was attached.
 */
final class StringAddAction implements EventAction
{
	final StringEventListener listener;
	final String id;

	StringAddAction(StringEventListener listener, String id)
	{
		this.listener = listener;
		this.id = id;
	}

	@Override
	public void apply(EventView view)
	{
		view.showDeleted(id);
	}
}

package ru.weltelor.android.auto.ui.presenters;

import ru.weltelor.android.auto.sync.SelectionListener;

/**
 * Forwards selection changes. With no view, each is queued so the add and remove order is kept for
 * replay.
 */
final class StringEventListener implements SelectionListener
{
	final EventPresenter presenter;

	StringEventListener(EventPresenter presenter)
	{
		this.presenter = presenter;
	}

	@Override
	public void onSelected(String id)
	{
		if(presenter.view != null)
		{
			presenter.view.addFilter(id);
		}
		else
		{
			presenter.pendingActions.add(new StringAddAction(this, id));
		}
	}

	@Override
	public void onDeselected(String id)
	{
		if(presenter.view != null)
		{
			presenter.view.removeSearchTag(id);
		}
		else
		{
			presenter.pendingActions.add(new StringRemoveAction(this, id));
		}
	}
}

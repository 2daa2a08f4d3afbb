package ru.weltelor.android.auto.ui.presenters;

import ru.weltelor.android.auto.sync.PhotoDeleteListener;

/**
 * Forwards delete results. With no view, each is queued so the deleted and failed order is kept for
 * replay.
 */
final class StringEventListener implements PhotoDeleteListener
{
	final EventPresenter presenter;

	StringEventListener(EventPresenter presenter)
	{
		this.presenter = presenter;
	}

	@Override
	public void onDeleted(String id)
	{
		if(presenter.view != null)
		{
			presenter.view.showDeleted(id);
		}
		else
		{
			presenter.pendingActions.add(new StringAddAction(this, id));
		}
	}

	@Override
	public void onDeleteFailed(String id)
	{
		if(presenter.view != null)
		{
			presenter.view.showDeleteError(id);
		}
		else
		{
			presenter.pendingActions.add(new StringRemoveAction(this, id));
		}
	}
}

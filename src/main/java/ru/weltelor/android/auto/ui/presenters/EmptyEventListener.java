package ru.weltelor.android.auto.ui.presenters;

import ru.weltelor.android.auto.sync.CompletionListener;

/**
 * Shows an empty queue on a live view only. Nothing is queued, so an empty signal while detached is
 * lost.
 */
final class EmptyEventListener implements CompletionListener
{
	final EventPresenter presenter;

	EmptyEventListener(EventPresenter presenter)
	{
		this.presenter = presenter;
	}

	@Override
	public void onEmpty()
	{
		if(presenter.view != null)
		{
			presenter.view.showQueueEmpty();
		}
	}
}

/*
 * Owns a SelectionManager and wires four listeners to it, each holding this presenter and reading
 * its view field. Most listener callbacks call the view directly when one is attached, and
 * otherwise add an EventAction to pendingActions. setView then replays the queue in arrival order
 * before later callbacks reach the view.
 */
package ru.weltelor.android.auto.ui.presenters;

import java.util.LinkedList;
import java.util.Queue;

import ru.weltelor.android.auto.App;
import ru.weltelor.android.auto.sync.SelectionManager;

public final class EventPresenter implements Presenter
{
	public EventView view;
	public Queue pendingActions = new LinkedList();
	public SelectionManager selectionManager;

	public static PresenterFactory factory;

	public EventPresenter()
	{
		selectionManager = new SelectionManager(App.getContext());
		selectionManager.setCompletionListener(new EmptyEventListener(this));
		selectionManager.setUploadListener(new SearchEventListener(this));
		selectionManager.setDeleteListener(new StringEventListener(this));
		selectionManager.setMapListener(new MapEventListener(this));
	}

	@Override
	public void attachView(View2 viewInterface)
	{
		setView((EventView) viewInterface);
	}

	@Override
	public void onDestroy()
	{
		selectionManager.reset();
	}

	@Override
	public void detachView()
	{
		view = null;
	}

	public void setView(EventView view)
	{
		this.view = view;

		// poll removes each action before it runs, so every queued action is applied once, oldest
		// first.
		while(!pendingActions.isEmpty())
		{
			((EventAction)pendingActions.poll()).apply(this.view);
		}
	}
}

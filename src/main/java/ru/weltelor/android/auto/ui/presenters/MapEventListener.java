/*
 * Sends loaded photo maps to the attached EventView. With no view, it queues a MapAction so that
 * setView can deliver the same key and map later.
 */
package ru.weltelor.android.auto.ui.presenters;

import java.util.Map;

import ru.weltelor.android.auto.sync.MapListener;

final class MapEventListener implements MapListener
{
	final EventPresenter presenter;

	MapEventListener(EventPresenter presenter)
	{
		this.presenter = presenter;
	}

	@Override
	public void onPhotosLoaded(String key, Map photos)
	{
		if(presenter.view != null)
		{
			presenter.view.showPhotosLoaded(key, photos);
		}
		else
		{
			presenter.pendingActions.add(new MapAction(this, key, photos));
		}
	}
}

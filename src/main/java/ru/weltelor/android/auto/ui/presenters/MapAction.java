package ru.weltelor.android.auto.ui.presenters;

import java.util.Map;

/**
 * Deferred showPhotosLoaded holding the key and map received while detached.
 */
final class MapAction implements EventAction
{
	final MapEventListener listener;
	final String key;
	final Map photos;

	MapAction(MapEventListener listener, String key, Map photos)
	{
		this.listener = listener;
		this.key = key;
		this.photos = photos;
	}

	@Override
	public void apply(EventView view)
	{
		view.showPhotosLoaded(key, photos);
	}
}

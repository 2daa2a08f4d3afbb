package ru.weltelor.android.auto.ui.presenters;

import java.util.Map;

/**
 * Deferred setFilters holding the key and map received while detached.
 */
final class MapAction implements EventAction
{
	final MapEventListener listener;
	final String key;
	final Map filters;

	MapAction(MapEventListener listener, String key, Map filters)
	{
		this.listener = listener;
		this.key = key;
		this.filters = filters;
	}

	@Override
	public void apply(EventView view)
	{
		view.setFilters(key, filters);
	}
}

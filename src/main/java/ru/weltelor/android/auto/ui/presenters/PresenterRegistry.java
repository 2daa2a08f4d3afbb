/*
 * Caches one presenter per tag in a SimpleArrayMap. It calls the given factory only when no
 * presenter is found for a tag, so later lookups with the same tag return the same instance.
 * destroy calls onDestroy on every cached presenter and then empties the map.
 */
package ru.weltelor.android.auto.ui.presenters;

import android.support.v4.util.SimpleArrayMap;

public final class PresenterRegistry
{
	public SimpleArrayMap presenters = new SimpleArrayMap();

	public Presenter getPresenter(String tag, PresenterFactory factory)
	{
		Presenter result = null;

		try
		{
			result = (Presenter) presenters.get(tag);
		}
		catch (ClassCastException e)
		{
			// Another kind of object is stored under this tag; a new presenter replaces it
			new StringBuilder("Duplicate Presenter tag identified: ").append(tag).append(". This could cause issues with state.");
		}

		if (result == null)
		{
			result = factory.createPresenter();
			presenters.put(tag, result);
		}

		return result;
	}

	public void destroy()
	{
		for (int i = 0; i < presenters.size(); i += 1)
		{
			((Presenter) presenters.valueAt(i)).onDestroy();
		}
		presenters.clear();
	}
}

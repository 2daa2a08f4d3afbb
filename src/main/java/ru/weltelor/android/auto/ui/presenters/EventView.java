package ru.weltelor.android.auto.ui.presenters;

import java.util.Map;

import ru.weltelor.android.auto.model.objects.PhotoUrls;

/**
 * Methods are called either directly by the listeners or replayed from EventPresenter's queue.
 */
public interface EventView extends View2
{
	void clearFilters();

	void setFilters(String key, Map filters);

	void setFilterValue(String key, int value);

	void setFilterObject(String key, PhotoUrls urls);

	void addFilter(String key);

	void removeFilter(String key);

	void removeSearchTag(String key);
}

/*
 * Read interface over rubric data: building paths from argument keys, item maps by parent id, by
 * name or by cache key, the form, and path lookup of Rubric objects; BaseRubricStore implements
 * it.
 */
package ru.weltelor.android.auto.model.rubric.store;

import java.util.LinkedHashMap;
import java.util.Map;

import ru.weltelor.android.auto.model.objects.Rubric;
import ru.weltelor.android.utils.library.forms.FormDataObject;

public interface RubricSource {
	public String getPrefix();

	public String buildPath(Map params);

	public LinkedHashMap getItems(int rubric);

	public LinkedHashMap getByName(String key);

	public LinkedHashMap getCached(String rubric, boolean addByUser);

	public LinkedHashMap getCachedFiltered(String rubric, boolean addByUser, int type);

	public FormDataObject getForm();

	public boolean hasCache(boolean addByUser);

	public String getSubPrefix();

	public Rubric getRubricByPath(String path);
}

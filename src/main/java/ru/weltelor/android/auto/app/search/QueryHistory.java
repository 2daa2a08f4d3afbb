/*
 * Keeps a bounded search history in SharedPreferences, oldest first: a count under "queriesCount"
 * and one JSON string per entry under "value0", "value1" and so on. Every read goes through
 * loadQueries, which returns an empty list when the stored version is not current. Writers stamp
 * the version under "v" in the same edit. addQuery appends a new query, moves a repeated one to
 * the end, or drops the oldest when full. getQueries returns the list newest first.
 */
package ru.weltelor.android.auto.app.search;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import ru.weltelor.android.auto.api.auto.param.DescParams;
import ru.weltelor.android.auto.api.auto.param.Params;
import ru.weltelor.android.auto.api.auto.param.RubricParams;
import ru.weltelor.android.auto.model.objects.TempQuery;
import ru.weltelor.android.utils.library.versioning.VersionedPreferences;

public final class QueryHistory extends VersionedPreferences {
	private int maxQueries;

	public QueryHistory(Context context, String name, int maxQueriesToSave) {
		super(context, name, 2);
		this.maxQueries = maxQueriesToSave;
	}

	@Override
	protected final void onUpgrade() {

	}

	@Override
	protected final void onReset() {

	}

	private List loadQueries() throws JSONException {
		// With an outdated version the stored slots are ignored, so the next addQuery starts from
		// an empty list and writes from value0 again.
		if (!isVersionCurrent()) return new ArrayList();

		SharedPreferences prefs = getPrefs();
		int length = prefs.getInt("queriesCount", 0);
		List list = new ArrayList();
		for (int i = 0; i < length; i++) {
			// A missing slot parses as an empty object, giving an entry with empty strings.
			HistoryEntry entry = new HistoryEntry(this, new JSONObject(prefs.getString("value" + i, "{}")));
			list.add(entry);
		}
		return list;
	}

	public final List getQueries() throws JSONException {
		List list = loadQueries();
		List result = new ArrayList();
		for (int i = 0, size = list.size(); i < size; i++) {
			HistoryEntry entry1 = (HistoryEntry) list.get(i);
			TempQuery query = new TempQuery(entry1.name, entry1.rubric, entry1.params, entry1.descParams);
			result.add(query);
		}
		// Storage order is oldest first, so reversing puts the newest query at index 0;
		// removeQueries expects indices counted in this reversed order.
		Collections.reverse(result);
		return result;
	}

	public final void addQuery(String name, RubricParams rubric, Params params, DescParams descParams) throws JSONException {
		if (params == null) throw new IllegalArgumentException("Params can not be null");
		if (rubric == null) throw new IllegalArgumentException("Rubric can not be null");

		boolean versionOutdated = !isVersionCurrent();
		SharedPreferences prefs = getPrefs();
		SharedPreferences.Editor editor = prefs.edit();
		if (versionOutdated) {
			editor.putInt("v", version);
		}

		List list = loadQueries();
		HistoryEntry entry = new HistoryEntry(this, name, rubric, params, descParams);
		int indexOf = indexOf(list, entry);
		// последний запрос повторился - сохранять нечего
		if (list.size() > 0 && indexOf == list.size() - 1) {
			return;
		}

		if (indexOf == -1) {
			// A full list drops index 0, the oldest, and rewrites every slot. With maxQueries 3,
			// [A,B,C] plus D becomes [B,C,D]. The count stays at 3, so it is not written again.
			if (list.size() == maxQueries) {
				list.remove(0); // удалить старый
				list.add(entry); // добавить новый
				saveAll(editor, list);
			} else {
				// Below the limit, only the new last slot and the count change, so earlier slots
				// are left as they are.
				list.add(entry);
				editor.putInt("queriesCount", list.size());
				int index = list.size() - 1;
				editor.putString("value" + index, ((HistoryEntry) list.get(index)).toJson().toString());
			}
		} else {
			// A repeat found earlier in the list moves to the end, so [A,B,C] with B again becomes
			// [A,C,B]. The size is unchanged, so only the slots are rewritten.
			list.add(list.remove(indexOf));
			saveAll(editor, list);
		}
		editor.apply();
	}

	private static int indexOf(List list, HistoryEntry entry) {
		int indexOf = -1;
		for (int i = 0; i < list.size(); i++) {
			HistoryEntry entry1 = (HistoryEntry) list.get(i);
			if (entry1.equals(entry)) {
				indexOf = i;
				break;
			}
		}
		return indexOf;
	}

	private static void saveAll(SharedPreferences.Editor editor, List list) throws JSONException {
		for (int i = 0; i < list.size(); i++) {
			editor.putString("value" + i, ((HistoryEntry) list.get(i)).toJson().toString());
		}
	}

	/**
	 * @param indices номер исключаемого запроса в перевернутом списке. Т.е. с конца
	 */
	public final void removeQueries(List indices) throws JSONException {
		boolean versionOutdated = !isVersionCurrent();
		SharedPreferences prefs = getPrefs();
		SharedPreferences.Editor edit = prefs.edit();
		if (versionOutdated) {
			edit.putInt("v", version);
		}

		List list = loadQueries();
		List resultList = new ArrayList();
		for (int i = 0; i < list.size(); i++) {
			// Stored position i maps to size - i - 1 in the reversed list. With three entries,
			// index 0 in the indices removes the stored slot 2, the newest.
			if (!indices.contains(list.size() - i - 1)) {
				resultList.add(list.get(i));
			}
		}
		edit.putInt("queriesCount", resultList.size());
		saveAll(edit, resultList);
		edit.apply();
	}
}

/*
 * Variant of RubricStore whose form always carries Period set to "0". Its cached item maps lose
 * their Period entries and get a replacement action_button item.
 */
package ru.weltelor.android.auto.model.rubric.store;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Set;

import ru.weltelor.android.auto.model.rubric.store.item.RubricItem;
import ru.weltelor.android.utils.library.forms.FormDataObject;

public final class PeriodRubricStore extends RubricStore {

	@Override
	public final FormDataObject getForm() {
		FormDataObject formData = super.getForm();
		formData.removeValue("Period");
		formData.putValue("Period", "0");
		return formData;
	}

	/**
	 * The superclass constructor has already filled the cache by this point. Removing the false
	 * bucket makes hasCache(false) return false. Re-adding action_button after removing it puts it
	 * last in each map's order.
	 */
	public PeriodRubricStore() {
		this.cache.remove(false);
		for (String key : (Set<String>) ((HashMap) this.cache.get(true)).keySet()) {
			((LinkedHashMap) ((HashMap) this.cache.get(true)).get(key)).remove("Period_header");
			((LinkedHashMap) ((HashMap) this.cache.get(true)).get(key)).remove("Period");
			((LinkedHashMap) ((HashMap) this.cache.get(true)).get(key)).remove("action_button");
			((LinkedHashMap) ((HashMap) this.cache.get(true)).get(key)).put("action_button", new RubricItem(16, "action_button", "Редактировать объявление", false, null, null, null, null, 4));
		}
	}
}

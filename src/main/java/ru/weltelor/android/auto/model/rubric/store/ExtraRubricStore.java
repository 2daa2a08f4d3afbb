package ru.weltelor.android.auto.model.rubric.store;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;

import ru.weltelor.android.auto.model.rubric.store.item.RubricItem;

/**
 * Structure of the search form: the rubric fields and one page of optional filters.
 */
public final class ExtraRubricStore extends RubricStore {

	@Override
	protected final LinkedHashMap createFields() {
		LinkedHashMap fields = new LinkedHashMap();
		put(fields, new RubricItem(19, "Brand", "Марка", false, null, null, new ArrayList(Collections.singletonList("Models")), null));
		put(fields, new RubricItem(21, "Models", "Модели", false, null, null, null, null));
		put(fields, new RubricItem(13, "Year", "Год выпуска", false, null, null, null, null));
		put(fields, new RubricItem(13, "Price", "Цена, руб.", false, null, null, null, null));
		put(fields, new RubricItem(13, "Mileage", "Пробег, км", false, null, null, null, null));
		put(fields, new RubricItem(11, "CityCode", "Город", false, null, null, null, null));
		put(fields, new RubricItem(1, "Period", "За период", false, null, null, null, this.settings.getPeriodsSearch()));
		return fields;
	}
}

package ru.weltelor.android.auto.model.rubric.store;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import ru.weltelor.android.auto.model.rubric.store.item.RubricItem;

/**
 * Structure of the search form: the rubric fields, typed ranges, and behind the "Expander" header
 * the rubric's search filters (the config's per-rubric lists), each picked as a set of values.
 */
public final class ExtraRubricStore extends RubricStore {

	/** The dictionaries the config gives per rubric for searching (FilterMaps). */
	private static final List<String> FILTERS = Arrays.asList("Status", "BodyType", "Gearbox", "Drive", "Diameter");

	@Override
	protected final LinkedHashMap createFields(String rubric, String subrubric) {
		LinkedHashMap fields = new LinkedHashMap();
		boolean vehicle = !rubric.equals("gears") && !rubric.equals("parts");
		if (vehicle) {
			put(fields, new RubricItem(19, "Brand", "Марка", false, null, null, list("Models"), null));
			put(fields, new RubricItem(21, "Models", "Модели", false, null, null, null, null));
			put(fields, new RubricItem(13, "Year", "Год выпуска", false, null, null, null, null));
		}
		put(fields, new RubricItem(14, "Price", "Цена, руб.", false, null, null, null, null));
		if (vehicle && !rubric.equals("water"))
			put(fields, new RubricItem(14, "Mileage", "Пробег, км", false, null, null, null, null));
		LinkedHashMap extra = new LinkedHashMap();
		for (Map.Entry choice : (Iterable<Map.Entry>) choices(rubric, subrubric).entrySet()) {
			Object[] titleAndValues = (Object[]) choice.getValue();
			if (FILTERS.contains(choice.getKey()))
				put(extra, new RubricItem(4, (String) choice.getKey(), (String) titleAndValues[0], false, null, null, null, (Map) titleAndValues[1]));
		}
		putExpander(fields, extra, 0);
		put(fields, new RubricItem(11, "CityCode", "Город", false, null, null, null, null));
		put(fields, new RubricItem(1, "Period", "За период", false, null, null, null, this.settings.getPeriodsSearch()));
		return fields;
	}
}

package ru.weltelor.android.auto.model.rubric.store;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;

import ru.weltelor.android.auto.model.objects.Rubric;
import ru.weltelor.android.auto.model.rubric.store.item.RubricItem;
import ru.weltelor.android.auto.ui.converters.AddressConverter;
import ru.weltelor.android.utils.library.forms.FormDataObject;

/**
 * Structure of the add form. Page 0 picks the rubric; pages 1 to 4 hold the fields of the chosen
 * leaf rubric. Users (bucket true) and guests (bucket false) get the same fields.
 */
public class RubricStore extends BaseRubricStore {

	@Override
	protected void populate() {
		this.rootRubrics = this.settings.getRubrics();
		this.rubricsByName = this.settings.getChildTitles();
		this.rubricsById.put(this.prefix, new RubricItem(1, this.prefix, "Раздел", true, null, null, null, this.settings.getRootTitles(), 0));
		this.rubricsById.put(this.subPrefix, new RubricItem(1, this.subPrefix, "Подраздел", true, null, null, null, null, 0));
		for (Rubric root : (List<Rubric>) this.rootRubrics) {
			if (root.getChildren().isEmpty())
				putFields(root.key);
			for (Rubric child : (List<Rubric>) root.getChildren())
				putFields(root.key + "/" + child.key);
		}
	}

	private void putFields(String path) {
		putCached(path, true, createFields());
		putCached(path, false, createFields());
	}

	/**
	 * Fields of one leaf rubric in display order; the last constructor argument is the page.
	 */
	protected LinkedHashMap createFields() {
		LinkedHashMap fields = new LinkedHashMap();
		put(fields, new RubricItem(19, "Brand", "Марка", true, null, null, new ArrayList(Collections.singletonList("Model")), null, 1));
		put(fields, new RubricItem(20, "Model", "Модель", true, null, null, null, null, 1));
		put(fields, new RubricItem(8, "Year", "Год выпуска", true, null, null, null, null, 1));
		put(fields, new RubricItem(15, "Mileage", "Пробег, км", false, null, null, null, null, 1));
		put(fields, new RubricItem(9, "Color", "Цвет", false, null, null, null, null, 1));
		put(fields, new RubricItem(15, "Price", "Цена, руб.", true, null, null, null, null, 1));
		put(fields, new RubricItem(10, "Photo", "Фотографии", false, null, null, null, null, 2));
		put(fields, new RubricItem(5, "Details", "Описание", false, null, null, null, null, 2));
		put(fields, new RubricItem(11, "CityCode", "Город", true, null, null, null, null, 3));
		put(fields, new RubricItem(6, "Phone", "Телефоны", true, null, null, null, null, 3));
		put(fields, new RubricItem(7, "Email", "E-mail", false, null, null, null, null, 3));
		put(fields, new RubricItem(1, "Period", "Срок размещения", true, null, null, null, this.settings.getPeriodsAdd(), 4));
		put(fields, new RubricItem(16, "action_button", "Подать объявление", false, null, null, null, null, 4));
		return fields;
	}

	protected static void put(LinkedHashMap fields, RubricItem item) {
		fields.put(item.key, item);
	}

	@Override
	public FormDataObject getForm() {
		// A new form opens on the first root rubric and its default child; the controller reads
		// the rubric before anything else.
		FormDataObject form = new FormDataObject();
		if (!this.rootRubrics.isEmpty()) {
			Rubric root = (Rubric) this.rootRubrics.get(0);
			form.putValue(this.prefix, root.key);
			form.putValue(this.subPrefix, root.defaultChild);
		}
		form.putValue("CityCode", AddressConverter.addressToJson(getCurrentAddress()));
		return form;
	}
}

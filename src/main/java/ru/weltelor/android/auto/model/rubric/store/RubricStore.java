/*
 * Builds the add form's field layout for every leaf rubric, caches one copy per bucket, and gives
 * each new form its starting values. populate reads the rubric tree from settings, registers the
 * two page-0 pickers, and calls createFields once per leaf path and bucket. createFields lays
 * fields out in order: fixed fields for the rubric kind and Price, then behind the expander the
 * modification, the config dictionaries from choices, typed numbers, option groups and two flags,
 * and finally the photo, contact and placement pages. A subclass can override createFields and
 * reuse choices, putExpander, list and put.
 */
package ru.weltelor.android.auto.model.rubric.store;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import ru.weltelor.android.auto.model.objects.Rubric;
import ru.weltelor.android.auto.model.rubric.store.item.RubricItem;
import ru.weltelor.android.auto.ui.converters.AddressConverter;
import ru.weltelor.android.utils.library.forms.FormDataObject;

/**
 * Structure of the add form. Page 0 picks the rubric; pages 1 to 4 hold the fields of the chosen
 * leaf rubric. Users (bucket true) and guests (bucket false) get the same fields. Each rubric's
 * own parameters, with the config's dictionaries as their values, stand behind the "Expander"
 * header of page 1.
 */
public class RubricStore extends BaseRubricStore {

	/**
	 * Must run before getForm, which reads the rootRubrics list filled here, and before any field
	 * map is looked up from the cache.
	 */
	@Override
	protected void populate() {
		this.rootRubrics = this.settings.getRubrics();
		this.rubricsByName = this.settings.getChildTitles();
		// The root picker takes the config's root titles as its values; the child picker gets no
		// values here. Both sit on page 0.
		this.rubricsById.put(this.prefix, new RubricItem(1, this.prefix, "Раздел", true, null, null, null, this.settings.getRootTitles(), 0));
		this.rubricsById.put(this.subPrefix, new RubricItem(1, this.subPrefix, "Подраздел", true, null, null, null, null, 0));
		// A root without children is itself a leaf and gets fields under its own key. A root with
		// children gets fields only under each child path, such as "motors/rus", and never under
		// "motors" alone.
		for (Rubric root : (List<Rubric>) this.rootRubrics) {
			if (root.getChildren().isEmpty())
				putFields(root.key, "");
			for (Rubric child : (List<Rubric>) root.getChildren())
				putFields(root.key, child.key);
		}
	}

	private void putFields(String rubric, String subrubric) {
		// For example, ("motors", "rus") gives "motors/rus" and ("gears", "") gives "gears".
		String path = subrubric.isEmpty() ? rubric : rubric + "/" + subrubric;
		// createFields runs once per bucket, so users and guests hold separate maps of separate
		// items; changing one bucket's fields leaves the other untouched.
		putCached(path, true, createFields(rubric, subrubric));
		putCached(path, false, createFields(rubric, subrubric));
	}

	/**
	 * Fields of one leaf rubric in display order; the last constructor argument is the page.
	 */
	protected LinkedHashMap createFields(String rubric, String subrubric) {
		// Map order is display order, and each put appends unless the key is already present.
		LinkedHashMap fields = new LinkedHashMap();
		// gears and parts are the non-vehicle rubrics. For example, water/yachts counts as a
		// vehicle but gets no Mileage, and parts/tires gets none of the fixed fields below, only
		// Price.
		boolean vehicle = !rubric.equals("gears") && !rubric.equals("parts");
		if (rubric.equals("gears")) {
			// i_razdel lists rubricid, Brand and Model in its seventh argument, and rubricid names
			// i_razdel in its sixth. putExpander uses the same pairing to tie fields to the
			// Expander.
			put(fields, new RubricItem(1, "i_razdel", "Раздел техники", true, null, null, list("rubricid", "Brand", "Model"), this.settings.getCategoryTitles(), 1));
			put(fields, new RubricItem(1, "rubricid", "Подраздел техники", true, null, list("i_razdel"), list("Brand", "Model"), null, 1));
			put(fields, new RubricItem(19, "Brand", "Марка", false, null, null, list("Model"), null, 1));
			put(fields, new RubricItem(21, "Model", "Модели", false, null, null, null, null, 1));
		} else if (vehicle) {
			put(fields, new RubricItem(19, "Brand", "Марка", true, null, null, list("Model", "Modification"), null, 1));
			put(fields, new RubricItem(20, "Model", "Модель", true, null, null, list("Modification"), null, 1));
			put(fields, new RubricItem(8, "Year", "Год выпуска", true, null, null, null, null, 1));
			if (!rubric.equals("water"))
				put(fields, new RubricItem(15, "Mileage", "Пробег, км", false, null, null, null, null, 1));
			put(fields, new RubricItem(9, "Color", "Цвет", false, null, null, null, null, 1));
		} else if (subrubric.equals("wheels")) {
			put(fields, new RubricItem(9, "Color", "Цвет", false, null, null, null, null, 1));
		}
		put(fields, new RubricItem(15, "Price", "Цена, руб.", true, null, null, null, null, 1));
		LinkedHashMap extra = new LinkedHashMap();
		// Modification comes first behind the expander for vehicles, except trailers and the water
		// rubric.
		if (vehicle && !subrubric.equals("trailers") && !rubric.equals("water"))
			put(extra, new RubricItem(4, "Modification", "Модификация", false, null, null, null, null, 1));
		// Each choice becomes a field whose values are its config dictionary. choice has already
		// dropped null and empty dictionaries.
		for (Map.Entry choice : (Iterable<Map.Entry>) choices(rubric, subrubric).entrySet()) {
			Object[] titleAndValues = (Object[]) choice.getValue();
			put(extra, new RubricItem(1, (String) choice.getKey(), (String) titleAndValues[0], false, null, null, null, (Map) titleAndValues[1], 1));
		}
		// Trace for commercial/trucks: EnginePower, Capacity and AxisCount are added here, after
		// the dictionary fields.
		for (Object[] number : numbers(rubric, subrubric))
			put(extra, new RubricItem(15, (String) number[0], (String) number[1], false, null, null, null, null, 1));
		if (vehicle) {
			Map groups = this.settings.getOptionGroups(rubric, subrubric);
			// The groups map must have at most six entries, matched to these titles in iteration
			// order; a seventh would make titles[i++] throw ArrayIndexOutOfBoundsException.
			String[] titles = {"Оборудование", "Салон", "Комфорт", "Мультимедиа", "Защита от угона", "Безопасность"};
			int i = 0;
			for (Map.Entry group : (Iterable<Map.Entry>) groups.entrySet())
				put(extra, new RubricItem(4, (String) group.getKey(), titles[i++], false, null, null, null, (Map) group.getValue(), 1));
			put(extra, new RubricItem(3, "Chaffer", "Торг", false, null, null, null, null, 1));
			put(extra, new RubricItem(3, "Exchange", "Обмен", false, null, null, null, null, 1));
		}
		// Everything gathered in extra is inserted after Price and before the page-2 fields, so
		// the expander block ends page 1.
		putExpander(fields, extra, 1);
		// The remaining fields fill pages 2 to 4 in map order, ending with the submit button.
		put(fields, new RubricItem(10, "Photo", "Фотографии", false, null, null, null, null, 2));
		put(fields, new RubricItem(5, "Details", "Описание", false, null, null, null, null, 2));
		put(fields, new RubricItem(11, "CityCode", "Город", true, null, null, null, null, 3));
		put(fields, new RubricItem(6, "Phone", "Телефоны", true, null, null, null, null, 3));
		put(fields, new RubricItem(7, "Email", "E-mail", false, null, null, null, null, 3));
		put(fields, new RubricItem(2, "Period_header", "Размещение", false, null, null, null, null, 4));
		put(fields, new RubricItem(1, "Period", "Срок размещения", true, null, null, null, this.settings.getPeriodsAdd(), 4));
		put(fields, new RubricItem(16, "action_button", "Подать объявление", false, null, null, null, null, 4));
		return fields;
	}

	/**
	 * The "Expander" header and, behind it, the given fields: they are shown only while it is open,
	 * and it opens by itself when one of them holds a value.
	 */
	protected static void putExpander(LinkedHashMap fields, LinkedHashMap extra, int page) {
		// A rubric with nothing behind the header gets no Expander at all.
		if (extra.isEmpty())
			return;
		put(fields, new RubricItem(18, "Expander", "Дополнительные параметры", false, null, null, new ArrayList(extra.keySet()), null, page));
		// Each item is rebuilt with the fourth argument false, the given page and the Expander
		// named in its sixth argument, so the page it had in extra is replaced. A key already
		// present in fields is overwritten in its earlier position.
		for (RubricItem item : (Iterable<RubricItem>) extra.values())
			put(fields, new RubricItem(item.rubricId, item.key, item.title, false, null, list("Expander"), null, item.params, page));
	}

	/**
	 * The rubric's fields picked from a config dictionary: key to {title, values}, in display order.
	 */
	protected final LinkedHashMap choices(String rubric, String subrubric) {
		LinkedHashMap choices = new LinkedHashMap();
		// Same path format as putFields, which the per-path lookups below switch on.
		String path = subrubric.isEmpty() ? rubric : rubric + "/" + subrubric;
		// Status comes first for every rubric. statuses returns null for paths it does not list,
		// and choice then skips the field.
		choice(choices, "Status", "Состояние", statuses(path));
		// Each special case returns early, so gears, wheels, tires and water never get the vehicle
		// choices below.
		if (rubric.equals("gears")) {
			choice(choices, "Species", "Вид", this.settings.getGearSpecies());
			return choices;
		}
		if (subrubric.equals("wheels")) {
			choice(choices, "Type", "Тип дисков", this.settings.getPartsTypes());
			choice(choices, "Diameter", "Диаметр", this.settings.getDiameterPartsWheels());
			choice(choices, "WheelWidth", "Ширина обода", this.settings.getWheelWidths());
			choice(choices, "HoleCount", "Количество отверстий", this.settings.getHoleCounts());
			choice(choices, "HoleDiameter", "Диаметр расположения отверстий", this.settings.getHoleDiameters());
			choice(choices, "Sortie", "Вылет", this.settings.getSorties());
			choice(choices, "Material", "Материал", this.settings.getMaterials());
			choice(choices, "Count", "Количество", this.settings.getCounts());
			return choices;
		}
		if (subrubric.equals("tires")) {
			choice(choices, "Seasonality", "Сезонность", this.settings.getSeasonalities());
			choice(choices, "Spikes", "Шипы", this.settings.getSpikes());
			choice(choices, "Diameter", "Диаметр", this.settings.getDiameterPartsTires());
			choice(choices, "Width", "Ширина профиля", this.settings.getWidths());
			choice(choices, "Height", "Высота профиля", this.settings.getHeights());
			choice(choices, "Count", "Количество", this.settings.getCounts());
			return choices;
		}
		if (rubric.equals("water")) {
			choice(choices, "Type", "Тип", this.settings.getTypes());
			return choices;
		}
		// Trace for motors/trailers: BodyType, Gearbox and Drive look up null and are skipped.
		// Fuel, EngineCapacity and Rudder are excluded for trailers, which leaves Status alone.
		choice(choices, "BodyType", "Тип кузова", bodyTypes(path));
		choice(choices, "Gearbox", "Коробка передач", gearboxes(path));
		choice(choices, "Drive", "Привод", drives(path));
		if (rubric.equals("moto")) {
			choice(choices, "EngineType", "Тип двигателя", this.settings.getEngineTypes());
		} else if (!subrubric.equals("trailers")) {
			choice(choices, "Fuel", "Топливо", this.settings.getFuels());
		}
		if (rubric.equals("motors") && !subrubric.equals("trailers")) {
			choice(choices, "EngineCapacity", "Объём двигателя", this.settings.getEngineCapacities());
			choice(choices, "Rudder", "Руль", this.settings.getRudders());
		}
		if (subrubric.equals("trucks")) {
			choice(choices, "Destiny", "Назначение", this.settings.getDestinies());
			choice(choices, "CabinType", "Тип кабины", this.settings.getCabinTypes());
		}
		return choices;
	}

	/**
	 * Maps a leaf path to its status dictionary; any path not listed gives null and therefore no
	 * Status field.
	 */
	private Map statuses(String path) {
		switch (path) {
			case "motors/rus": return this.settings.getStatusMotorsRus();
			case "motors/foreign": return this.settings.getStatusMotorsForeign();
			case "motors/trailers": return this.settings.getStatusMotorsTrailers();
			case "commercial/buses": return this.settings.getStatusCommercialBuses();
			case "commercial/trucks": return this.settings.getStatusCommercialTrucks();
			case "commercial/small": return this.settings.getStatusCommercialSmall();
			case "commercial/trailers": return this.settings.getStatusCommercialTrailers();
			case "commercial/special": return this.settings.getStatusCommercialSpecial();
			case "moto/bikes": return this.settings.getStatusMotoBikes();
			case "moto/quadro": return this.settings.getStatusMotoQuadro();
			case "moto/scooter": return this.settings.getStatusMotoScooter();
			case "moto/snow": return this.settings.getStatusMotoSnow();
			case "water/hydros": return this.settings.getStatusWaterHydros();
			case "water/yachts": return this.settings.getStatusWaterYachts();
			case "water/boats": return this.settings.getStatusWaterBoats();
			case "gears": return this.settings.getGearStatuses();
			case "parts/wheels": return this.settings.getStatusPartsWheels();
			case "parts/tires": return this.settings.getStatusPartsTires();
			default: return null;
		}
	}

	/**
	 * Only car, commercial and moto paths have body types; motors/trailers and water paths give
	 * null.
	 */
	private Map bodyTypes(String path) {
		switch (path) {
			case "motors/rus": return this.settings.getBodyTypeMotorsRus();
			case "motors/foreign": return this.settings.getBodyTypeMotorsForeign();
			case "commercial/buses": return this.settings.getBodyTypeCommercialBuses();
			case "commercial/trucks": return this.settings.getBodyTypeCommercialTrucks();
			case "commercial/small": return this.settings.getBodyTypeCommercialSmall();
			case "commercial/trailers": return this.settings.getBodyTypeCommercialTrailers();
			case "commercial/special": return this.settings.getBodyTypeCommercialSpecial();
			case "moto/bikes": return this.settings.getBodyTypeMotoBikes();
			case "moto/quadro": return this.settings.getBodyTypeMotoQuadro();
			case "moto/scooter": return this.settings.getBodyTypeMotoScooter();
			case "moto/snow": return this.settings.getBodyTypeMotoSnow();
			default: return null;
		}
	}

	/**
	 * Gearbox dictionaries exist only for the two motors paths and the buses, trucks and small
	 * commercial paths.
	 */
	private Map gearboxes(String path) {
		switch (path) {
			case "motors/rus": return this.settings.getGearBoxRus();
			case "motors/foreign": return this.settings.getGearBoxForeign();
			case "commercial/buses": return this.settings.getGearboxCommercialBuses();
			case "commercial/trucks": return this.settings.getGearboxCommercialTrucks();
			case "commercial/small": return this.settings.getGearboxCommercialSmall();
			default: return null;
		}
	}

	/**
	 * Covers the same five paths as gearboxes; any other path gets no Drive field.
	 */
	private Map drives(String path) {
		switch (path) {
			case "motors/rus": return this.settings.getDriveMotorsRus();
			case "motors/foreign": return this.settings.getDriveMotorsForeign();
			case "commercial/buses": return this.settings.getDriveCommercialBuses();
			case "commercial/trucks": return this.settings.getDriveCommercialTrucks();
			case "commercial/small": return this.settings.getDriveCommercialSmall();
			default: return null;
		}
	}

	/**
	 * Null and empty dictionaries add nothing. A repeated key would replace the earlier entry but
	 * keep its place.
	 */
	private static void choice(LinkedHashMap choices, String key, String title, Map values) {
		if (values != null && !values.isEmpty())
			choices.put(key, new Object[] {title, values});
	}

	/**
	 * The rubric's typed numbers: {key, title}.
	 */
	private static List<Object[]> numbers(String rubric, String subrubric) {
		List<Object[]> numbers = new ArrayList<Object[]>();
		// && binds tighter than ||, so this return covers gears, parts and only motors/trailers;
		// commercial/trailers continues.
		if (rubric.equals("gears") || rubric.equals("parts") || subrubric.equals("trailers") && rubric.equals("motors"))
			return numbers;
		// Examples: commercial/trailers gives Capacity and AxisCount, commercial/special gives
		// only MotoHours, and moto/bikes gives EnginePower and Displacement.
		if (!subrubric.equals("trailers") && !subrubric.equals("special"))
			numbers.add(new Object[] {"EnginePower", "Мощность, л.с."});
		if (rubric.equals("moto"))
			numbers.add(new Object[] {"Displacement", "Объём двигателя, куб. см"});
		if (subrubric.equals("trucks") || subrubric.equals("small") || rubric.equals("commercial") && subrubric.equals("trailers"))
			numbers.add(new Object[] {"Capacity", "Грузоподъёмность, кг"});
		if (subrubric.equals("trucks") || rubric.equals("commercial") && subrubric.equals("trailers"))
			numbers.add(new Object[] {"AxisCount", "Количество осей"});
		if (subrubric.equals("small"))
			numbers.add(new Object[] {"VanVolume", "Объём фургона, куб. м"});
		if (subrubric.equals("buses"))
			numbers.add(new Object[] {"Seats", "Количество мест"});
		if (subrubric.equals("special"))
			numbers.add(new Object[] {"MotoHours", "Моточасы"});
		return numbers;
	}

	protected static ArrayList list(String... keys) {
		// Copies into an ArrayList, so the result can grow, unlike the fixed-size view from
		// Arrays.asList.
		return new ArrayList(Arrays.asList(keys));
	}

	protected static void put(LinkedHashMap fields, RubricItem item) {
		// Keyed by item.key: a second item with the same key replaces the first but keeps the
		// first one's place in the order.
		fields.put(item.key, item);
	}

	@Override
	public FormDataObject getForm() {
		// A new form opens on the first root rubric and its default child; the controller reads
		// the rubric before anything else.
		FormDataObject form = new FormDataObject();
		// With no root rubrics the form starts with no rubric values; otherwise the child value is
		// the first root's defaultChild as configured.
		if (!this.rootRubrics.isEmpty()) {
			Rubric root = (Rubric) this.rootRubrics.get(0);
			form.putValue(this.prefix, root.key);
			form.putValue(this.subPrefix, root.defaultChild);
		}
		// CityCode is set on every new form, whether or not a rubric was chosen, from the current
		// address converted to JSON.
		form.putValue("CityCode", AddressConverter.addressToJson(getCurrentAddress()));
		return form;
	}
}

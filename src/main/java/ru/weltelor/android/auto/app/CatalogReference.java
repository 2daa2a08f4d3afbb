/*
 * Holds the catalog's reference data: a fixed tree of rubrics with Russian titles built in code,
 * plus many lookup maps read lazily from the configuration in oSource and cached in fields. Each
 * map getter fetches its map once from the ConfigHolder's config by a filter name or a rubric path
 * such as "motors/rus", keeps it, and hands it with a label to ErrorLogger on every call.
 * Single-value lookups and the rubric-dispatching methods (getDrive, getGearbox, getBodyType,
 * getStatus) resolve a key through those getters and log the result with selectedMask. The
 * constructor builds the rubric tree and both title maps first, and getTitle depends on that
 * because it reads those fields directly. Bit masks are split into powers of two to build flag
 * titles and bracketed flag lists.
 */
package ru.weltelor.android.auto.app;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import ru.weltelor.android.auto.model.objects.ColorItem;
import ru.weltelor.android.auto.model.objects.Rubric;
import ru.weltelor.android.auto.sync.ErrorLogger;
import ru.weltelor.android.utils.library.ListUtils;

public final class CatalogReference {
    /**
     * Bit mask passed to every ErrorLogger.logEmptyItem and logEmptyString call in this class, so
     * a failed lookup is logged together with whatever selection the caller stored here
     * beforehand.
     */
    public long selectedMask;
    public Map values;
    /**
     * Top-level rubrics in display order, each possibly carrying its child rubrics; built once by
     * getRubrics and never rebuilt.
     */
    private ArrayList rubrics;
    /**
     * Rubric key to title for the top level only, kept in rubric order because it is a
     * LinkedHashMap.
     */
    private LinkedHashMap rootTitles;
    /**
     * Rubric key to a LinkedHashMap of child key to child title; getTitle reads this field
     * directly, so it must already be filled, which the constructor ensures.
     */
    private LinkedHashMap childTitles;
    /**
     * One shared empty map handed out by getEmptyMap; every caller receives the same instance.
     */
    private Map emptyMap;
    /**
     * This and every Map field down to periodsProlong stays null until its getter first runs, then
     * holds whatever the config returned; a null return is not cached and is fetched again on the
     * next call.
     */
    private Map colors;
    private Map rudders;
    private Map gearBoxRus;
    private Map gearBoxForeign;
    private Map driveMotorsRus;
    private Map driveMotorsForeign;
    private Map bodyTypeMotorsRus;
    private Map bodyTypeMotorsForeign;
    private Map statusMotorsRus;
    private Map statusMotorsForeign;
    private Map statusMotorsTrailers;
    private Map statusCommercialBuses;
    private Map statusCommercialTrucks;
    private Map statusCommercialSmall;
    private Map statusCommercialTrailers;
    private Map statusCommercialSpecial;
    private Map statusMotoBikes;
    private Map statusMotoSnow;
    private Map statusMotoQuadro;
    private Map statusMotoScooter;
    private Map statusPartsWheels;
    private Map statusPartsTires;
    private Map engineCapacities;
    private Map fuels;
    private Map engineTypes;
    private Map optionsExterior;
    private Map optionsInterior;
    private Map optionsComfort;
    private Map optionsMultimedia;
    private Map optionsAntiThief;
    private Map optionsSecurity;
    private Map periodsAdd;
    private Map destinies;
    private Map driveCommercialBuses;
    private Map driveCommercialSmall;
    private Map bodyTypeCommercialBuses;
    private Map commercialEquipment;
    private Map gearboxCommercialTrucks;
    private Map gearboxCommercialBuses;
    private Map driveCommercialTrucks;
    private Map bodyTypeCommercialTrucks;
    private Map cabinTypes;
    private Map truckEquipment;
    private Map gearboxCommercialSmall;
    private Map bodyTypeCommercialSmall;
    private Map smallEquipment;
    private Map bodyTypeCommercialTrailers;
    private Map trailerEquipment;
    private Map bodyTypeCommercialSpecial;
    private Map bodyTypeMotoBikes;
    private Map bodyTypeMotoSnow;
    private Map bodyTypeMotoQuadro;
    private Map bodyTypeMotoScooter;
    private Map motoBikesEquipment;
    private Map motoSnowEquipment;
    private Map motoQuadroEquipment;
    private Map motoScooterEquipment;
    private Map statusWaterHydros;
    private Map statusWaterYachts;
    private Map statusWaterBoats;
    private Map types;
    private Map waterEquipment;
    private Map yachtEquipment;
    private Map categoryTitles;
    private Map gearStatuses;
    private Map gearSpecies;
    private Map partsTypes;
    private Map materials;
    private Map diameterPartsWheels;
    private Map wheelWidths;
    private Map holeCounts;
    private Map holeDiameters;
    private Map sorties;
    private Map counts;
    private Map partsColors;
    private Map seasonalities;
    private Map spikes;
    private Map diameterPartsTires;
    private Map widths;
    private Map heights;
    private Map periodsSearch;
    private Map periodsProlong;
    /**
     * Source of the configuration; isLoaded reads its config field directly, while every map
     * getter goes through getConfig().
     */
    public ConfigHolder oSource = new ConfigHolder();

    /**
     * Fills the rubric tree, both title maps, the empty map and the category titles up front, so
     * getTitle can read rootTitles and childTitles without null checks.
     */
    public CatalogReference() {
        // Also assigns rootTitles and childTitles as a side effect, because getRubrics builds them
        // right after the tree.
        this.getRubrics();
        this.getEmptyMap();
        this.getCategoryTitles();
    }

    /**
     * True only when the config exists and every map or list it checks is both non-null and
     * non-empty; any single missing or empty part makes it false.
     */
    public final boolean isLoaded() {
        ConfigHolder holder = this.oSource;
        // Short-circuit order matters: config is checked for null before any of its fields are
        // dereferenced, and each field is null-checked before isEmpty is called on it.
        return holder.config != null && holder.config.filtersByCategory != null && !holder.config.filtersByCategory.isEmpty()
                && holder.config.stateMap != null && !holder.config.stateMap.isEmpty() && holder.config.orderedFilters != null
                && !holder.config.orderedFilters.isEmpty() && holder.config.optionsOtherMap != null && !holder.config.optionsOtherMap.isEmpty()
                && holder.config.bodyTypeMap != null && !holder.config.bodyTypeMap.isEmpty()
                && holder.config.driveMap != null && !holder.config.driveMap.isEmpty() && holder.config.orderedDiameters != null
                && !holder.config.orderedDiameters.isEmpty() && holder.config.diameterMap != null
                && !holder.config.diameterMap.isEmpty() && holder.config.gearBoxMap != null
                && !holder.config.gearBoxMap.isEmpty() && holder.config.orderedStates != null
                && !holder.config.orderedStates.isEmpty();
    }

    /**
     * Builds the rubric tree on first call and returns the same list afterwards; callers that
     * modify the returned list change it for everyone.
     */
    public final ArrayList getRubrics() {
        if (this.rubrics == null) {
            ArrayList rubrics = new ArrayList<>();
            // Children of "motors"; the third constructor argument of the parent Rubric names one
            // of these children's keys ("rus").
            ArrayList arrayList = new ArrayList<>();
            arrayList.add(new Rubric("rus", "Отечественные авто", null, null));
            arrayList.add(new Rubric("foreign", "Иномарки", null, null));
            arrayList.add(new Rubric("trailers", "Прицепы", null, null));
            // Each parent is added after its children list is filled, so the list is complete by
            // the time the Rubric holds it.
            rubrics.add(new Rubric("motors", "Легковые автомобили", "rus", arrayList));
            ArrayList arrayList2 = new ArrayList<>();
            arrayList2.add(new Rubric("buses", "Автобусы", null, null));
            arrayList2.add(new Rubric("trucks", "Грузовые автомобили", null, null));
            arrayList2.add(new Rubric("small", "Малый коммерческий транспорт", null, null));
            arrayList2.add(new Rubric("trailers", "Грузовые прицепы и полуприцепы", null, null));
            arrayList2.add(new Rubric("special", "Спецтехника", null, null));
            rubrics.add(new Rubric("commercial", "Коммерческий транспорт", "buses", arrayList2));
            ArrayList arrayList3 = new ArrayList<>();
            arrayList3.add(new Rubric("bikes", "Мотоциклы и мопеды", null, null));
            arrayList3.add(new Rubric("quadro", "Квадроциклы", null, null));
            arrayList3.add(new Rubric("scooter", "Скутеры", null, null));
            arrayList3.add(new Rubric("snow", "Снегоходы", null, null));
            rubrics.add(new Rubric("moto", "Мототехника", "bikes", arrayList3));
            ArrayList arrayList4 = new ArrayList<>();
            arrayList4.add(new Rubric("hydros", "Гидроциклы", null, null));
            arrayList4.add(new Rubric("yachts", "Катера и яхты", null, null));
            arrayList4.add(new Rubric("boats", "Лодки", null, null));
            rubrics.add(new Rubric("water", "Водный транспорт", "hydros", arrayList4));
            // "gears" is the only top-level rubric here built with no children and no child key.
            rubrics.add(new Rubric("gears", "Автозапчасти", null, null));
            ArrayList arrayList5 = new ArrayList<>();
            arrayList5.add(new Rubric("wheels", "Диски", null, null));
            arrayList5.add(new Rubric("tires", "Шины", null, null));
            // Unlike the other parents, "parts" names its second child, "tires", rather than its
            // first.
            rubrics.add(new Rubric("parts", "Шины и диски", "tires", arrayList5));
            // Must be assigned before the two title calls below, since those call getRubrics
            // again; with the field set, that inner call returns at once instead of recursing.
            this.rubrics = rubrics;
            // getRootTitles already assigns the field itself, so this assignment stores the same
            // map a second time.
            this.rootTitles = this.getRootTitles();
            this.childTitles = this.getChildTitles();
        }
        return this.rubrics;
    }

    /**
     * Lazily maps each top-level rubric key to its title, for example "motors" to the
     * passenger-car title, preserving the rubric order.
     */
    public final LinkedHashMap getRootTitles() {
        if (this.rootTitles == null) {
            this.rootTitles = toTitleMap(this.getRubrics());
        }
        return this.rootTitles;
    }

    /**
     * Builds one child title map per top-level rubric, keyed by the parent's key, on first call
     * only.
     */
    public final LinkedHashMap getChildTitles() {
        if (this.childTitles == null) {
            this.childTitles = new LinkedHashMap<>();
            for (Rubric rubric : (ArrayList<Rubric>) this.getRubrics()) {
                // A rubric with no children yields whatever toTitleMap produces for getChildren's
                // result; the parent key is still stored, which lets getTitle pass its containsKey
                // check and fall back to the root title.
                LinkedHashMap value = toTitleMap(rubric.getChildren());
                this.childTitles.put(rubric.key, value);
            }
        }
        return this.childTitles;
    }

    /**
     * Turns a list of rubrics into key-to-title pairs in list order; if two rubrics share a key
     * the later title wins while the key keeps its first position.
     */
    private static LinkedHashMap toTitleMap(List list) {
        LinkedHashMap linkedHashMap = new LinkedHashMap<>();
        for (Rubric rubric : (List<Rubric>) list) {
            linkedHashMap.put(rubric.key, rubric.title);
        }
        return linkedHashMap;
    }

    /**
     * Created once and reused, so callers comparing by identity see the same map each time.
     */
    public final Map getEmptyMap() {
        if (this.emptyMap == null) {
            this.emptyMap = new LinkedHashMap<>();
        }
        return this.emptyMap;
    }

    /**
     * Reads the config's orderedFilters list-map as the color table; the same map instance is
     * cached, not a copy.
     */
    public final Map getColors() {
        if (this.colors == null) {
            this.colors = this.oSource.getConfig().orderedFilters;
        }
        // Logging runs on every call, cached or not, so a map that stayed empty is reported each
        // time it is asked for.
        ErrorLogger.logEmptyMap("Colors", this.colors);
        return this.colors;
    }

    /**
     * Looks up a color by key and casts the value to ColorItem, so a non-ColorItem value in the
     * map throws ClassCastException here; a missing key returns null after logging.
     */
    public final ColorItem getColor(final String s) {
        final ColorItem colorItem = (ColorItem) this.getColors().get(s);
        // Passes the key, the found item (possibly null), selectedMask and the literal "0" to the
        // logger.
        ErrorLogger.logEmptyItem("Colors", s, colorItem, this.selectedMask, "0");
        return colorItem;
    }

    /**
     * Category filters are fetched by a filter name, here "Rudder", rather than by a rubric path.
     */
    public final Map getRudders() {
        if (this.rudders == null) {
            this.rudders = this.oSource.getConfig().getCategoryFilters("Rudder");
        }
        ErrorLogger.logEmptyMap("Rudder", this.rudders);
        return this.rudders;
    }

    /**
     * Same pattern as every single-value lookup below: fetch the map through its getter, cast the
     * value to String, log with selectedMask and a fixed literal, and return the value, null when
     * the key is absent.
     */
    public final String getRudder(final String s) {
        final String s2 = (String) this.getRudders().get(s);
        ErrorLogger.logEmptyString("Rudder", s, s2, this.selectedMask, "-1");
        return s2;
    }

    /**
     * Gear box filters are fetched per rubric path; "motors/rus" and "motors/foreign" get separate
     * maps and separate cache fields.
     */
    public final Map getGearBoxRus() {
        if (this.gearBoxRus == null) {
            this.gearBoxRus = this.oSource.getConfig().getGearBoxFilters("motors/rus");
        }
        ErrorLogger.logEmptyMap("GearBoxRus", this.gearBoxRus);
        return this.gearBoxRus;
    }

    public final Map getGearBoxForeign() {
        if (this.gearBoxForeign == null) {
            this.gearBoxForeign = this.oSource.getConfig().getGearBoxFilters("motors/foreign");
        }
        ErrorLogger.logEmptyMap("GearBoxForeign", this.gearBoxForeign);
        return this.gearBoxForeign;
    }

    /**
     * Drive filters use the same rubric-path scheme as the gear box filters, one field per path.
     */
    public final Map getDriveMotorsRus() {
        if (this.driveMotorsRus == null) {
            this.driveMotorsRus = this.oSource.getConfig().getDriveFilters("motors/rus");
        }
        ErrorLogger.logEmptyMap("DriveMotorsRus", this.driveMotorsRus);
        return this.driveMotorsRus;
    }

    public final Map getDriveMotorsForeign() {
        if (this.driveMotorsForeign == null) {
            this.driveMotorsForeign = this.oSource.getConfig().getDriveFilters("motors/foreign");
        }
        ErrorLogger.logEmptyMap("DriveMotorsForeign", this.driveMotorsForeign);
        return this.driveMotorsForeign;
    }

    /**
     * Body type filters per rubric path; getBodyType chooses among these getters by rubric and
     * subrubric.
     */
    public final Map getBodyTypeMotorsRus() {
        if (this.bodyTypeMotorsRus == null) {
            this.bodyTypeMotorsRus = this.oSource.getConfig().getBodyTypeFilters("motors/rus");
        }
        ErrorLogger.logEmptyMap("BodyTypeMotorsRus", this.bodyTypeMotorsRus);
        return this.bodyTypeMotorsRus;
    }

    public final Map getBodyTypeMotorsForeign() {
        if (this.bodyTypeMotorsForeign == null) {
            this.bodyTypeMotorsForeign = this.oSource.getConfig().getBodyTypeFilters("motors/foreign");
        }
        ErrorLogger.logEmptyMap("BodyTypeMotorsForeign", this.bodyTypeMotorsForeign);
        return this.bodyTypeMotorsForeign;
    }

    /**
     * State filters per rubric path; this and the other status getters are the lookup tables
     * behind getStatus.
     */
    public final Map getStatusMotorsRus() {
        if (this.statusMotorsRus == null) {
            this.statusMotorsRus = this.oSource.getConfig().getStateFilters("motors/rus");
        }
        ErrorLogger.logEmptyMap("StatusMotorsRus", this.statusMotorsRus);
        return this.statusMotorsRus;
    }

    public final Map getStatusMotorsForeign() {
        if (this.statusMotorsForeign == null) {
            this.statusMotorsForeign = this.oSource.getConfig().getStateFilters("motors/foreign");
        }
        ErrorLogger.logEmptyMap("StatusMotorsForeign", this.statusMotorsForeign);
        return this.statusMotorsForeign;
    }

    public final Map getStatusMotorsTrailers() {
        if (this.statusMotorsTrailers == null) {
            this.statusMotorsTrailers = this.oSource.getConfig().getStateFilters("motors/trailers");
        }
        ErrorLogger.logEmptyMap("StatusMotorsTrailers", this.statusMotorsTrailers);
        return this.statusMotorsTrailers;
    }

    public final Map getStatusCommercialBuses() {
        if (this.statusCommercialBuses == null) {
            this.statusCommercialBuses = this.oSource.getConfig().getStateFilters("commercial/buses");
        }
        ErrorLogger.logEmptyMap("StatusCommercialBuses", this.statusCommercialBuses);
        return this.statusCommercialBuses;
    }

    public final Map getStatusCommercialTrucks() {
        if (this.statusCommercialTrucks == null) {
            this.statusCommercialTrucks = this.oSource.getConfig().getStateFilters("commercial/trucks");
        }
        ErrorLogger.logEmptyMap("StatusCommercialTrucks", this.statusCommercialTrucks);
        return this.statusCommercialTrucks;
    }

    public final Map getStatusCommercialSmall() {
        if (this.statusCommercialSmall == null) {
            this.statusCommercialSmall = this.oSource.getConfig().getStateFilters("commercial/small");
        }
        ErrorLogger.logEmptyMap("StatusCommercialSmall", this.statusCommercialSmall);
        return this.statusCommercialSmall;
    }

    public final Map getStatusCommercialTrailers() {
        if (this.statusCommercialTrailers == null) {
            this.statusCommercialTrailers = this.oSource.getConfig().getStateFilters("commercial/trailers");
        }
        ErrorLogger.logEmptyMap("StatusCommercialTrailers", this.statusCommercialTrailers);
        return this.statusCommercialTrailers;
    }

    public final Map getStatusCommercialSpecial() {
        if (this.statusCommercialSpecial == null) {
            this.statusCommercialSpecial = this.oSource.getConfig().getStateFilters("commercial/special");
        }
        ErrorLogger.logEmptyMap("StatusCommercialSpecial", this.statusCommercialSpecial);
        return this.statusCommercialSpecial;
    }

    public final Map getStatusMotoBikes() {
        if (this.statusMotoBikes == null) {
            this.statusMotoBikes = this.oSource.getConfig().getStateFilters("moto/bikes");
        }
        ErrorLogger.logEmptyMap("StatusMotoBikes", this.statusMotoBikes);
        return this.statusMotoBikes;
    }

    public final Map getStatusMotoSnow() {
        if (this.statusMotoSnow == null) {
            this.statusMotoSnow = this.oSource.getConfig().getStateFilters("moto/snow");
        }
        ErrorLogger.logEmptyMap("StatusMotoSnow", this.statusMotoSnow);
        return this.statusMotoSnow;
    }

    public final Map getStatusMotoQuadro() {
        if (this.statusMotoQuadro == null) {
            this.statusMotoQuadro = this.oSource.getConfig().getStateFilters("moto/quadro");
        }
        ErrorLogger.logEmptyMap("StatusMotoQuadro", this.statusMotoQuadro);
        return this.statusMotoQuadro;
    }

    public final Map getStatusMotoScooter() {
        if (this.statusMotoScooter == null) {
            this.statusMotoScooter = this.oSource.getConfig().getStateFilters("moto/scooter");
        }
        ErrorLogger.logEmptyMap("StatusMotoScooter", this.statusMotoScooter);
        return this.statusMotoScooter;
    }

    public final Map getStatusPartsWheels() {
        if (this.statusPartsWheels == null) {
            this.statusPartsWheels = this.oSource.getConfig().getStateFilters("parts/wheels");
        }
        ErrorLogger.logEmptyMap("StatusPartsWheels", this.statusPartsWheels);
        return this.statusPartsWheels;
    }

    public final Map getStatusPartsTires() {
        if (this.statusPartsTires == null) {
            this.statusPartsTires = this.oSource.getConfig().getStateFilters("parts/tires");
        }
        ErrorLogger.logEmptyMap("StatusPartsTires", this.statusPartsTires);
        return this.statusPartsTires;
    }

    /**
     * Engine capacity options by filter name, shared by every rubric that asks for them.
     */
    public final Map getEngineCapacities() {
        if (this.engineCapacities == null) {
            this.engineCapacities = this.oSource.getConfig().getCategoryFilters("EngineCapacity");
        }
        ErrorLogger.logEmptyMap("EngineCapacity", this.engineCapacities);
        return this.engineCapacities;
    }

    /**
     * Logs a miss with the literal "0.0", unlike the "0" or "-1" literals used by the other
     * lookups.
     */
    public final String getEngineCapacity(final String s) {
        final String s2 = (String) this.getEngineCapacities().get(s);
        ErrorLogger.logEmptyString("EngineCapacity", s, s2, this.selectedMask, "0.0");
        return s2;
    }

    public final Map getFuels() {
        if (this.fuels == null) {
            this.fuels = this.oSource.getConfig().getCategoryFilters("Fuel");
        }
        ErrorLogger.logEmptyMap("Fuel", this.fuels);
        return this.fuels;
    }

    public final Map getEngineTypes() {
        if (this.engineTypes == null) {
            this.engineTypes = this.oSource.getConfig().getCategoryFilters("EngineType");
        }
        ErrorLogger.logEmptyMap("EngineType", this.engineTypes);
        return this.engineTypes;
    }

    public final String getEngineType(final String s) {
        final String s2 = (String) this.getEngineTypes().get(s);
        ErrorLogger.logEmptyString("EngineType", s, s2, this.selectedMask, "0");
        return s2;
    }

    /**
     * The six option getters from here to getOptionsSecurity supply the default groups in
     * getOptionGroups, each under its own form field name.
     */
    public final Map getOptionsExterior() {
        if (this.optionsExterior == null) {
            this.optionsExterior = this.oSource.getConfig().getCategoryFilters("optionsExterior");
        }
        ErrorLogger.logEmptyMap("optionsExterior", this.optionsExterior);
        return this.optionsExterior;
    }

    public final Map getOptionsInterior() {
        if (this.optionsInterior == null) {
            this.optionsInterior = this.oSource.getConfig().getCategoryFilters("optionsInterior");
        }
        ErrorLogger.logEmptyMap("optionsInterior", this.optionsInterior);
        return this.optionsInterior;
    }

    public final Map getOptionsComfort() {
        if (this.optionsComfort == null) {
            this.optionsComfort = this.oSource.getConfig().getCategoryFilters("optionsComfort");
        }
        ErrorLogger.logEmptyMap("optionsComfort", this.optionsComfort);
        return this.optionsComfort;
    }

    public final Map getOptionsMultimedia() {
        if (this.optionsMultimedia == null) {
            this.optionsMultimedia = this.oSource.getConfig().getCategoryFilters("optionsMultimedia");
        }
        ErrorLogger.logEmptyMap("optionsMultimedia", this.optionsMultimedia);
        return this.optionsMultimedia;
    }

    public final Map getOptionsAntiThief() {
        if (this.optionsAntiThief == null) {
            this.optionsAntiThief = this.oSource.getConfig().getCategoryFilters("optionsAntiThief");
        }
        ErrorLogger.logEmptyMap("optionsAntiThief", this.optionsAntiThief);
        return this.optionsAntiThief;
    }

    public final Map getOptionsSecurity() {
        if (this.optionsSecurity == null) {
            this.optionsSecurity = this.oSource.getConfig().getCategoryFilters("optionsSecurity");
        }
        ErrorLogger.logEmptyMap("optionsSecurity", this.optionsSecurity);
        return this.optionsSecurity;
    }

    /**
     * Period and destiny lists come from category filters and are not tied to any rubric.
     */
    public final Map getPeriodsAdd() {
        if (this.periodsAdd == null) {
            this.periodsAdd = this.oSource.getConfig().getCategoryFilters("PeriodAdd");
        }
        ErrorLogger.logEmptyMap("PeriodAdd", this.periodsAdd);
        return this.periodsAdd;
    }

    public final Map getDestinies() {
        if (this.destinies == null) {
            this.destinies = this.oSource.getConfig().getCategoryFilters("Destiny");
        }
        ErrorLogger.logEmptyMap("Destiny", this.destinies);
        return this.destinies;
    }

    public final String getDestiny(final String s) {
        final String s2 = (String) this.getDestinies().get(s);
        ErrorLogger.logEmptyString("Destiny", s, s2, this.selectedMask, "0");
        return s2;
    }

    public final Map getDriveCommercialBuses() {
        if (this.driveCommercialBuses == null) {
            this.driveCommercialBuses = this.oSource.getConfig().getDriveFilters("commercial/buses");
        }
        ErrorLogger.logEmptyMap("DriveCommercialBuses", this.driveCommercialBuses);
        return this.driveCommercialBuses;
    }

    public final Map getDriveCommercialSmall() {
        if (this.driveCommercialSmall == null) {
            this.driveCommercialSmall = this.oSource.getConfig().getDriveFilters("commercial/small");
        }
        ErrorLogger.logEmptyMap("DriveCommercialSmall", this.driveCommercialSmall);
        return this.driveCommercialSmall;
    }

    public final Map getBodyTypeCommercialBuses() {
        if (this.bodyTypeCommercialBuses == null) {
            this.bodyTypeCommercialBuses = this.oSource.getConfig().getBodyTypeFilters("commercial/buses");
        }
        ErrorLogger.logEmptyMap("BodyTypeCommercialBuses", this.bodyTypeCommercialBuses);
        return this.bodyTypeCommercialBuses;
    }

    /**
     * Despite the general name, this reads the option filters of "commercial/buses";
     * getOptionGroups uses it as the base set for every commercial subrubric.
     */
    public final Map getCommercialEquipment() {
        if (this.commercialEquipment == null) {
            // The cached map is the config's own result; getOptionGroups copies it before merging
            // other sets into it, so this cache stays unchanged.
            this.commercialEquipment = this.oSource.getConfig().getOptionsOtherFilters("commercial/buses");
        }
        ErrorLogger.logEmptyMap("CommercialEquipment", this.commercialEquipment);
        return this.commercialEquipment;
    }

    public final Map getGearboxCommercialTrucks() {
        if (this.gearboxCommercialTrucks == null) {
            this.gearboxCommercialTrucks = this.oSource.getConfig().getGearBoxFilters("commercial/trucks");
        }
        ErrorLogger.logEmptyMap("GearboxCommercialTrucks", this.gearboxCommercialTrucks);
        return this.gearboxCommercialTrucks;
    }

    public final Map getGearboxCommercialBuses() {
        if (this.gearboxCommercialBuses == null) {
            this.gearboxCommercialBuses = this.oSource.getConfig().getGearBoxFilters("commercial/buses");
        }
        ErrorLogger.logEmptyMap("GearboxCommercialBuses", this.gearboxCommercialBuses);
        return this.gearboxCommercialBuses;
    }

    public final Map getDriveCommercialTrucks() {
        if (this.driveCommercialTrucks == null) {
            this.driveCommercialTrucks = this.oSource.getConfig().getDriveFilters("commercial/trucks");
        }
        ErrorLogger.logEmptyMap("DriveCommercialTrucks", this.driveCommercialTrucks);
        return this.driveCommercialTrucks;
    }

    public final Map getBodyTypeCommercialTrucks() {
        if (this.bodyTypeCommercialTrucks == null) {
            this.bodyTypeCommercialTrucks = this.oSource.getConfig().getBodyTypeFilters("commercial/trucks");
        }
        ErrorLogger.logEmptyMap("BodyTypeCommercialTrucks", this.bodyTypeCommercialTrucks);
        return this.bodyTypeCommercialTrucks;
    }

    /**
     * Cabin types are a single category list, not split by rubric.
     */
    public final Map getCabinTypes() {
        if (this.cabinTypes == null) {
            this.cabinTypes = this.oSource.getConfig().getCategoryFilters("CabinType");
        }
        ErrorLogger.logEmptyMap("CabinType", this.cabinTypes);
        return this.cabinTypes;
    }

    /**
     * Extra options for trucks, merged on top of the buses base by getOptionGroups.
     */
    public final Map getTruckEquipment() {
        if (this.truckEquipment == null) {
            this.truckEquipment = this.oSource.getConfig().getOptionsOtherFilters("commercial/trucks");
        }
        ErrorLogger.logEmptyMap("TruckEquipment", this.truckEquipment);
        return this.truckEquipment;
    }

    public final Map getGearboxCommercialSmall() {
        if (this.gearboxCommercialSmall == null) {
            this.gearboxCommercialSmall = this.oSource.getConfig().getGearBoxFilters("commercial/small");
        }
        ErrorLogger.logEmptyMap("GearboxCommercialSmall", this.gearboxCommercialSmall);
        return this.gearboxCommercialSmall;
    }

    public final Map getBodyTypeCommercialSmall() {
        if (this.bodyTypeCommercialSmall == null) {
            this.bodyTypeCommercialSmall = this.oSource.getConfig().getBodyTypeFilters("commercial/small");
        }
        ErrorLogger.logEmptyMap("BodyTypeCommercialSmall", this.bodyTypeCommercialSmall);
        return this.bodyTypeCommercialSmall;
    }

    /**
     * Extra options for the small commercial subrubric, merged the same way.
     */
    public final Map getSmallEquipment() {
        if (this.smallEquipment == null) {
            this.smallEquipment = this.oSource.getConfig().getOptionsOtherFilters("commercial/small");
        }
        ErrorLogger.logEmptyMap("SmallEquipment", this.smallEquipment);
        return this.smallEquipment;
    }

    public final Map getBodyTypeCommercialTrailers() {
        if (this.bodyTypeCommercialTrailers == null) {
            this.bodyTypeCommercialTrailers = this.oSource.getConfig().getBodyTypeFilters("commercial/trailers");
        }
        ErrorLogger.logEmptyMap("BodyTypeCommercialTrailers", this.bodyTypeCommercialTrailers);
        return this.bodyTypeCommercialTrailers;
    }

    /**
     * Extra options for commercial trailers, merged the same way.
     */
    public final Map getTrailerEquipment() {
        if (this.trailerEquipment == null) {
            this.trailerEquipment = this.oSource.getConfig().getOptionsOtherFilters("commercial/trailers");
        }
        ErrorLogger.logEmptyMap("TrailerEquipment", this.trailerEquipment);
        return this.trailerEquipment;
    }

    public final Map getBodyTypeCommercialSpecial() {
        if (this.bodyTypeCommercialSpecial == null) {
            this.bodyTypeCommercialSpecial = this.oSource.getConfig().getBodyTypeFilters("commercial/special");
        }
        ErrorLogger.logEmptyMap("BodyTypeCommercialSpecial", this.bodyTypeCommercialSpecial);
        return this.bodyTypeCommercialSpecial;
    }

    public final Map getBodyTypeMotoBikes() {
        if (this.bodyTypeMotoBikes == null) {
            this.bodyTypeMotoBikes = this.oSource.getConfig().getBodyTypeFilters("moto/bikes");
        }
        ErrorLogger.logEmptyMap("BodyTypeMotoBikes", this.bodyTypeMotoBikes);
        return this.bodyTypeMotoBikes;
    }

    public final Map getBodyTypeMotoSnow() {
        if (this.bodyTypeMotoSnow == null) {
            this.bodyTypeMotoSnow = this.oSource.getConfig().getBodyTypeFilters("moto/snow");
        }
        ErrorLogger.logEmptyMap("BodyTypeMotoSnow", this.bodyTypeMotoSnow);
        return this.bodyTypeMotoSnow;
    }

    public final Map getBodyTypeMotoQuadro() {
        if (this.bodyTypeMotoQuadro == null) {
            this.bodyTypeMotoQuadro = this.oSource.getConfig().getBodyTypeFilters("moto/quadro");
        }
        ErrorLogger.logEmptyMap("BodyTypeMotoQuadro", this.bodyTypeMotoQuadro);
        return this.bodyTypeMotoQuadro;
    }

    public final Map getBodyTypeMotoScooter() {
        if (this.bodyTypeMotoScooter == null) {
            this.bodyTypeMotoScooter = this.oSource.getConfig().getBodyTypeFilters("moto/scooter");
        }
        ErrorLogger.logEmptyMap("BodyTypeMotoScooter", this.bodyTypeMotoScooter);
        return this.bodyTypeMotoScooter;
    }

    /**
     * The four moto equipment getters each replace the "Options" group outright in
     * getOptionGroups, with no shared base.
     */
    public final Map getMotoBikesEquipment() {
        if (this.motoBikesEquipment == null) {
            this.motoBikesEquipment = this.oSource.getConfig().getOptionsOtherFilters("moto/bikes");
        }
        ErrorLogger.logEmptyMap("MotoBikesEquipment", this.motoBikesEquipment);
        return this.motoBikesEquipment;
    }

    public final Map getMotoSnowEquipment() {
        if (this.motoSnowEquipment == null) {
            this.motoSnowEquipment = this.oSource.getConfig().getOptionsOtherFilters("moto/snow");
        }
        ErrorLogger.logEmptyMap("MotoSnowEquipment", this.motoSnowEquipment);
        return this.motoSnowEquipment;
    }

    public final Map getMotoQuadroEquipment() {
        if (this.motoQuadroEquipment == null) {
            this.motoQuadroEquipment = this.oSource.getConfig().getOptionsOtherFilters("moto/quadro");
        }
        ErrorLogger.logEmptyMap("MotoQuadroEquipment", this.motoQuadroEquipment);
        return this.motoQuadroEquipment;
    }

    public final Map getMotoScooterEquipment() {
        if (this.motoScooterEquipment == null) {
            this.motoScooterEquipment = this.oSource.getConfig().getOptionsOtherFilters("moto/scooter");
        }
        ErrorLogger.logEmptyMap("MotoScooterEquipment", this.motoScooterEquipment);
        return this.motoScooterEquipment;
    }

    /**
     * Water status tables are per subrubric: hydros, yachts and boats each have their own.
     */
    public final Map getStatusWaterHydros() {
        if (this.statusWaterHydros == null) {
            this.statusWaterHydros = this.oSource.getConfig().getStateFilters("water/hydros");
        }
        ErrorLogger.logEmptyMap("StatusWaterHydros", this.statusWaterHydros);
        return this.statusWaterHydros;
    }

    public final Map getStatusWaterYachts() {
        if (this.statusWaterYachts == null) {
            this.statusWaterYachts = this.oSource.getConfig().getStateFilters("water/yachts");
        }
        ErrorLogger.logEmptyMap("StatusWaterYachts", this.statusWaterYachts);
        return this.statusWaterYachts;
    }

    public final Map getStatusWaterBoats() {
        if (this.statusWaterBoats == null) {
            this.statusWaterBoats = this.oSource.getConfig().getStateFilters("water/boats");
        }
        ErrorLogger.logEmptyMap("StatusWaterBoats", this.statusWaterBoats);
        return this.statusWaterBoats;
    }

    public final Map getTypes() {
        if (this.types == null) {
            this.types = this.oSource.getConfig().getCategoryFilters("Type");
        }
        ErrorLogger.logEmptyMap("Type", this.types);
        return this.types;
    }

    /**
     * Used by getTypeByRubric for the "water" rubric.
     */
    public final String getType(final String s) {
        final String s2 = (String) this.getTypes().get(s);
        ErrorLogger.logEmptyString("Type", s, s2, this.selectedMask, "0");
        return s2;
    }

    /**
     * Reads the option filters of "water/hydros"; getOptionGroups uses it as the base for every
     * water subrubric, boats included.
     */
    public final Map getWaterEquipment() {
        if (this.waterEquipment == null) {
            this.waterEquipment = this.oSource.getConfig().getOptionsOtherFilters("water/hydros");
        }
        ErrorLogger.logEmptyMap("WaterEquipment", this.waterEquipment);
        return this.waterEquipment;
    }

    /**
     * Yacht-only options, added on top of the hydros base only when the subrubric is "yachts".
     */
    public final Map getYachtEquipment() {
        if (this.yachtEquipment == null) {
            this.yachtEquipment = this.oSource.getConfig().getOptionsOtherFilters("water/yachts");
        }
        ErrorLogger.logEmptyMap("YachtEquipment", this.yachtEquipment);
        return this.yachtEquipment;
    }

    /**
     * Hard-coded titles for four top-level rubrics; "gears" and "parts" are not included, so a
     * lookup for them here returns null.
     */
    public final Map getCategoryTitles() {
        if (this.categoryTitles == null) {
            final Map value = new LinkedHashMap<>();
            value.put("motors", "Легковые автомобили");
            value.put("commercial", "Коммерческий транспорт");
            value.put("moto", "Мототехника");
            value.put("water", "Водный транспорт");
            this.categoryTitles = value;
        }
        return this.categoryTitles;
    }

    /**
     * Returns the child title for rubric s and child key s2; if s is not a known rubric the inner
     * map is null and this throws NullPointerException, while an unknown s2 just returns null.
     */
    public final String getChildTitle(final String s, final String s2) {
        return (String) ((LinkedHashMap) this.getChildTitles().get(s)).get(s2);
    }

    /**
     * Parts-and-gears status comes from the "gears" state filters and is used by getStatus
     * regardless of subrubric.
     */
    public final Map getGearStatuses() {
        if (this.gearStatuses == null) {
            this.gearStatuses = this.oSource.getConfig().getStateFilters("gears");
        }
        ErrorLogger.logEmptyMap("GearStatus", this.gearStatuses);
        return this.gearStatuses;
    }

    /**
     * Filter name "species" is lower-case, unlike most filter names here, and must match the
     * config exactly.
     */
    public final Map getGearSpecies() {
        if (this.gearSpecies == null) {
            this.gearSpecies = this.oSource.getConfig().getCategoryFilters("species");
        }
        ErrorLogger.logEmptyMap("GearSpecies", this.gearSpecies);
        return this.gearSpecies;
    }

    /**
     * Used by getTypeByRubric for the "parts" rubric.
     */
    public final Map getPartsTypes() {
        if (this.partsTypes == null) {
            this.partsTypes = this.oSource.getConfig().getCategoryFilters("PartsType");
        }
        ErrorLogger.logEmptyMap("PartsType", this.partsTypes);
        return this.partsTypes;
    }

    public final String getPartsType(final String s) {
        final String s2 = (String) this.getPartsTypes().get(s);
        ErrorLogger.logEmptyString("PartsType", s, s2, this.selectedMask, "0");
        return s2;
    }

    public final Map getMaterials() {
        if (this.materials == null) {
            this.materials = this.oSource.getConfig().getCategoryFilters("Material");
        }
        ErrorLogger.logEmptyMap("Material", this.materials);
        return this.materials;
    }

    public final String getMaterial(final String s) {
        final String s2 = (String) this.getMaterials().get(s);
        ErrorLogger.logEmptyString("Material", s, s2, this.selectedMask, "0");
        return s2;
    }

    /**
     * Diameter filters per rubric path; wheels and tires get separate maps.
     */
    public final Map getDiameterPartsWheels() {
        if (this.diameterPartsWheels == null) {
            this.diameterPartsWheels = this.oSource.getConfig().getDiameterFilters("parts/wheels");
        }
        ErrorLogger.logEmptyMap("DiameterPartsWheels", this.diameterPartsWheels);
        return this.diameterPartsWheels;
    }

    public final Map getWheelWidths() {
        if (this.wheelWidths == null) {
            this.wheelWidths = this.oSource.getConfig().getCategoryFilters("WheelWidth");
        }
        ErrorLogger.logEmptyMap("WheelWidth", this.wheelWidths);
        return this.wheelWidths;
    }

    public final Map getHoleCounts() {
        if (this.holeCounts == null) {
            this.holeCounts = this.oSource.getConfig().getCategoryFilters("HoleCount");
        }
        ErrorLogger.logEmptyMap("HoleCount", this.holeCounts);
        return this.holeCounts;
    }

    public final Map getHoleDiameters() {
        if (this.holeDiameters == null) {
            this.holeDiameters = this.oSource.getConfig().getCategoryFilters("HoleDiameter");
        }
        ErrorLogger.logEmptyMap("HoleDiameter", this.holeDiameters);
        return this.holeDiameters;
    }

    public final Map getSorties() {
        if (this.sorties == null) {
            this.sorties = this.oSource.getConfig().getCategoryFilters("Sortie");
        }
        ErrorLogger.logEmptyMap("Sortie", this.sorties);
        return this.sorties;
    }

    public final Map getCounts() {
        if (this.counts == null) {
            this.counts = this.oSource.getConfig().getCategoryFilters("Count");
        }
        ErrorLogger.logEmptyMap("Count", this.counts);
        return this.counts;
    }

    /**
     * Takes the config's orderedStates map as the parts colour table, not a category filter.
     */
    public final Map getPartsColors() {
        if (this.partsColors == null) {
            this.partsColors = this.oSource.getConfig().orderedStates;
        }
        ErrorLogger.logEmptyMap("PartsColors", this.partsColors);
        return this.partsColors;
    }

    public final Map getSeasonalities() {
        if (this.seasonalities == null) {
            this.seasonalities = this.oSource.getConfig().getCategoryFilters("Seasonality");
        }
        ErrorLogger.logEmptyMap("Seasonality", this.seasonalities);
        return this.seasonalities;
    }

    public final String getSeasonality(final String s) {
        final String s2 = (String) this.getSeasonalities().get(s);
        ErrorLogger.logEmptyString("Seasonality", s, s2, this.selectedMask, "0");
        return s2;
    }

    public final Map getSpikes() {
        if (this.spikes == null) {
            this.spikes = this.oSource.getConfig().getCategoryFilters("Spikes");
        }
        ErrorLogger.logEmptyMap("Spikes", this.spikes);
        return this.spikes;
    }

    public final Map getDiameterPartsTires() {
        if (this.diameterPartsTires == null) {
            this.diameterPartsTires = this.oSource.getConfig().getDiameterFilters("parts/tires");
        }
        ErrorLogger.logEmptyMap("DiameterPartsTires", this.diameterPartsTires);
        return this.diameterPartsTires;
    }

    public final Map getWidths() {
        if (this.widths == null) {
            this.widths = this.oSource.getConfig().getCategoryFilters("Width");
        }
        ErrorLogger.logEmptyMap("Width", this.widths);
        return this.widths;
    }

    public final Map getHeights() {
        if (this.heights == null) {
            this.heights = this.oSource.getConfig().getCategoryFilters("Height");
        }
        ErrorLogger.logEmptyMap("Height", this.heights);
        return this.heights;
    }

    public final Map getPeriodsSearch() {
        if (this.periodsSearch == null) {
            this.periodsSearch = this.oSource.getConfig().getCategoryFilters("PeriodSearch");
        }
        ErrorLogger.logEmptyMap("PeriodSearch", this.periodsSearch);
        return this.periodsSearch;
    }

    public final Map getPeriodsProlong() {
        if (this.periodsProlong == null) {
            this.periodsProlong = this.oSource.getConfig().getCategoryFilters("PeriodProlong");
        }
        ErrorLogger.logEmptyMap("PeriodProlong", this.periodsProlong);
        return this.periodsProlong;
    }

    // Option groups by form field name; the main "Options" group depends on the rubric.
    public final Map getOptionGroups(final String s, final String s2) {
        // n stays 0 for "bikes", which falls through to the bikes equipment below; only unknown
        // moto subrubrics set it to -1.
        int n = 0;
        // Insertion order of this LinkedHashMap fixes the group order seen by groupOptions;
        // replacing "Options" later keeps it in first position.
        final LinkedHashMap value = new LinkedHashMap<>();
        value.put("Options", this.getOptionsExterior());
        value.put("dubles_1_Options", this.getOptionsInterior());
        value.put("dubles_2_Options", this.getOptionsComfort());
        value.put("dubles_3_Options", this.getOptionsMultimedia());
        value.put("dubles_4_Options", this.getOptionsAntiThief());
        value.put("dubles_5_Options", this.getOptionsSecurity());
        // Switching on s throws NullPointerException when s is null; for "moto", "commercial" and
        // "water" s2 must also be non-null because of the equals and switch calls on it.
        switch (s) {
            case "moto":
                switch (s2) {
                    case "quadro":
                        n = 3;
                        break;
                    case "snow":
                        n = 2;
                        break;
                    case "bikes":
                        break;
                    case "scooter":
                        n = 1;
                        break;
                    default:
                        // An unrecognised moto subrubric leaves "Options" as the exterior options
                        // set, since the second switch does nothing for -1.
                        n = -1;
                        break;
                }
                // Example: s = "moto", s2 = "snow" gives n = 2, so "Options" becomes the
                // snowmobile equipment while the five dubles groups stay as they were.
                switch (n) {
                    case 0:
                        value.put("Options", this.getMotoBikesEquipment());
                        break;
                    case 1:
                        value.put("Options", this.getMotoScooterEquipment());
                        break;
                    case 2:
                        value.put("Options", this.getMotoSnowEquipment());
                        break;
                    case 3:
                        value.put("Options", this.getMotoQuadroEquipment());
                        break;
                    default:
                        break;
                }
                break;
            case "commercial":
                // Copies the buses set into a new map so the putAll calls below add to the copy
                // and never change the cached commercialEquipment map.
                value.put("Options", new LinkedHashMap(this.getCommercialEquipment()));
                // The checks are independent ifs; "buses" and "special" match none of them and
                // keep only the base set, and keys shared with the base take the subrubric's
                // values.
                if (s2.equals("small")) {
                    ((Map) value.get("Options")).putAll(this.getSmallEquipment());
                }
                if (s2.equals("trucks")) {
                    ((Map) value.get("Options")).putAll(this.getTruckEquipment());
                }
                if (s2.equals("trailers")) {
                    ((Map) value.get("Options")).putAll(this.getTrailerEquipment());
                }
                break;
            case "water":
                // Same copy-then-merge step as for commercial, with the hydros set as the base.
                value.put("Options", new LinkedHashMap(this.getWaterEquipment()));
                if (s2.equals("yachts")) {
                    ((Map) value.get("Options")).putAll(this.getYachtEquipment());
                }
                break;
            default:
                break;
        }
        return value;
    }

    /**
     * Sorts option ids into the option groups of the given rubric and subrubric, returning group
     * name to the ids (as strings) found in that group.
     */
    public final LinkedHashMap groupOptions(final List list, final String s, final String s2) {
        final LinkedHashMap grouped = new LinkedHashMap<>();
        final Map groups = this.getOptionGroups(s, s2);
        // Outer loop over ids, inner over groups, so result groups appear in the order their first
        // matching id was seen, not in group order; for example ids [12, 7] with "12" only in
        // dubles_2_Options and "7" only in Options give {dubles_2_Options: ["12"], Options:
        // ["7"]}.
        for (Long id : (List<Long>) list) {
            for (Map.Entry entry : (Set<Map.Entry>) groups.entrySet()) {
                // Group maps are keyed by strings, so each Long id is converted with
                // String.valueOf before the lookup.
                final String key = String.valueOf(id);
                // An id present in several groups is added to each of them, and a repeated id is
                // added again each time; ids found in no group are dropped silently.
                if (((Map) entry.getValue()).containsKey(key)) {
                    if (!grouped.containsKey(entry.getKey())) {
                        grouped.put(entry.getKey(), new ArrayList<>());
                    }
                    ((ArrayList) grouped.get(entry.getKey())).add(key);
                }
            }
        }
        return grouped;
    }

    /**
     * Resolves drive key s for rubric s2 and subrubric s3; only the motors and commercial
     * combinations listed below are handled, anything else returns null without logging.
     */
    public final String getDrive(final String s, final String s2, final String s3) {
        String s4 = null;
        // Constant-first equals keeps null rubric or subrubric from throwing; they simply match
        // nothing.
        if ("motors".equals(s2)) {
            if ("rus".equals(s3)) {
                s4 = (String) this.getDriveMotorsRus().get(s);
                ErrorLogger.logEmptyString("DriveMotorsRus", s, s4, this.selectedMask, "-1");
            } else if ("foreign".equals(s3)) {
                s4 = (String) this.getDriveMotorsForeign().get(s);
                ErrorLogger.logEmptyString("DriveMotorsForeign", s, s4, this.selectedMask, "-1");
            }
        } else if ("commercial".equals(s2)) {
            if ("trucks".equals(s3)) {
                s4 = (String) this.getDriveCommercialTrucks().get(s);
                ErrorLogger.logEmptyString("DriveCommercialTrucks", s, s4, this.selectedMask, "-1");
            } else if ("buses".equals(s3)) {
                s4 = (String) this.getDriveCommercialBuses().get(s);
                // Buses and small log their misses with "0", while the other drive lookups use
                // "-1".
                ErrorLogger.logEmptyString("DriveCommercialBuses", s, s4, this.selectedMask, "0");
            } else if ("small".equals(s3)) {
                s4 = (String) this.getDriveCommercialSmall().get(s);
                ErrorLogger.logEmptyString("DriveCommercialSmall", s, s4, this.selectedMask, "0");
            }
        }
        return s4;
    }

    /**
     * Same dispatch pattern as getDrive over the gear box tables; commercial special and trailers,
     * and every moto or water rubric, return null unlogged.
     */
    public final String getGearbox(final String s, final String s2, final String s3) {
        String s4 = null;
        if ("motors".equals(s2)) {
            if ("rus".equals(s3)) {
                s4 = (String) this.getGearBoxRus().get(s);
                ErrorLogger.logEmptyString("GearBoxRus", s, s4, this.selectedMask, "-1");
            } else if ("foreign".equals(s3)) {
                s4 = (String) this.getGearBoxForeign().get(s);
                ErrorLogger.logEmptyString("GearBoxForeign", s, s4, this.selectedMask, "-1");
            }
        } else if ("commercial".equals(s2)) {
            if ("small".equals(s3)) {
                s4 = (String) this.getGearboxCommercialSmall().get(s);
                ErrorLogger.logEmptyString("GearboxCommercialSmall", s, s4, this.selectedMask, "-1");
            } else if ("trucks".equals(s3)) {
                s4 = (String) this.getGearboxCommercialTrucks().get(s);
                ErrorLogger.logEmptyString("GearboxCommercialTrucks", s, s4, this.selectedMask, "-1");
            } else if ("buses".equals(s3)) {
                s4 = (String) this.getGearboxCommercialBuses().get(s);
                ErrorLogger.logEmptyString("GearboxCommercialBuses", s, s4, this.selectedMask, "-1");
            }
        }
        return s4;
    }

    /**
     * Covers motors, commercial and moto subrubrics; water, gears and parts return null without a
     * lookup or log.
     */
    public final String getBodyType(final String s, final String s2, final String s3) {
        String s4 = null;
        if ("motors".equals(s2)) {
            if ("rus".equals(s3)) {
                s4 = (String) this.getBodyTypeMotorsRus().get(s);
                ErrorLogger.logEmptyString("BodyTypeMotorsRus", s, s4, this.selectedMask, "-1");
            } else if ("foreign".equals(s3)) {
                s4 = (String) this.getBodyTypeMotorsForeign().get(s);
                ErrorLogger.logEmptyString("BodyTypeMotorsForeign", s, s4, this.selectedMask, "-1");
            }
        } else if ("commercial".equals(s2)) {
            if ("trucks".equals(s3)) {
                s4 = (String) this.getBodyTypeCommercialTrucks().get(s);
                ErrorLogger.logEmptyString("BodyTypeCommercialTrucks", s, s4, this.selectedMask, "-1");
            } else if ("small".equals(s3)) {
                s4 = (String) this.getBodyTypeCommercialSmall().get(s);
                ErrorLogger.logEmptyString("BodyTypeCommercialSmall", s, s4, this.selectedMask, "-1");
            } else if ("trailers".equals(s3)) {
                s4 = (String) this.getBodyTypeCommercialTrailers().get(s);
                ErrorLogger.logEmptyString("BodyTypeCommercialTrailers", s, s4, this.selectedMask, "-1");
            } else if ("special".equals(s3)) {
                s4 = (String) this.getBodyTypeCommercialSpecial().get(s);
                ErrorLogger.logEmptyString("BodyTypeCommercialSpecial", s, s4, this.selectedMask, "-1");
            } else if ("buses".equals(s3)) {
                s4 = (String) this.getBodyTypeCommercialBuses().get(s);
                ErrorLogger.logEmptyString("BodyTypeCommercialBuses", s, s4, this.selectedMask, "-1");
            }
        } else if ("moto".equals(s2)) {
            if ("bikes".equals(s3)) {
                s4 = (String) this.getBodyTypeMotoBikes().get(s);
                ErrorLogger.logEmptyString("BodyTypeMotoBikes", s, s4, this.selectedMask, "-1");
            } else if ("snow".equals(s3)) {
                s4 = (String) this.getBodyTypeMotoSnow().get(s);
                ErrorLogger.logEmptyString("BodyTypeMotoSnow", s, s4, this.selectedMask, "-1");
            } else if ("quadro".equals(s3)) {
                s4 = (String) this.getBodyTypeMotoQuadro().get(s);
                ErrorLogger.logEmptyString("BodyTypeMotoQuadro", s, s4, this.selectedMask, "-1");
            } else if ("scooter".equals(s3)) {
                s4 = (String) this.getBodyTypeMotoScooter().get(s);
                ErrorLogger.logEmptyString("BodyTypeMotoScooter", s, s4, this.selectedMask, "-1");
            }
        }
        return s4;
    }

    /**
     * Broadest dispatcher, covering water, gears, motors, commercial, moto and parts; an unmatched
     * rubric or subrubric returns null without logging.
     */
    public final String getStatus(final String s, final String s2, final String s3) {
        String s4 = null;
        if ("water".equals(s2)) {
            if ("hydros".equals(s3)) {
                s4 = (String) this.getStatusWaterHydros().get(s);
                ErrorLogger.logEmptyString("StatusWaterHydros", s, s4, this.selectedMask, "-1");
            } else if ("yachts".equals(s3)) {
                s4 = (String) this.getStatusWaterYachts().get(s);
                ErrorLogger.logEmptyString("StatusWaterYachts", s, s4, this.selectedMask, "-1");
            } else if ("boats".equals(s3)) {
                s4 = (String) this.getStatusWaterBoats().get(s);
                ErrorLogger.logEmptyString("StatusWaterBoats", s, s4, this.selectedMask, "-1");
            }
        } else if ("gears".equals(s2)) {
            // For "gears" the subrubric s3 is ignored and the single gear status table is used.
            s4 = (String) this.getGearStatuses().get(s);
            ErrorLogger.logEmptyString("GearStatus", s, s4, this.selectedMask, "-1");
        } else if ("motors".equals(s2)) {
            if ("rus".equals(s3)) {
                s4 = (String) this.getStatusMotorsRus().get(s);
                ErrorLogger.logEmptyString("StatusMotorsRus", s, s4, this.selectedMask, "-1");
            } else if ("foreign".equals(s3)) {
                s4 = (String) this.getStatusMotorsForeign().get(s);
                ErrorLogger.logEmptyString("StatusMotorsForeign", s, s4, this.selectedMask, "-1");
            } else if ("trailers".equals(s3)) {
                s4 = (String) this.getStatusMotorsTrailers().get(s);
                ErrorLogger.logEmptyString("StatusMotorsTrailers", s, s4, this.selectedMask, "-1");
            }
        } else if ("commercial".equals(s2)) {
            if ("buses".equals(s3)) {
                s4 = (String) this.getStatusCommercialBuses().get(s);
                ErrorLogger.logEmptyString("StatusCommercialBuses", s, s4, this.selectedMask, "-1");
            } else if ("trucks".equals(s3)) {
                s4 = (String) this.getStatusCommercialTrucks().get(s);
                ErrorLogger.logEmptyString("StatusCommercialTrucks", s, s4, this.selectedMask, "-1");
            } else if ("small".equals(s3)) {
                s4 = (String) this.getStatusCommercialSmall().get(s);
                ErrorLogger.logEmptyString("StatusCommercialSmall", s, s4, this.selectedMask, "-1");
            } else if ("trailers".equals(s3)) {
                s4 = (String) this.getStatusCommercialTrailers().get(s);
                ErrorLogger.logEmptyString("StatusCommercialTrailers", s, s4, this.selectedMask, "-1");
            } else if ("special".equals(s3)) {
                s4 = (String) this.getStatusCommercialSpecial().get(s);
                ErrorLogger.logEmptyString("StatusCommercialSpecial", s, s4, this.selectedMask, "-1");
            }
        } else if ("moto".equals(s2)) {
            if ("bikes".equals(s3)) {
                s4 = (String) this.getStatusMotoBikes().get(s);
                ErrorLogger.logEmptyString("StatusMotoBikes", s, s4, this.selectedMask, "-1");
            } else if ("snow".equals(s3)) {
                s4 = (String) this.getStatusMotoSnow().get(s);
                ErrorLogger.logEmptyString("StatusMotoSnow", s, s4, this.selectedMask, "-1");
            } else if ("quadro".equals(s3)) {
                s4 = (String) this.getStatusMotoQuadro().get(s);
                ErrorLogger.logEmptyString("StatusMotoQuadro", s, s4, this.selectedMask, "-1");
            } else if ("scooter".equals(s3)) {
                s4 = (String) this.getStatusMotoScooter().get(s);
                ErrorLogger.logEmptyString("StatusMotoScooter", s, s4, this.selectedMask, "-1");
            }
        } else if ("parts".equals(s2)) {
            if ("wheels".equals(s3)) {
                s4 = (String) this.getStatusPartsWheels().get(s);
                ErrorLogger.logEmptyString("StatusPartsWheels", s, s4, this.selectedMask, "-1");
            } else if ("tires".equals(s3)) {
                s4 = (String) this.getStatusPartsTires().get(s);
                ErrorLogger.logEmptyString("StatusPartsTires", s, s4, this.selectedMask, "-1");
            }
        }
        return s4;
    }

    /**
     * Only "water" and "parts" have type tables; any other rubric returns null, and a null s2
     * throws NullPointerException.
     */
    public final String getTypeByRubric(final String s, final String s2) {
        return s2.equals("water") ? this.getType(s) : s2.equals("parts") ? this.getPartsType(s) : null;
    }

    /**
     * Takes the part before the first "/", for example "motors/rus" gives "motors" and "gears"
     * gives "gears".
     */
    public static String getRubric(final String s) {
        // String.split drops trailing empty strings, so "/" yields an empty array and the length
        // check returns "", while "" yields one empty element.
        final String[] parts = s.split("/");
        return parts.length > 0 ? parts[0] : "";
    }

    /**
     * Takes the part after the first "/", or "" when there is none, so "gears" gives "" and
     * "parts/tires" gives "tires".
     */
    public static String getSubrubric(final String s) {
        final String[] parts = s.split("/");
        return parts.length > 1 ? parts[1] : "";
    }

    /**
     * Throws IllegalArgumentException when s is not a top-level rubric; otherwise returns the
     * child title when s2 is a known child key and the rubric's own title otherwise.
     */
    public final String getTitle(final String s, final String s2) {
        // Reads the fields rather than the getters, relying on the constructor having built both
        // maps.
        if (!this.rootTitles.containsKey(s) || !this.childTitles.containsKey(s)) {
            throw new IllegalArgumentException(String.format("Have no title for rubricpath '%s/%s'", s, s2));
        }
        // Example: ("motors", "rus") returns the child title, while ("motors", "xyz") or ("gears",
        // "") falls back to the top-level title.
        return ((LinkedHashMap) this.childTitles.get(s)).containsKey(s2)
                ? (String) ((LinkedHashMap) this.childTitles.get(s)).get(s2)
                : (String) this.rootTitles.get(s);
    }

    /**
     * Accepts a path such as "commercial/trucks" and splits it with getRubric and getSubrubric
     * before the two-argument lookup.
     */
    public final String getTitle(final String s) {
        return this.getTitle(getRubric(s), getSubrubric(s));
    }

    /**
     * Splits the mask into its bit values and joins the names that ResourceNameResolver gives
     * them, separated by ", "; a mask of zero or below produces an empty list to join.
     */
    public final String getFlagTitles(final long n) {
        return ListUtils.join(splitPowersOfTwo(n), new ResourceNameResolver(this), ", ");
    }

    /**
     * Joins the bit values of the mask with "," inside square brackets, so 13 gives the list 1, 4,
     * 8 in brackets; it is static and uses no instance state.
     */
    public static String formatFlagList(final long n) {
        return String.format("[%s]", ListUtils.join(splitPowersOfTwo(n), ","));
    }

    // Splits a bit mask into its powers of two, smallest first.
    private static List splitPowersOfTwo(long n) {
        // Result stays empty for zero or negative masks because the loop condition fails at once.
        final List list = new ArrayList<>();
        long power;
        // Each pass removes the highest set bit; for 13 the powers found are 8, then 4, then 1,
        // and n reaches 0.
        for (; n > 0L; n -= power) {
            // Takes floor(log2 n) as the highest bit position and raises 2 to it, for example log2
            // 13 is about 3.7, floor 3, power 8.
            power = Math.round(Math.pow(2.0, (long) Math.floor(Math.log(n) / Math.log(2.0))));
            // Inserting at index 0 reverses the high-to-low discovery order, which is how the
            // result ends up smallest first.
            list.add(0, Long.valueOf(power));
        }
        return list;
    }
}

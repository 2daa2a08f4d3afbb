/*
 * Turns one JSON page of a snapshot into a SearchResult. parse lets the base class handle the
 * response first. Only when errorCode is 0 does it fill the page counters and the query text, then
 * append one AdvShort per element of "list" through parseItem. The SearchResult is created once in
 * the constructor and exposed as result, so callers read it after parse. A second parse on the
 * same instance appends to the same items list.
 */
package ru.weltelor.android.auto.api.auto.parser;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ru.weltelor.android.auto.model.objects.AdvShort;
import ru.weltelor.android.auto.model.objects.Photos;
import ru.weltelor.android.auto.model.objects.SearchResult;
import ru.weltelor.android.utils.library.DateUtils;
import ru.weltelor.android.utils.library.api.a.RequestInfo;

/**
 * Парсер страницы снепшота: "page", "ss_key", "total", "available", "text" и объявления в "list"
 * с ключами AdvShort.toString().
 */
public final class SnapshotParser extends RequestInfo {
    /**
     * Filled by parse; stays an empty SearchResult when the response carries a non-zero errorCode.
     */
    public SearchResult result;

    public SnapshotParser() {
        super();
        result = new SearchResult();
    }

    @Override
    public final void parse(JSONObject jsonObject) throws JSONException {
        // Runs before the errorCode check below, which reads state held by the base class.
        super.parse(jsonObject);
        if (errorCode == 0L) {
            result.page = jsonObject.optLong("page");
            result.snapshot = jsonObject.optString("ss_key");
            result.total = jsonObject.optLong("total");
            result.available = jsonObject.optLong("available");
            result.textQuery = jsonObject.optString("text");
            final JSONArray list = jsonObject.optJSONArray("list");
            // The null check turns a missing "list" key into a page with no items. An element that
            // is not an object makes getJSONObject throw JSONException, which leaves parse and
            // drops the rest of the page.
            for (int i = 0; list != null && i < list.length(); i++) {
                result.items.add(parseItem(list.getJSONObject(i)));
            }
        }
    }

    /**
     * Missing numbers read as 0, missing flags as false, missing texts as "" and missing dates as
     * null. "Photo" is the main photo of the ad.
     */
    private static AdvShort parseItem(JSONObject item) {
        final AdvShort ad = new AdvShort();
        ad.advId = item.optLong("AdvID");
        ad.userId = item.optLong("UserID");
        ad.brand = item.optLong("Brand");
        ad.model = item.optLong("Model");
        ad.year = item.optLong("Year");
        ad.mileage = item.optLong("Mileage");
        ad.color = item.optLong("Color");
        ad.rudder = item.optLong("Rudder");
        ad.gearbox = item.optLong("Gearbox");
        ad.drive = item.optLong("Drive");
        ad.bodyType = item.optLong("BodyType");
        ad.status = item.optLong("Status");
        ad.enginePower = item.optLong("EnginePower");
        ad.fuel = item.optLong("Fuel");
        ad.engineType = item.optLong("EngineType");
        ad.destiny = item.optLong("Destiny");
        ad.capacity = item.optLong("Capacity");
        ad.vanVolume = item.optLong("VanVolume");
        ad.seats = item.optLong("Seats");
        ad.cabinType = item.optLong("CabinType");
        ad.axisCount = item.optLong("AxisCount");
        ad.motoHours = item.optLong("MotoHours");
        ad.displacement = item.optLong("Displacement");
        ad.seasonality = item.optLong("Seasonality");
        ad.spikes = item.optLong("Spikes");
        ad.width = item.optLong("Width");
        ad.height = item.optLong("Height");
        ad.count = item.optLong("Count");
        ad.type = item.optLong("Type");
        ad.material = item.optLong("Material");
        ad.holesCount = item.optLong("HolesCount");
        ad.price = item.optLong("Price");
        ad.inState = item.optLong("opt_InState");
        ad.isNew = item.optLong("IsNew");
        ad.moderate = item.optLong("Moderate");
        // Decimals are read as double with a default of 0 and narrowed to float, so they keep only
        // float precision.
        ad.engineCapacity = (float) item.optDouble("EngineCapacity", 0);
        ad.diameter = (float) item.optDouble("Diameter", 0);
        ad.wheelWidth = (float) item.optDouble("WheelWidth", 0);
        ad.holeDiameter = (float) item.optDouble("HoleDiameter", 0);
        ad.sortie = (float) item.optDouble("Sortie", 0);
        // A flag is true only for exactly 1, so a value of 2 or -1 reads as false.
        ad.metallic = item.optLong("Metallic") == 1L;
        ad.chaffer = item.optLong("Chaffer") == 1L;
        ad.visible = item.optLong("IsVisible") == 1L;
        ad.important = item.optLong("Important") == 1L;
        ad.favorite = item.optLong("IsFavorite") == 1L;
        ad.exchange = item.optLong("Exchange") == 1L;
        ad.title = item.optString("opt_Title");
        ad.rubric = item.optString("Rubric");
        ad.modification = item.optString("Modification");
        ad.name = item.optString("Name");
        ad.favRemark = item.optString("FavRemark");
        ad.cityCode = item.optString("CityCode");
        // The has() checks leave absent dates null. A present key whose value is not a number
        // reads as 0 through optLong and is still passed to fromUnixTime.
        if (item.has("DateCreate")) {
            ad.dateCreate = DateUtils.fromUnixTime(item.optLong("DateCreate"));
        }
        if (item.has("DateValid")) {
            ad.dateValid = DateUtils.fromUnixTime(item.optLong("DateValid"));
        }
        if (item.has("DateUpdate")) {
            ad.dateUpdate = DateUtils.fromUnixTime(item.optLong("DateUpdate"));
        }
        // optJSONObject gives null when "Photo" is absent or not an object, and that null goes to
        // the Photos constructor.
        ad.photos = new Photos(item.optJSONObject("Photo"));
        return ad;
    }
}

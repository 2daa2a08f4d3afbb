/*
 * Turns the "Adv" object of an API response into an Advertisement. parse first lets the base
 * RequestInfo read the response, then, only when errorCode is 0, hands the "Adv" object to
 * parseAdvertisement, which builds a fresh Advertisement and copies the fields one by one. Most
 * fields are set only when their key exists, so an absent key leaves the model's default, and text
 * fields also skip JSON null. The phone and photo lists are always assigned, empty when their
 * arrays are missing, and numeric flags become booleans through toBool.
 */
package ru.weltelor.android.auto.api.auto.parser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ru.weltelor.android.auto.model.objects.Advertisement;
import ru.weltelor.android.auto.model.objects.PhoneItem;
import ru.weltelor.android.auto.model.objects.Photos;
import ru.weltelor.android.utils.library.DateUtils;
import ru.weltelor.android.utils.library.api.a.RequestInfo;

/**
 * Парсер объявления
 */
public final class AdvertisementParser extends RequestInfo {

    /**
     * Starts as an empty Advertisement, so it is not null before parse runs, and keeps that value
     * or the previous result when errorCode is not 0.
     */
    public Advertisement advertisement;

    public AdvertisementParser() {
        advertisement = new Advertisement();
    }

    @Override
    public final void parse(JSONObject jsonObject) throws JSONException {
        super.parse(jsonObject);
        // The check comes after super.parse has run on the same response; any non-zero errorCode
        // leaves advertisement as it was.
        if (errorCode == 0L) {
            final JSONObject adv = jsonObject.optJSONObject("Adv");
            advertisement = parseAdvertisement(adv);
        }
    }

    /**
     * Works on a new Advertisement and returns it, so the field is replaced in one assignment at
     * the end. advId, userId, title, details and price are read without a has check, so missing
     * keys give optLong's 0 and optString's empty string.
     */
    private static Advertisement parseAdvertisement(JSONObject adv) throws JSONException {
        final Advertisement advertisement = new Advertisement();
        advertisement.advId = adv.optLong("AdvID");
        advertisement.userId = adv.optLong("UserID");
        advertisement.title = adv.optString("opt_Title");
        advertisement.details = adv.optString("Details");
        advertisement.price = adv.optLong("Price");
        // String fields check both has and isNull, so a JSON null leaves the field at its default;
        // the numeric fields below check only has, so a null there falls to optLong's fallback of
        // 0.
        if (adv.has("i_razdel") && !adv.isNull("i_razdel")) {
            advertisement.section = adv.optString("i_razdel");
        }
        if (adv.has("rubricid") && !adv.isNull("rubricid")) {
            advertisement.rubricId = adv.optString("rubricid");
        }
        if (adv.has("Brand")) {
            advertisement.brandId = adv.optLong("Brand");
        }
        // Model may be a single id or an array. optJSONArray returns null for a non-array value,
        // which then goes to modelId; an array such as [12, 15] fills modelIds instead and leaves
        // modelId untouched.
        if (adv.has("Model")) {
            final JSONArray modelsA = adv.optJSONArray("Model");
            if (modelsA == null) {
                advertisement.modelId = adv.optLong("Model");
            } else {
                advertisement.modelIds = toLongList(modelsA);
            }
        }
        // If toStringList throws for any input, the fallback stores the value's string form as a
        // one-element list, so modifications is set either way.
        try {
            advertisement.modifications = toStringList(adv.optJSONArray("Modification"));
        } catch (Exception e) {
            final List<String> modifications = new ArrayList<String>();
            modifications.add(adv.optString("Modification"));
            advertisement.modifications = modifications;
        }
        if (adv.has("Year")) {
            advertisement.year = adv.optLong("Year");
        }
        if (adv.has("Mileage")) {
            advertisement.mileage = adv.optLong("Mileage");
        }
        if (adv.has("Color")) {
            advertisement.color = adv.optLong("Color");
        }
        if (adv.has("InternalColor") && !adv.isNull("InternalColor")) {
            advertisement.internalColor = adv.optString("InternalColor");
        }
        if (adv.has("Metallic")) {
            advertisement.metallic = toBool(adv.optLong("Metallic"));
        }
        if (adv.has("Rudder")) {
            advertisement.rudder = adv.optLong("Rudder");
        }
        if (adv.has("Gearbox")) {
            advertisement.gearbox = adv.optLong("Gearbox");
        }
        if (adv.has("Drive")) {
            advertisement.drive = adv.optLong("Drive");
        }
        if (adv.has("BodyType")) {
            advertisement.bodyType = adv.optLong("BodyType");
        }
        if (adv.has("Status")) {
            advertisement.status = adv.optLong("Status");
        }
        if (adv.has("EngineCapacity")) {
            // Read as a double and narrowed to float, so 1.6 becomes 1.6f; Diameter, WheelWidth,
            // HoleDiameter and Sortie use the same cast.
            advertisement.engineCapacity = (float) adv.optDouble("EngineCapacity");
        }
        if (adv.has("EnginePower")) {
            advertisement.enginePower = adv.optLong("EnginePower");
        }
        if (adv.has("Fuel")) {
            advertisement.fuel = adv.optLong("Fuel");
        }
        if (adv.has("EngineType")) {
            advertisement.engineType = adv.optLong("EngineType");
        }
        if (adv.has("Destiny")) {
            advertisement.destiny = adv.optLong("Destiny");
        }
        if (adv.has("Capacity")) {
            // Integer division by 1000 truncates: 3500 becomes 3 and 999 becomes 0.
            advertisement.capacity = adv.optLong("Capacity") / 1000;
        }
        if (adv.has("VanVolume")) {
            advertisement.vanVolume = adv.optLong("VanVolume");
        }
        if (adv.has("Seats")) {
            advertisement.seats = adv.optLong("Seats");
        }
        if (adv.has("CabinType")) {
            advertisement.cabinType = adv.optLong("CabinType");
        }
        if (adv.has("AxisCount")) {
            advertisement.axisCount = adv.optLong("AxisCount");
        }
        if (adv.has("MotoHours")) {
            advertisement.motoHours = adv.optLong("MotoHours");
        }
        if (adv.has("Displacement")) {
            advertisement.displacement = adv.optLong("Displacement");
        }
        if (adv.has("Name") && !adv.isNull("Name")) {
            advertisement.name = adv.optString("Name");
        }
        if (adv.has("Seasonality")) {
            advertisement.seasonality = adv.optLong("Seasonality");
        }
        if (adv.has("Spikes")) {
            advertisement.spikes = adv.optLong("Spikes");
        }
        if (adv.has("Diameter")) {
            advertisement.diameter = (float) adv.optDouble("Diameter");
        }
        if (adv.has("WheelWidth")) {
            advertisement.wheelWidth = (float) adv.optDouble("WheelWidth");
        }
        if (adv.has("Width")) {
            advertisement.width = adv.optLong("Width");
        }
        if (adv.has("Height")) {
            advertisement.height = adv.optLong("Height");
        }
        if (adv.has("Count")) {
            advertisement.count = adv.optLong("Count");
        }
        if (adv.has("Type")) {
            advertisement.type = adv.optLong("Type");
        }
        if (adv.has("Material")) {
            advertisement.material = adv.optLong("Material");
        }
        if (adv.has("HoleCount")) {
            advertisement.holeCount = adv.optLong("HoleCount");
        }
        if (adv.has("HoleDiameter") && !adv.isNull("HoleDiameter")) {
            advertisement.holeDiameter = (float) adv.optDouble("HoleDiameter");
        }
        if (adv.has("Sortie") && !adv.isNull("Sortie")) {
            advertisement.sortie = (float) adv.optDouble("Sortie");
        }
        // Any exception from toLongList leaves options as an empty list, so this step never leaves
        // the field unset.
        try {
            advertisement.options = toLongList(adv.optJSONArray("Options"));
        } catch (Exception e) {
            advertisement.options = new ArrayList<Long>();
        }
        if (adv.has("Chaffer")) {
            advertisement.chaffer = toBool(adv.optLong("Chaffer"));
        }
        if (adv.has("Contacts") && !adv.isNull("Contacts")) {
            advertisement.contacts = adv.optString("Contacts");
        }
        // Phones are always assigned, as an empty list when "Phone" is missing or not an array;
        // each element goes to the PhoneItem constructor in array order.
        final List<PhoneItem> phones = new ArrayList<PhoneItem>();
        final JSONArray phonesA = adv.optJSONArray("Phone");
        if (phonesA != null) {
            final int phonesCount = phonesA.length();
            for (int i = 0; i < phonesCount; i++) {
                final PhoneItem phoneItem = new PhoneItem(phonesA.optJSONObject(i));
                phones.add(phoneItem);
            }
        }
        advertisement.phones = phones;
        // The three dates go through DateUtils.fromUnixTime, while StatusDate below is stored as
        // the raw number.
        if (adv.has("DateCreate")) {
            advertisement.dateCreate = DateUtils.fromUnixTime(adv.optLong("DateCreate"));
        }
        if (adv.has("DateValid")) {
            advertisement.dateValid = DateUtils.fromUnixTime(adv.optLong("DateValid"));
        }
        if (adv.has("DateUpdate")) {
            advertisement.dateUpdate = DateUtils.fromUnixTime(adv.optLong("DateUpdate"));
        }
        if (adv.has("StatusDate")) {
            advertisement.statusDate = adv.optLong("StatusDate");
        }

        if (adv.has("Email") && !adv.isNull("Email")) {
            advertisement.email = adv.optString("Email");
        }

        if (adv.has("IsVisible")) {
            advertisement.visible = toBool(adv.optLong("IsVisible"));
        }

        if (adv.has("opt_InState")) {
            advertisement.inState = adv.optLong("opt_InState");
        }

        if (adv.has("IsNew")) {
            advertisement.isNew = adv.optLong("IsNew");
        }

        if (adv.has("Moderate")) {
            advertisement.moderate = adv.optLong("Moderate");
        }

        if (adv.has("Important")) {
            advertisement.important = toBool(adv.optLong("Important"));
        }

        if (adv.has("IsFavorite")) {
            advertisement.favorite = toBool(adv.optLong("IsFavorite"));
        }

        if (adv.has("IsMy")) {
            advertisement.isMy = toBool(adv.optLong("IsMy"));
        }

        if (adv.has("FavRemark") && !adv.isNull("FavRemark")) {
            advertisement.favRemark = adv.optString("FavRemark");
        }

        if (adv.has("Exchange")) {
            advertisement.exchange = toBool(adv.optLong("Exchange"));
        }

        if (adv.has("CityCode") && !adv.isNull("CityCode")) {
            advertisement.cityCode = adv.optString("CityCode");
        }

        if (adv.has("CityName") && !adv.isNull("CityName")) {
            advertisement.cityName = adv.optString("CityName");
        }

        // Photos follow the same pattern as phones: always assigned, empty when "Photo" is
        // missing, and one Photos object per element.
        final List<Photos> photos = new ArrayList<Photos>();
        final JSONArray photosA = adv.optJSONArray("Photo");
        if (photosA != null) {
            final int photosCount = photosA.length();
            for (int i = 0; i < photosCount; i++) {
                final Photos photosObj = new Photos(photosA.optJSONObject(i));
                photos.add(photosObj);
            }
        }
        advertisement.photos = photos;

        if (adv.has("NumOfOwners")) {
            advertisement.numOfOwners = adv.optLong("NumOfOwners");
        }

        if (adv.has("VIN") && !adv.isNull("VIN")) {
            advertisement.vin = adv.optString("VIN");
        }

        if (adv.has("FromOfficialDealer")) {
            advertisement.fromOfficialDealer = toBool(adv.optLong("FromOfficialDealer"));
        }

        if (adv.has("url") && !adv.isNull("url")) {
            advertisement.url = adv.optString("url");
        }

        if (adv.has("Views")) {
            advertisement.views = adv.optLong("Views");
        }

        if (adv.has("Species")) {
            advertisement.species = adv.optLong("Species");
        }
        return advertisement;
    }

    /**
     * Only exactly 1 counts as true; 0, 2 or -1 all give false, and a JSON null value reads as
     * optLong's 0 and so gives false.
     */
    private static boolean toBool(long b) {
        return b == 1L;
    }
}

/*
 * Holds every field of a full advertisement and parcels it by reflection. writeToParcel writes
 * each public non-static field with writeValue, and the Parcel constructor reads them back in the
 * order fields() gives. Writer and reader therefore rely on fields() yielding the same order on
 * both sides. Any public instance field added to the class joins the parcel with no other change,
 * so its type must be one writeValue accepts.
 */
package ru.weltelor.android.auto.model.objects;

import android.os.Parcel;
import android.os.Parcelable;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.List;

/**
 * The full advertisement, as filled by AdvertisementParser from the "Adv" object.
 */
public class Advertisement implements Parcelable {
    public static final Parcelable.Creator CREATOR = new AdvertisementCreator();
    public long advId, userId, price, brandId, modelId, year, mileage, color, rudder, gearbox,
            drive, bodyType, status, enginePower, fuel, engineType, destiny, capacity, vanVolume,
            seats, cabinType, axisCount, motoHours, displacement, seasonality, spikes, width,
            height, count, type, material, holeCount, inState, isNew, moderate, numOfOwners, views,
            species, statusDate;
    public float engineCapacity, diameter, wheelWidth, holeDiameter, sortie;
    public boolean metallic, chaffer, visible, important, favorite, isMy, exchange,
            fromOfficialDealer;
    public String title = "", details = "", section = "", rubricId = "", internalColor = "",
            name = "", contacts = "", email = "", favRemark = "", cityCode = "", cityName = "",
            vin = "", url = "";
    public GregorianCalendar dateCreate, dateValid, dateUpdate;
    public List<Long> modelIds = new ArrayList<Long>();
    public List<String> modifications = new ArrayList<String>();
    public List<Long> options = new ArrayList<Long>();
    public List<PhoneItem> phones = new ArrayList<PhoneItem>();
    public List<Photos> photos = new ArrayList<Photos>();

    public Advertisement() {
    }

    /**
     * An ad whose validity date has passed.
     */
    public final boolean isArchived() {
        // A null dateValid counts as not archived; otherwise the date is compared with the current
        // moment.
        return dateValid != null && dateValid.before(new GregorianCalendar());
    }

    /**
     * Reads every public field in the order writeToParcel wrote them.
     */
    Advertisement(Parcel in) {
        try {
            for (Field f : fields()) {
                // readValue returns boxed objects such as Long or Float, which Field.set unboxes
                // into the primitive fields.
                f.set(this, in.readValue(Advertisement.class.getClassLoader()));
            }
        } catch (IllegalAccessException e) {
            // Rethrown unchecked, so the Parcelable creator, which declares no checked exceptions,
            // can call this constructor.
            throw new IllegalStateException(e);
        }
    }

    private static List<Field> fields() {
        List<Field> result = new ArrayList<Field>();
        for (Field f : Advertisement.class.getFields()) {
            // Static fields such as CREATOR are skipped, so only instance data goes into the
            // parcel.
            if (!Modifier.isStatic(f.getModifiers())) {
                result.add(f);
            }
        }
        return result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        try {
            for (Field f : fields()) {
                dest.writeValue(f.get(this));
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}

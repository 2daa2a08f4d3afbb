/*
 * Holds one ad's listing fields as public mutable values and converts them in three ways.
 * writeToParcel and the Parcel constructor move the fields through an Android Parcel in one fixed
 * order. toString produces a JSON string, and three status checks are derived from isNew, moderate
 * and inState. Dates cross the parcel as long timestamps through CalendarUtils, with -1 standing
 * for a missing date, and booleans cross as numbers. A new field must be written and read at the
 * same position in both parcel methods, or every later field is read from the wrong slot.
 */
package ru.weltelor.android.auto.model.objects;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import ru.weltelor.android.utils.library.CalendarUtils;

public class AdvShort implements Parcelable {
	/**
	 * Raw-typed creator under the CREATOR name that the Parcelable mechanism looks up when
	 * rebuilding instances from a parcel.
	 */
	public static final Parcelable.Creator CREATOR = new AdvShortCreator();
	public long advId;
	public long userId;
	public String rubric;
	public long brand;
	public long model;
	public String modification;
	public long year;
	public long mileage;
	public long color;
	public boolean metallic;
	public long rudder;
	public long gearbox;
	public long drive;
	public long bodyType;
	public long status;
	public float engineCapacity;
	public long enginePower;
	public long fuel;
	public long engineType;
	public long destiny;
	public long capacity;
	public long vanVolume;
	public long seats;
	public long cabinType;
	public long axisCount;
	public long motoHours;
	public long displacement;
	public String name;
	public long seasonality;
	public long spikes;
	public float diameter;
	public float wheelWidth;
	public long width;
	public long height;
	public long count;
	public long type;
	public long material;
	public long holesCount;
	public float holeDiameter;
	public float sortie;
	public long price;
	public boolean chaffer;
	/**
	 * A null date means no date: writeToParcel encodes it as -1 and toString leaves its key out.
	 */
	public GregorianCalendar dateCreate;
	public GregorianCalendar dateValid;
	public GregorianCalendar dateUpdate;
	public boolean visible;
	public long inState;
	public String title;
	public long isNew;
	public long moderate;
	public boolean important;
	public boolean favorite;
	public String favRemark;
	public boolean exchange;
	public String cityCode;
	/**
	 * photos is carried through both the parcel and the JSON, while photoList is set only by the
	 * no-argument constructor and goes into neither.
	 */
	public Photos photos;
	public List photoList;

	/**
	 * Strings start empty rather than null, so putString and orEmpty treat them as absent. Numbers
	 * stay 0, flags false and dates null.
	 */
	public AdvShort() {
		this.rubric = "";
		this.modification = "";
		this.name = "";
		this.title = "";
		this.favorite = false;
		this.favRemark = "";
		this.cityCode = "";
		this.photoList = new ArrayList();
		this.photos = new Photos();
	}

	/**
	 * Reads values in exactly the order writeToParcel writes them, and the empty-string defaults
	 * above are overwritten by the reads. photoList is not set here, so it stays null on instances
	 * rebuilt from a parcel.
	 */
	AdvShort(Parcel in) {
		this.rubric = "";
		this.modification = "";
		this.name = "";
		this.title = "";
		this.favorite = false;
		this.favRemark = "";
		this.cityCode = "";
		this.advId = in.readLong();
		this.userId = in.readLong();
		this.rubric = in.readString();
		this.brand = in.readLong();
		this.model = in.readLong();
		this.modification = in.readString();
		this.year = in.readLong();
		this.mileage = in.readLong();
		this.color = in.readLong();
		// metallic is written as a long, unlike the other flags, so it must be read with readLong,
		// and any positive value counts as true.
		this.metallic = (in.readLong() > 0L);
		this.rudder = in.readLong();
		this.gearbox = in.readLong();
		this.drive = in.readLong();
		this.bodyType = in.readLong();
		this.status = in.readLong();
		this.engineCapacity = in.readFloat();
		this.enginePower = in.readLong();
		this.fuel = in.readLong();
		this.engineType = in.readLong();
		this.destiny = in.readLong();
		this.capacity = in.readLong();
		this.vanVolume = in.readLong();
		this.seats = in.readLong();
		this.cabinType = in.readLong();
		this.axisCount = in.readLong();
		this.motoHours = in.readLong();
		this.displacement = in.readLong();
		this.name = in.readString();
		this.seasonality = in.readLong();
		this.spikes = in.readLong();
		this.diameter = in.readFloat();
		this.wheelWidth = in.readFloat();
		this.width = in.readLong();
		this.height = in.readLong();
		this.count = in.readLong();
		this.type = in.readLong();
		this.material = in.readLong();
		this.holesCount = in.readLong();
		this.holeDiameter = in.readFloat();
		this.sortie = in.readFloat();
		this.price = in.readLong();
		// The remaining flags travel as ints written as 1 or 0.
		this.chaffer = (in.readInt() > 0);
		// -1 decodes back to a null date, and any other value goes through CalendarUtils.
		this.dateCreate = toCalendar(in.readLong());
		this.dateValid = toCalendar(in.readLong());
		this.dateUpdate = toCalendar(in.readLong());
		this.visible = (in.readInt() > 0);
		this.inState = in.readLong();
		this.title = in.readString();
		this.isNew = in.readLong();
		this.moderate = in.readLong();
		this.important = (in.readInt() > 0);
		this.favorite = (in.readInt() > 0);
		this.favRemark = in.readString();
		this.exchange = (in.readInt() > 0);
		this.cityCode = in.readString();
		// Uses the Photos class loader so the nested parcelable can be created. This read must
		// stay last to match the writeParcelable at the end of writeToParcel.
		this.photos = ((Photos) in.readParcelable(Photos.class.getClassLoader()));
	}

	/**
	 * Encodes a boolean as 1 or 0 instead of a JSON boolean.
	 */
	private static void putFlag(JSONObject jo, String key, boolean value) throws JSONException {
		jo.put(key, value ? 1 : 0);
	}

	/**
	 * Skips null and empty strings, so such fields are absent from the JSON rather than holding an
	 * empty value.
	 */
	private static void putString(JSONObject jo, String key, String value) throws JSONException {
		if (!TextUtils.isEmpty(value))
			jo.put(key, value);
	}

	/**
	 * JSONObject.put widens the float to double and throws JSONException for NaN or infinite
	 * values. That exception makes toString return null.
	 */
	private static void putFloat(JSONObject jo, String key, float value) throws JSONException {
		jo.put(key, value);
	}

	/**
	 * Null dates are left out, and other dates are written as their CalendarUtils timestamp.
	 */
	private static void putDate(JSONObject jo, String key, GregorianCalendar value) throws JSONException {
		if (value != null)
			jo.put(key, CalendarUtils.toTimestamp(value));
	}

	/**
	 * Builds a JSON object and returns its text, or null if any put throws, because the catch
	 * discards the exception. Numbers go in unchanged, strings and dates only when present, flags
	 * as 1/0, and photos as its own JSON under Photo when not null.
	 */
	public String toString() {
		String result = null;
		try {
			JSONObject o = new JSONObject();
			o.put("AdvID", this.advId);
			o.put("UserID", this.userId);
			putString(o, "opt_Title", this.title);
			putString(o, "Rubric", this.rubric);
			o.put("Brand", this.brand);
			o.put("Model", this.model);
			putString(o, "Modification", this.modification);
			o.put("Year", this.year);
			o.put("Mileage", this.mileage);
			o.put("Color", this.color);
			putFlag(o, "Metallic", this.metallic);
			o.put("Rudder", this.rudder);
			o.put("Gearbox", this.gearbox);
			o.put("Drive", this.drive);
			o.put("BodyType", this.bodyType);
			o.put("Status", this.status);
			putFloat(o, "EngineCapacity", this.engineCapacity);
			o.put("EnginePower", this.enginePower);
			o.put("Fuel", this.fuel);
			o.put("EngineType", this.engineType);
			o.put("Destiny", this.destiny);
			o.put("Capacity", this.capacity);
			o.put("VanVolume", this.vanVolume);
			o.put("Seats", this.seats);
			o.put("CabinType", this.cabinType);
			o.put("AxisCount", this.axisCount);
			o.put("MotoHours", this.motoHours);
			o.put("Displacement", this.displacement);
			putString(o, "Name", this.name);
			o.put("Seasonality", this.seasonality);
			o.put("Spikes", this.spikes);
			putFloat(o, "Diameter", this.diameter);
			putFloat(o, "WheelWidth", this.wheelWidth);
			o.put("Width", this.width);
			o.put("Height", this.height);
			o.put("Count", this.count);
			o.put("Type", this.type);
			o.put("Material", this.material);
			o.put("HolesCount", this.holesCount);
			putFloat(o, "HoleDiameter", this.holeDiameter);
			putFloat(o, "Sortie", this.sortie);
			o.put("Price", this.price);
			putFlag(o, "Chaffer", this.chaffer);
			putDate(o, "DateCreate", this.dateCreate);
			putDate(o, "DateValid", this.dateValid);
			putDate(o, "DateUpdate", this.dateUpdate);
			putFlag(o, "IsVisible", this.visible);
			o.put("opt_InState", this.inState);
			o.put("IsNew", this.isNew);
			o.put("Moderate", this.moderate);
			putFlag(o, "Important", this.important);
			putFlag(o, "IsFavorite", this.favorite);
			putString(o, "FavRemark", this.favRemark);
			putFlag(o, "Exchange", this.exchange);
			putString(o, "CityCode", this.cityCode);
			if (this.photos != null)
				o.put("Photo", this.photos.toJson());
			result = o.toString();
		} catch (Exception localException) {
		}
		return result;
	}

	/**
	 * Both isActive and isPendingModeration require isNew to equal 2 and differ only on moderate,
	 * so at most one is true. For example, isNew=2 with moderate=0 is pending, and with moderate=5
	 * it is active.
	 */
	public final boolean isActive() {
		return (this.isNew == 2L) && (this.moderate != 0L);
	}

	public final boolean isPendingModeration() {
		return (this.isNew == 2L) && (this.moderate == 0L);
	}

	/**
	 * True only when inState is 0 and isNew is not 2, so a draft is never active or pending.
	 * isNew=2 with inState=0 is not a draft.
	 */
	public final boolean isDraft() {
		return (this.inState == 0L) && (this.isNew != 2L);
	}

	public int describeContents() {
		return 0;
	}

	/**
	 * The field order here is the wire format that the Parcel constructor reads back. Most strings
	 * pass through orEmpty so writeString receives "" instead of null, while modification is
	 * written as it is.
	 */
	public void writeToParcel(Parcel dest, int asParcelable) {
		dest.writeLong(this.advId);
		dest.writeLong(this.userId);
		dest.writeString(orEmpty(this.rubric));
		dest.writeLong(this.brand);
		dest.writeLong(this.model);
		dest.writeString(this.modification);
		dest.writeLong(this.year);
		dest.writeLong(this.mileage);
		dest.writeLong(this.color);
		// Written as a long to match the readLong on the reading side.
		dest.writeLong(this.metallic ? 1L : 0L);
		dest.writeLong(this.rudder);
		dest.writeLong(this.gearbox);
		dest.writeLong(this.drive);
		dest.writeLong(this.bodyType);
		dest.writeLong(this.status);
		dest.writeFloat(this.engineCapacity);
		dest.writeLong(this.enginePower);
		dest.writeLong(this.fuel);
		dest.writeLong(this.engineType);
		dest.writeLong(this.destiny);
		dest.writeLong(this.capacity);
		dest.writeLong(this.vanVolume);
		dest.writeLong(this.seats);
		dest.writeLong(this.cabinType);
		dest.writeLong(this.axisCount);
		dest.writeLong(this.motoHours);
		dest.writeLong(this.displacement);
		dest.writeString(orEmpty(this.name));
		dest.writeLong(this.seasonality);
		dest.writeLong(this.spikes);
		dest.writeFloat(this.diameter);
		dest.writeFloat(this.wheelWidth);
		dest.writeLong(this.width);
		dest.writeLong(this.height);
		dest.writeLong(this.count);
		dest.writeLong(this.type);
		dest.writeLong(this.material);
		dest.writeLong(this.holesCount);
		dest.writeFloat(this.holeDiameter);
		dest.writeFloat(this.sortie);
		dest.writeLong(this.price);
		dest.writeInt(this.chaffer ? 1 : 0);
		// Null dates become -1, the marker that toCalendar turns back into null.
		dest.writeLong(toTimestamp(this.dateCreate));
		dest.writeLong(toTimestamp(this.dateValid));
		dest.writeLong(toTimestamp(this.dateUpdate));
		dest.writeInt(this.visible ? 1 : 0);
		dest.writeLong(this.inState);
		dest.writeString(orEmpty(this.title));
		dest.writeLong(this.isNew);
		dest.writeLong(this.moderate);
		dest.writeInt(this.important ? 1 : 0);
		dest.writeInt(this.favorite ? 1 : 0);
		dest.writeString(orEmpty(this.favRemark));
		dest.writeInt(this.exchange ? 1 : 0);
		dest.writeString(orEmpty(this.cityCode));
		// asParcelable is the flags argument, passed on to the nested Photos write.
		dest.writeParcelable(this.photos, asParcelable);
	}

	private static String orEmpty(String src) {
		return src == null ? "" : src;
	}

	/**
	 * -1 is reserved as the null marker, so a date whose timestamp is exactly -1 comes back as
	 * null after a round trip.
	 */
	private static long toTimestamp(GregorianCalendar date) {
		return date == null ? -1L : CalendarUtils.toTimestamp(date);
	}

	private static GregorianCalendar toCalendar(long value) {
		return value == -1L ? null : CalendarUtils.toCalendar(value);
	}
}

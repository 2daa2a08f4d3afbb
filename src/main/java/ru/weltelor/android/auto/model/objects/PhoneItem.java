package ru.weltelor.android.auto.model.objects;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import org.json.JSONObject;

/**
 * Phone of an advertisement: area code, number and extra text (extension or comment), as the
 * "Code", "Number" and "Extra" keys. Equal phones have equal parts.
 */
public class PhoneItem implements Parcelable {
    public static final Parcelable.Creator CREATOR = new PhoneItemCreator();
    public String code = "";
    public String number = "";
    public String extra = "";

    public PhoneItem() {
    }

    /**
     * A null object gives an empty phone.
     */
    public PhoneItem(JSONObject json) {
        if (json != null) {
            code = json.optString("Code");
            number = json.optString("Number");
            extra = json.optString("Extra");
        }
    }

    PhoneItem(Parcel in) {
        code = in.readString();
        number = in.readString();
        extra = in.readString();
    }

    public final void setCode(String code) {
        this.code = code;
    }

    public final void setNumber(String number) {
        this.number = number;
    }

    public final void setExtra(String extra) {
        this.extra = extra;
    }

    /**
     * The number to dial: area code followed by the number.
     */
    public final String getNumber() {
        return code + number;
    }

    /**
     * As the details list it: the number, then the extra text if any.
     */
    @Override
    public String toString() {
        return TextUtils.isEmpty(extra) ? getNumber() : getNumber() + " " + extra;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof PhoneItem)) {
            return false;
        }
        PhoneItem p = (PhoneItem) o;
        return TextUtils.equals(code, p.code) && TextUtils.equals(number, p.number) && TextUtils.equals(extra, p.extra);
    }

    @Override
    public int hashCode() {
        return (code + "/" + number + "/" + extra).hashCode();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(code);
        dest.writeString(number);
        dest.writeString(extra);
    }
}

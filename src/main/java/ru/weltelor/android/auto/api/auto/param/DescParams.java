/*
 * Carries three display strings of a search through a Parcel, always in the order brand, models,
 * city. CREATOR rebuilds an instance through the package-private Parcel constructor.
 */
package ru.weltelor.android.auto.api.auto.param;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Display names of a search: the brand, the models and the city, shown with the query.
 */
public class DescParams implements Parcelable
{
    public static final Parcelable.Creator CREATOR = new DescParamsCreator();
    public String brand = "";
    public String models = "";
    public String city = "";

    public DescParams()
    {
    }

    public DescParams(String brand, String models, String city)
    {
        this.brand = brand;
        this.models = models;
        this.city = city;
    }

    DescParams(Parcel in)
    {
        // Java evaluates the arguments left to right, so the first string read becomes brand,
        // matching the order writeToParcel uses.
        this(in.readString(), in.readString(), in.readString());
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(brand);
        dest.writeString(models);
        dest.writeString(city);
    }
}

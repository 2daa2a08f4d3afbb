package ru.weltelor.android.auto.model.objects;

import android.os.Parcel;
import android.os.Parcelable;

import ru.weltelor.android.auto.api.auto.param.DescParams;
import ru.weltelor.android.auto.api.auto.param.Params;
import ru.weltelor.android.auto.api.auto.param.RubricParams;

/**
 * A search kept on the device (guest history): its name, rubric, filter and display names.
 */
public class TempQuery implements Parcelable {
    public static final Parcelable.Creator<TempQuery> CREATOR = new Parcelable.Creator<TempQuery>() {
        @Override
        public TempQuery createFromParcel(Parcel in) {
            return new TempQuery(in);
        }

        @Override
        public TempQuery[] newArray(int size) {
            return new TempQuery[size];
        }
    };
    public String name;
    public RubricParams rubric;
    public Params params;
    public DescParams descParams;

    public TempQuery(String name, RubricParams rubric, Params params, DescParams descParams) {
        this.name = name;
        this.rubric = rubric;
        this.params = params;
        this.descParams = descParams;
    }

    TempQuery(Parcel in) {
        this(in.readString(), (RubricParams) in.readParcelable(RubricParams.class.getClassLoader()),
                (Params) in.readParcelable(Params.class.getClassLoader()),
                (DescParams) in.readParcelable(DescParams.class.getClassLoader()));
    }

    public final String getTitle() {
        return name;
    }

    public final Params getParams() {
        return params;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeParcelable(rubric, flags);
        dest.writeParcelable(params, flags);
        dest.writeParcelable(descParams, flags);
    }
}

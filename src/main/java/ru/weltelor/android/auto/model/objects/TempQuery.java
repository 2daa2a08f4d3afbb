/*
 * Keeps a search run on the device with its raw name, rubric, filter and display parameters. From
 * these it builds the title and description that Query exposes to the query lists. The Parcel
 * stores only the four source objects. Reading it back runs the public constructor, so title and
 * description are rebuilt from the config at that moment, and the id is always 0.
 */
package ru.weltelor.android.auto.model.objects;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import ru.weltelor.android.auto.App;
import ru.weltelor.android.auto.api.auto.param.DescParams;
import ru.weltelor.android.auto.api.auto.param.Params;
import ru.weltelor.android.auto.api.auto.param.RubricParams;

/**
 * A search kept on the device (guest history): its name, rubric, filter and display names.
 */
public class TempQuery extends Query implements Parcelable {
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
    /**
     * The name as given, possibly empty. Query's own private name holds the shown title instead.
     */
    public String name;
    public RubricParams rubric;
    public Params params;
    public DescParams descParams;

    /**
     * rubric and descParams must not be null, since both are dereferenced while building the super
     * arguments.
     */
    public TempQuery(String name, RubricParams rubric, Params params, DescParams descParams) {
        // Shown in the query lists: the name, else the rubric's title, over the brand, models and city.
        super(0, TextUtils.isEmpty(name) ? App.getConfigHolder().getTitle(rubric.rubric, rubric.subrubric) : name,
                describe(descParams), rubric.rubric, rubric.subrubric);
        this.name = name;
        this.rubric = rubric;
        this.params = params;
        this.descParams = descParams;
    }

    /**
     * Joins the non-empty brand, models and city with ", " in that order. For brand "A", empty
     * models and city "C" the result is "A, C"; if all three are empty it is "".
     */
    private static String describe(DescParams desc) {
        StringBuilder text = new StringBuilder();
        for (String s : new String[]{desc.brand, desc.models, desc.city}) {
            if (!TextUtils.isEmpty(s)) text.append(text.length() > 0 ? ", " : "").append(s);
        }
        return text.toString();
    }

    /**
     * Reads in writeToParcel's order: name, rubric, params, descParams, each loaded with its own
     * class's loader.
     */
    TempQuery(Parcel in) {
        this(in.readString(), (RubricParams) in.readParcelable(RubricParams.class.getClassLoader()),
                (Params) in.readParcelable(Params.class.getClassLoader()),
                (DescParams) in.readParcelable(DescParams.class.getClassLoader()));
    }

    /** The name, else the rubric's title, as the query lists show it. */
    public final String getTitle() {
        // Query's getName returns the title passed to super, not this class's name field, so an
        // empty name yields the rubric's title.
        return getName();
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

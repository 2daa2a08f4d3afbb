/*
 * Adds a rubric and subrubric to the base parameters. They are appended after regid and token in
 * toParams and written after the base fields in the Parcel. The create factories fill regId from
 * the app configuration, and fill token from the account only when the user is authorized.
 * Equality and hashing use only rubric and subrubric.
 */
package ru.weltelor.android.auto.api.auto.param;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import ru.weltelor.android.auto.App;
import ru.weltelor.android.auto.app.CatalogReference;

public class RubricParams extends BaseParams
{
    public RubricParams()
    {
        this.rubric = "";
        this.subrubric = "";
    }

    /**
     * The implicit BaseParams() constructor runs first. Then this class's readFromParcel reads the
     * base fields before rubric and subrubric, the same order writeToParcel uses.
     */
    public RubricParams(Parcel parcel)
    {
        this.rubric = "";
        this.subrubric = "";
        readFromParcel(parcel);
    }

    private RubricParams(String rubric, String subrubric, String regId, String token)
    {
        super(regId, token);
        this.rubric = rubric;
        this.subrubric = subrubric;
    }

    /**
     * CatalogReference splits the combined rubric string into its rubric and subrubric parts.
     */
    public static RubricParams fromRubricString(String rubricString)
    {
        return create(CatalogReference.getRubric(rubricString), CatalogReference.getSubrubric(rubricString));
    }

    /**
     * The token stays empty for an unauthorized user, and toParams then leaves it out.
     */
    public static RubricParams create(String rubric, String subrubric)
    {
        String token = "";
        if (App.isAuthorized())
        {
            token = App.getAuthManager().storage.getAccount().token;
        }
        return new RubricParams(rubric, subrubric, App.getConfigId(), token);
    }

    public static final Parcelable.Creator CREATOR = new RubricParamsCreator();
    public String rubric;
    public String subrubric;

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public final Params toParams()
    {
        Params params = super.toParams();
        if (!TextUtils.isEmpty(this.rubric))
        {
            params.addPair("rubric", this.rubric);
        }
        if (!TextUtils.isEmpty(this.subrubric))
        {
            params.addPair("subrubric", this.subrubric);
        }
        return params;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        super.writeToParcel(dest, 0);
        dest.writeString(this.rubric);
        dest.writeString(this.subrubric);
    }

    @Override
    protected final void readFromParcel(Parcel src)
    {
        super.readFromParcel(src);
        this.rubric = src.readString();
        this.subrubric = src.readString();
    }

    /**
     * Returns "" when rubric is null and rubric alone when subrubric is null. Otherwise it joins
     * the two with a slash: cars and used give cars/used, while an empty subrubric still yields
     * cars/.
     */
    public final String getRubricPath()
    {
        return this.rubric == null ? "" : this.subrubric == null ? this.rubric : String.format("%s/%s", new Object[]{this.rubric, this.subrubric});
    }

    /**
     * regId and token are ignored, so two instances that differ only in those fields are equal.
     * hashCode uses the same two fields, which keeps it consistent with equals.
     */
    @Override
    public boolean equals(Object o)
    {
        boolean k = true;
        if (this != o)
        {
            if ((o != null) && (getClass() == o.getClass()))
            {
                RubricParams that = (RubricParams)o;
                if (this.rubric != null ? this.rubric.equals(that.rubric) : that.rubric == null)
                {
                    if (this.subrubric != null ? !this.subrubric.equals(that.subrubric) : that.subrubric != null)
                    {
                        k = false;
                    }
                }
                else
                {
                    k = false;
                }
            }
            else
            {
                k = false;
            }
        }
        return k;
    }

    @Override
    public int hashCode()
    {
        int result = this.rubric != null ? this.rubric.hashCode() : 0;
        result = 31 * result + (this.subrubric != null ? this.subrubric.hashCode() : 0);
        return result;
    }
}

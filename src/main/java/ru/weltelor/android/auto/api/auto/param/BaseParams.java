/*
 * Carries the region id and auth token that go with API calls, and converts them to Params and to
 * and from a Parcel. createForApp fills regId from the app configuration and fills token from the
 * account only when the user is authorized. toParams leaves out empty values.
 */
package ru.weltelor.android.auto.api.auto.param;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import ru.weltelor.android.auto.App;

public class BaseParams implements Parcelable
{
    public BaseParams()
    {
        this.regId = "";
        this.token = "";
    }

    /**
     * Both fields get empty defaults before reading. The Parcel must hold regId and then token,
     * the order writeToParcel writes them.
     */
    public BaseParams(Parcel in)
    {
        this.regId = "";
        this.token = "";
        readFromParcel(in);
    }

    public BaseParams(String regId, String token)
    {
        this.regId = regId;
        this.token = token;
    }

    public static final Parcelable.Creator CREATOR = new BaseParamsCreator();
    public String regId;

    public static BaseParams createForApp()
    {
        String token = "";
        if (App.isAuthorized())
        {
            token = App.getAuthManager().storage.getAccount().token;
        }
        return new BaseParams(App.getConfigId(), token);
    }

    public String token;

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(this.regId);
        dest.writeString(this.token);
    }

    protected void readFromParcel(Parcel src)
    {
        this.regId = src.readString();
        this.token = src.readString();
    }

    /**
     * Subclasses call this first and then append their own pairs, as RubricParams does with rubric
     * and subrubric.
     */
    public Params toParams()
    {
        Params params = new Params();
        if (!TextUtils.isEmpty(this.regId))
        {
            params.addPair("regid", this.regId);
        }
        if (!TextUtils.isEmpty(this.token))
        {
            params.addPair("token", this.token);
        }
        return params;
    }
}

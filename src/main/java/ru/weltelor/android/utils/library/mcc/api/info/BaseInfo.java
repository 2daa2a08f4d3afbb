/*
 * Holds application and service info as plain public fields, filled by InfoParser.parseFields or
 * by the ServiceEntry setters, and exposes them through the Info, AppInfo and ServiceInfo getters.
 * Each getter returns its field as it is, without copying or checks, so a caller that assigns a
 * field directly changes what every getter returns.
 */
package ru.weltelor.android.utils.library.mcc.api.info;

/**
 * Application info as the info service returns it. Text fields are never null.
 */
public class BaseInfo implements Info, AppInfo, ServiceInfo
{
    public String name = "";
    /**
     * InfoParser never fills this; only ServiceEntry.setIconId sets it, otherwise it stays 0.
     */
    public int iconResId;
    public String url = "";
    /**
     * Filled from the reply key supportPhone, as email is filled from supportEmail.
     */
    public String phone = "";
    public String email = "";
    public String siteUrl = "";
    public String host = "";
    public String apiUrl = "";
    public String cityName = "";
    public String registerUrl = "";
    public String forgotUrl = "";
    /**
     * InfoParser copies the reply's number as it is, and it is 0 when the key is missing.
     */
    public long announcementTime;
    /**
     * 0 when the reply has no latestVersionCode.
     */
    public int latestVersionCode;
    public String updateUrl = "";
    public String updateTitle = "";
    public String updateMessage = "";
    public String marketWebUrl = "";

    /**
     * Returned as CharSequence because ServiceInfo declares the getter with that type.
     */
    public CharSequence getName()
    {
        return this.name;
    }

    public int getIconResId()
    {
        return this.iconResId;
    }

    public String getUrl()
    {
        return this.url;
    }

    public String getPhone()
    {
        return this.phone;
    }

    public CharSequence getEmail()
    {
        return this.email;
    }

    public String getSiteUrl()
    {
        return this.siteUrl;
    }

    public String getHost()
    {
        return this.host;
    }

    public String getApiUrl()
    {
        return this.apiUrl;
    }

    public String getCityName()
    {
        return this.cityName;
    }

    public String getRegisterUrl()
    {
        return this.registerUrl;
    }

    public String getForgotUrl()
    {
        return this.forgotUrl;
    }

    public long getAnnouncementTime()
    {
        return this.announcementTime;
    }

    public int getLatestVersionCode()
    {
        return this.latestVersionCode;
    }

    public String getUpdateUrl()
    {
        return this.updateUrl;
    }

    public String getUpdateTitle()
    {
        return this.updateTitle;
    }

    public String getUpdateMessage()
    {
        return this.updateMessage;
    }

    public String getMarketWebUrl()
    {
        return this.marketWebUrl;
    }
}

package ru.weltelor.android.utils.library.mcc.api.info;

/**
 * An application service: the package to launch and the activity name sent to it.
 */
public final class ServiceItem extends ServiceEntry implements AppServiceInfo
{
    public String appId = "";
    public String appLink;

    public final void setAppId(String appId)
    {
        this.appId = appId;
    }

    public final void setAppLink(String appLink)
    {
        this.appLink = appLink;
    }

    public final String getPackageName()
    {
        return this.appId;
    }

    public final String getActivityName()
    {
        return this.appLink;
    }
}

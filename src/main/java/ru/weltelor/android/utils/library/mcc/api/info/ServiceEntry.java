package ru.weltelor.android.utils.library.mcc.api.info;

/**
 * A web service: title, icon and site address.
 */
public class ServiceEntry extends BaseInfo
{
    public final void setTitle(String title)
    {
        this.name = title;
    }

    public final void setIconId(int iconId)
    {
        this.iconResId = iconId;
    }

    public final void setUrl(String url)
    {
        this.url = url;
    }
}

package ru.weltelor.android.utils.library.mcc.api.info;

/**
 * A service: its title, icon, site and account pages.
 */
public interface ServiceInfo
{
    public abstract CharSequence getName();

    public abstract int getIconResId();

    public abstract String getUrl();

    public abstract String getRegisterUrl();

    public abstract String getForgotUrl();
}

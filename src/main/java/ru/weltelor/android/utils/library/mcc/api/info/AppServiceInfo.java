package ru.weltelor.android.utils.library.mcc.api.info;

/**
 * A service shipped as an installed application.
 */
public interface AppServiceInfo extends ServiceInfo
{
    public abstract String getPackageName();

    public abstract String getActivityName();
}

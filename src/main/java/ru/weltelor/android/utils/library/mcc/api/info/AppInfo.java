package ru.weltelor.android.utils.library.mcc.api.info;

/**
 * Contacts of an application.
 */
public interface AppInfo
{
    public abstract CharSequence getEmail();

    public abstract String getSiteUrl();
}

package ru.weltelor.android.utils.library.mcc.app;

import android.content.Context;
import android.text.TextUtils;

import ru.weltelor.android.utils.library.versioning.VersionedPreferences;

/**
 * MCC settings: the terms text (HTML) loaded from the service, and the announcement state kept
 * by the app.
 */
public final class MccPrefs extends VersionedPreferences
{
    /**
     * Announcement time taken as already shown when none is stored.
     */
    public long defaultDialogTime = 0;

    public MccPrefs(Context context, String prefsName, int version)
    {
        super(context, prefsName, version);
    }

    @Override
    public void onUpgrade()
    {
    }

    @Override
    public void onReset()
    {
    }

    public final boolean isVersionStored()
    {
        return getPrefs().contains("v");
    }

    public final String getTerms()
    {
        return getPrefs().getString("terms", "");
    }

    final void setTerms(String terms)
    {
        getPrefs().edit().putString("terms", terms).apply();
    }

    public final boolean hasTerms()
    {
        return !TextUtils.isEmpty(getTerms());
    }

    public final boolean isSelected()
    {
        return hasTerms();
    }

    public final String getValue()
    {
        return getTerms();
    }

    public final String getInfoText()
    {
        return getTerms();
    }
}

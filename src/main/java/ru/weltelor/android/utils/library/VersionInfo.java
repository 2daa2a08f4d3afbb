package ru.weltelor.android.utils.library;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

/**
 * userAgent is "appName/versionName (build; Android release; model)".
 */
public final class VersionInfo {
    public String userAgent;

    /**
     * Throws IllegalStateException when the package info can not be read.
     */
    public VersionInfo(Context context, String appName, String build) {
        try {
            String versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            userAgent = appName + "/" + versionName + " (" + build + "; Android " + Build.VERSION.RELEASE + "; " + Build.MODEL + ")";
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}

/*
 * Describes the running device as JSON strings. getDeviceInfo gathers the OS version and Build
 * constants. getDisplayInfo reparses that JSON and adds screen resolution and density for a given
 * Context, returning "" if anything fails.
 */
package ru.weltelor.android.utils.library.mcc;

import android.content.Context;
import android.graphics.Point;
import android.os.Build;

import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

import ru.weltelor.android.utils.library.ConfigUtils;

public final class DeviceInfo
{
    /**
     * Can throw JSONException from put. Callers other than getDisplayInfo must handle it
     * themselves.
     */
    public static String getDeviceInfo()
            throws JSONException
    {
        JSONObject deviceInfo = new JSONObject();

        deviceInfo.put("OSVERSION", System.getProperty("os.version"));
        deviceInfo.put("RELEASE", Build.VERSION.RELEASE);
        deviceInfo.put("SDK", Build.VERSION.SDK_INT);
        deviceInfo.put("DEVICE", Build.DEVICE);
        deviceInfo.put("MODEL", Build.MODEL);
        deviceInfo.put("PRODUCT", Build.PRODUCT);
        deviceInfo.put("BRAND", Build.BRAND);
        deviceInfo.put("DISPLAY", Build.DISPLAY);
        // API 21 and later report all ABIs as one bracketed list under SUPPORTED_ABIS, for example
        // "[arm64-v8a, armeabi-v7a]". Older releases report the two CPU_ABI fields instead.
        if (Build.VERSION.SDK_INT >= 21)
        {
            deviceInfo.put("SUPPORTED_ABIS", Arrays.toString(Build.SUPPORTED_ABIS));
        } else
        {
            //noinspection deprecation
            deviceInfo.put("CPU_ABI", Build.CPU_ABI);
            //noinspection deprecation
            deviceInfo.put("CPU_ABI2", Build.CPU_ABI2);
        }
        deviceInfo.put("HARDWARE", Build.HARDWARE);
        deviceInfo.put("ID", Build.ID);
        deviceInfo.put("MANUFACTURER", Build.MANUFACTURER);
        return deviceInfo.toString();
    }

    /**
     * Any exception, including JSONException or a failing screen-size lookup, is printed and turns
     * the result into "". A caller cannot tell failure from an empty result except by checking for
     * "".
     */
    public static String getDisplayInfo(Context context)
    {
        String result = "";
        try
        {
            JSONObject display = new JSONObject(getDeviceInfo());
            Point size = ConfigUtils.getScreenSize(context);
            // Width and height are joined with "x", so a 1080 by 1920 screen gives "1080x1920".
            display.put("RESOLUTION", size.x + "x" + size.y);
            display.put("DENSITY", context.getResources().getDisplayMetrics().density);
            result = display.toString();
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        return result;
    }
}

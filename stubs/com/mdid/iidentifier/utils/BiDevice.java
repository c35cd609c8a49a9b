package com.mdid.iidentifier.utils;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

/**
 * Stand-in for the BI SDK's device helper. The IMEI and the OAID come only from a device or its
 * maker's service, so they read as "".
 */
public class BiDevice {
    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getIMEI(Context context) {
        return "";
    }

    public static String getOAID(Context context) {
        return "";
    }

    public static String getModel() {
        return Build.MODEL;
    }
}

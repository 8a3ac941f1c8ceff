package com.free.vpn2019.ipchanger.love.helper;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

public class funfun {
    /**
     * Asks the package manager only, so the user is never prompted to install or update.
     */
    public static boolean isGooglePlayServicesAvailableSkip(Context context) {
        try {
            context.getPackageManager().getPackageInfo("com.google.android.gms", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * The app's versionCode, or 0 if the package manager does not know it.
     */
    public static int getVersionInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    public static String getbuiltinfo_min() {
        return "\nMANUFACTURER: " + Build.MANUFACTURER + "\nMODEL: " + Build.MODEL
                + "\nRELEASE: " + Build.VERSION.RELEASE + "\nSDK: " + Build.VERSION.SDK_INT;
    }
}

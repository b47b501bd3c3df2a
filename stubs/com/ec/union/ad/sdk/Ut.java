package com.ec.union.ad.sdk;

import android.app.Activity;
import android.content.res.Configuration;
import android.util.Log;

/**
 * Stand-in for the ad-union SDK's utilities that channel adapters call: logging and two checks.
 */
public class Ut {
    private static final String TAG = "ECUnion";

    public static void logI(String msg) {
        Log.i(TAG, msg);
    }

    public static void logD(String msg) {
        Log.d(TAG, msg);
    }

    public static boolean isStringEmpty(String s) {
        return s == null || s.trim().isEmpty();
    }

    public static boolean isScreenOriatationLandscape(Activity activity) {
        return activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }
}

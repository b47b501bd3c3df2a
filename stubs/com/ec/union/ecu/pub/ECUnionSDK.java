/*
 * showClDialog builds its dialog on the activity that onMainActivityCreate stored, so that call
 * has to come first; the other methods use only their own arguments and keep no state.
 */
package com.ec.union.ecu.pub;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.util.Log;

import com.ec.union.ecu.spg.intface.IECELoginResultListener;
import com.ec.union.ecu.spg.intface.IECQuitResultListener;
import com.ec.union.ecu.spg.model.UserInfo;

/**
 * Stand-in for the ad-union SDK's entry point (ad and sign-in service, not rebuilt). The
 * lifecycle hooks do nothing; sign-in succeeds with an empty user; quit and the privacy notice
 * are plain dialogs.
 */
public class ECUnionSDK {
    private static final String TAG = "ECUnion";
    private static Activity mainActivity;

    public static void attachBaseContext(Application app) {
    }

    public static void onApplicationCreate(Application app) {
    }

    public static void onApplicationConfigurationChanged(Application app, Configuration config) {
    }

    public static void onApplicationTerminate(Application app) {
    }

    public static void onApplicationLowMemory(Application app) {
    }

    public static void onMainActivityCreate(Activity activity) {
        mainActivity = activity;
    }

    public static void login(Activity activity, IECELoginResultListener listener) {
        listener.onSuccess(new UserInfo());
    }

    public static void quit(Activity activity, final IECQuitResultListener listener) {
        new AlertDialog.Builder(activity)
                .setMessage("Quit the game?")
                .setPositiveButton("Quit", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onQuit();
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onCancel();
                    }
                })
                .show();
    }

    public static void showClDialog() {
        new AlertDialog.Builder(mainActivity)
                .setTitle("Privacy Policy")
                .setMessage("This game shows ads and sends anonymous usage statistics.")
                .setPositiveButton("OK", null)
                .show();
    }

    public static void jumpSpecialArea(Activity activity) {
        Log.i(TAG, "jumpSpecialArea");
    }

    public static void onStart(Activity activity) {
    }

    public static void onRestart(Activity activity) {
    }

    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }

    public static void onStop(Activity activity) {
    }

    public static void onDestroy(Activity activity) {
    }

    public static void onNewIntent(Activity activity, Intent intent) {
    }

    public static void onConfigurationChanged(Activity activity, Configuration config) {
    }

    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
    }
}

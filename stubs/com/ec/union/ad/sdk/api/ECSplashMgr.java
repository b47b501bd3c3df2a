package com.ec.union.ad.sdk.api;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.ec.union.ad.sdk.platform.ECAdError;
import com.ec.union.ad.sdk.platform.IECAdListener;

/**
 * Stand-in for the ad-union SDK's splash manager (an ad service, not rebuilt): no ad is fetched or
 * drawn. A splash is ready and shown at once and dismissed 3 s later; then the entry activity is
 * started and the splash activity finished.
 */
public class ECSplashMgr {
    private static final String TAG = "ECAd";
    private static final ECSplashMgr INSTANCE = new ECSplashMgr();

    Activity activity;
    private IECAdListener listener;
    private String entryClsNm;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static ECSplashMgr getInstance() {
        return INSTANCE;
    }

    public void createSplash(IECAdListener listener) {
        this.listener = listener;
    }

    public void setSplashEntryClsNm(String entryClsNm) {
        this.entryClsNm = entryClsNm;
    }

    public void showSplash(String posId) {
        if (posId == null || posId.isEmpty()) {
            Log.i(TAG, "SPLASH  failed: empty pos id");
            listener.onAdFailed(new ECAdError("empty pos id"));
            enter();
            return;
        }
        Log.i(TAG, "SPLASH " + posId + " show");
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onAdReady();
                listener.onAdShow();
            }
        });
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Log.i(TAG, "SPLASH " + posId + " dismissed");
                listener.onAdDismissed();
                enter();
            }
        }, 3000);
    }

    private void enter() {
        try {
            activity.startActivity(new Intent(activity, Class.forName(entryClsNm)));
        } catch (ClassNotFoundException e) {
            Log.e(TAG, "no entry class " + entryClsNm);
        }
        activity.finish();
    }
}

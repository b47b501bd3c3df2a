package com.vivo.mobilead.unified.splash;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;

/**
 * Stand-in for the vivo ad SDK's splash (an ad service, not rebuilt): no ad is fetched. It fails
 * before init or for an empty pos id; otherwise it hands over a solid-colour placeholder view,
 * shows, and times over 3 s later.
 */
public class UnifiedVivoSplashAd {
    private final Activity activity;
    private final AdParams params;
    private final UnifiedVivoSplashAdListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public UnifiedVivoSplashAd(Activity activity, UnifiedVivoSplashAdListener listener, AdParams params) {
        this.activity = activity;
        this.params = params;
        this.listener = listener;
    }

    public void loadAd() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                VivoAdError error = params.loadError();
                if (error != null) {
                    listener.onAdFailed(error);
                    return;
                }
                View view = new View(activity);
                view.setBackgroundColor(Color.rgb(0x41, 0x5F, 0xFF));
                listener.onAdReady(view);
                listener.onAdShow();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        listener.onAdTimeOver();
                    }
                }, 3000);
            }
        });
    }
}

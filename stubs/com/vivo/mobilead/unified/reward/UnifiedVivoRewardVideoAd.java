package com.vivo.mobilead.unified.reward;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;

/**
 * Stand-in for the vivo ad SDK's reward video (an ad service, not rebuilt): no video is fetched
 * or played. It fails before init or for an empty pos id; otherwise a load is ready, and a show
 * plays, rewards and closes.
 */
public class UnifiedVivoRewardVideoAd {
    private final AdParams params;
    private final UnifiedVivoRewardVideoAdListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public UnifiedVivoRewardVideoAd(Activity activity, AdParams params, UnifiedVivoRewardVideoAdListener listener) {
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
                } else {
                    listener.onAdReady();
                }
            }
        });
    }

    public void showAd(Activity activity) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onAdShow();
                listener.onRewardVerify();
                listener.onAdClose();
            }
        });
    }
}

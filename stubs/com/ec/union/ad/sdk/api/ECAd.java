/*
 * ready is set only when the posted ready runnable runs, so a play asked for before the main
 * looper runs after loadAd logs "not ready" and fails; banner and feed never play, and each showAd
 * on them loads them again.
 */
package com.ec.union.ad.sdk.api;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.ec.union.ad.sdk.platform.ECAdError;
import com.ec.union.ad.sdk.platform.IECAdListener;

/**
 * Stand-in for the ad-union SDK's ad unit (an ad service, not rebuilt): no ad is fetched or drawn.
 * Loads are always filled; a played ad shows (and rewards, for a reward video) at once and is
 * dismissed 3 s later. Every call logs one line, tag "ECAd": type, pos id and what happened.
 */
public class ECAd {
    private static final String TAG = "ECAd";
    private static final int PLAY_TIME = 3000;

    private final IECAdListener listener;
    private final ECAdType type;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private String posId = "";
    private boolean ready;
    private boolean visible = true;

    public ECAd(Activity activity, IECAdListener listener, ECAdType type) {
        this.listener = listener;
        this.type = type;
    }

    public void loadAd(String posId) {
        if (failEmpty(posId)) {
            return;
        }
        log("load");
        postReady();
    }

    public void showAd(String posId) {
        if (failEmpty(posId)) {
            return;
        }
        if (type == ECAdType.BANNER || type == ECAdType.FEED) {
            log("load and show, visible=" + visible);
            postReady();
        } else if (ready) {
            ready = false;
            log("play");
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onAdShow();
                    if (type == ECAdType.REWARDVIDEO) {
                        listener.onAdReward();
                    }
                }
            });
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    listener.onAdDismissed();
                }
            }, PLAY_TIME);
        } else {
            log("not ready");
            postFailed("no ad ready");
        }
    }

    public boolean isReady() {
        return ready;
    }

    public void setVisibility(boolean visible) {
        this.visible = visible;
        log("visible=" + visible);
    }

    private boolean failEmpty(String posId) {
        this.posId = posId == null ? "" : posId;
        if (this.posId.isEmpty()) {
            log("failed: empty pos id");
            postFailed("empty pos id");
            return true;
        }
        return false;
    }

    private void postReady() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                ready = true;
                listener.onAdReady();
            }
        });
    }

    private void postFailed(final String msg) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onAdFailed(new ECAdError(msg));
            }
        });
    }

    private void log(String what) {
        Log.i(TAG, type + " " + posId + " " + what);
    }
}

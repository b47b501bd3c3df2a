package com.ec.union.vivoad;

import android.app.Application;

import com.ec.union.ad.sdk.Ut;
import com.vivo.mobilead.listener.VInitCallback;
import com.vivo.mobilead.manager.VivoAdManager;
import com.vivo.mobilead.unified.base.VivoAdError;

import org.json.JSONObject;

/**
 * The adapter's entry: the host hands it the application and its parameters through init, and
 * every ad waits for adInit before it asks the vivo SDK for anything.
 */
public class Entry {
    static Application mApp;
    /**
     * Starts empty so that reads made before init get their defaults instead of failing on null.
     */
    static JSONObject mParams = new JSONObject();
    private static boolean isInitSuccess;
    /**
     * Banners and feeds count as visible until the host says otherwise.
     */
    private static boolean isBannerAndFeedVisible = true;

    public interface AdInitCallback {
        void success();

        void failed(String errorMsg);
    }

    /**
     * Called once by the host. params holds "mediaId", "delayTime" (ms) and "circular"
     * ({ srcPosId: [ {"type": "Splash", "posId": "..."} ] }). The SDK is initialised with them on
     * the next adInit.
     */
    public static void init(Application app, JSONObject params) {
        mApp = app;
        mParams = params;
        // Reset so that new params, such as another mediaId, make the next adInit run the SDK init
        // again.
        isInitSuccess = false;
    }

    /**
     * Initialises the vivo SDK on the first successful call after init; later calls answer at
     * once. A failed init is tried again on the next call.
     */
    public static void adInit(final AdInitCallback callback) {
        if (isInitSuccess) {
            callback.success();
            return;
        }
        VivoAdManager.getInstance().init(mApp, mParams.optString("mediaId"), new VInitCallback() {
            // The method name must match VInitCallback's as it is spelt there; @Override makes a
            // mismatch fail to compile.
            @Override
            public void suceess() {
                Ut.logI("vivo init success");
                // Set before the callback, so a callback that calls adInit again is answered at
                // once.
                isInitSuccess = true;
                callback.success();
            }

            @Override
            public void failed(VivoAdError error) {
                Ut.logI("vivo init failed: " + error.toString());
                callback.failed(error.toString());
            }
        });
    }

    /**
     * Records whether banners and feeds may show; this adapter has no Banner or Feed, so it is
     * only kept and logged.
     */
    public static void setBannerAndFeedVisibility(boolean visible) {
        isBannerAndFeedVisible = visible;
        Ut.logI("banner and feed visible=" + isBannerAndFeedVisible);
    }
}

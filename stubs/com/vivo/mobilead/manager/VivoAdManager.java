package com.vivo.mobilead.manager;

import android.app.Application;
import android.text.TextUtils;

import com.vivo.mobilead.listener.VInitCallback;
import com.vivo.mobilead.unified.base.VivoAdError;

/**
 * Stand-in for the vivo ad SDK's manager (an ad service, not rebuilt): init succeeds for any
 * application and non-empty media id, and the stand-in ads fail until it has.
 */
public class VivoAdManager {
    private static final VivoAdManager INSTANCE = new VivoAdManager();

    /** Read by the stand-in ads: true once init has succeeded. */
    public static boolean inited;

    public static VivoAdManager getInstance() {
        return INSTANCE;
    }

    public void init(Application application, String mediaId, VInitCallback callback) {
        if (application == null || TextUtils.isEmpty(mediaId)) {
            callback.failed(new VivoAdError(402, "empty media id or application"));
            return;
        }
        inited = true;
        callback.suceess();
    }
}

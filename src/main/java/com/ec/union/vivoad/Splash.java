/*
 * Shows a vivo splash ad inside the caller's container and relays its events to the caller's
 * listener. show first records its position id and params in static fields, which RewardVideo and
 * SplashInOut read to show the same splash later. After Entry.adInit succeeds, it builds AdParams
 * from showParam (timeout, title and description, orientation) and loads the ad. The ad view is
 * added to the container when ready and removed on time-over or skip. load only signals ready.
 */
package com.ec.union.vivoad;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.ec.union.ad.sdk.Ut;
import com.ec.union.ad.sdk.platform.ECAdError;
import com.ec.union.ad.sdk.platform.IECAd;
import com.ec.union.ad.sdk.platform.IECAdListener;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.splash.UnifiedVivoSplashAd;
import com.vivo.mobilead.unified.splash.UnifiedVivoSplashAdListener;

import org.json.JSONObject;

public class Splash implements IECAd {
    /**
     * Written by every show call; the other classes treat a non-empty id with non-null params as
     * the splash being configured.
     */
    public static String mPosId;
    public static JSONObject mShowParam;
    private UnifiedVivoSplashAd vivoSplashAd;

    @Override
    public void load(Activity activity, ViewGroup container, String posId, JSONObject showParam, IECAdListener adListener) {
        if (adListener != null) {
            adListener.onAdReady();
        }
    }

    @Override
    public void show(final Activity activity, final ViewGroup container, final String posId, final JSONObject showParam, final IECAdListener adListener) {
        // Stored before SDK init, so even a show that later fails leaves these for reuse.
        mPosId = posId;
        mShowParam = showParam;

        Entry.adInit(new Entry.AdInitCallback() {
            @Override
            public void success() {
                // Checked inside success, so a null container is reported through the same failed
                // path as init errors.
                if (container == null) {
                    failed("The splash has no container.");
                    return;
                }
                try {
                    AdParams.Builder builder = new AdParams.Builder(posId);

                    //配置请求超时时长，单位：毫秒
                    builder.setFetchTimeout(5000);
                    try {
                        String fetchTimeoutStr = showParam.optString("fetchTimeout");
                        if (!Ut.isStringEmpty(fetchTimeoutStr)) {
                            int fetchTimeout = Integer.parseInt(fetchTimeoutStr);
                            builder.setFetchTimeout(fetchTimeout);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    String title = showParam.optString("splashTitle");
                    String desc = showParam.optString("splashDesc");

                    // Both title and description must be non-empty; one of them alone is ignored.
                    if (!Ut.isStringEmpty(title) && !Ut.isStringEmpty(desc)) {
                        //配置应用名称和描述信息
                        builder.setAppTitle(title);
                        builder.setAppDesc(desc);
                    }

                    //配置开屏类型。开屏广告分为横版和竖版样式， 这里需要根据媒体开屏实际的类型，正确配置其参数。
                    if (Ut.isScreenOriatationLandscape(activity)) {
                        builder.setSplashOrientation(2);
                    } else {
                        builder.setSplashOrientation(1);
                    }

                    vivoSplashAd = new UnifiedVivoSplashAd(activity, new UnifiedVivoSplashAdListener() {
                        @Override
                        public void onAdReady(View contentView) {
                            // The ad view is attached only when ready. Time-over and skip later
                            // remove every view from the container, not just this one.
                            container.addView(contentView);
                        }

                        @Override
                        public void onAdClick() {
                            if (adListener != null) {
                                adListener.onAdClick();
                            }
                            GlobalControlMgr.setDataForCTR(GlobalControlMgr.AdTypeCTR.Splash, true);
                        }

                        @Override
                        public void onAdTimeOver() {
                            if (adListener != null) {
                                adListener.onAdDismissed();
                            }
                            container.removeAllViews();
                        }

                        @Override
                        public void onAdSkip() {
                            if (adListener != null) {
                                adListener.onAdDismissed();
                            }
                            container.removeAllViews();
                        }

                        @Override
                        public void onAdFailed(VivoAdError vivoAdError) {
                            // A failure reports the SDK code and message and leaves the container
                            // untouched.
                            if (adListener != null) {
                                adListener.onAdFailed(new ECAdError(vivoAdError.getCode(), vivoAdError.getMsg()));
                            }
                        }

                        @Override
                        public void onAdShow() {
                            if (adListener != null) {
                                adListener.onAdShow();
                            }
                            GlobalControlMgr.setDataForCTR(GlobalControlMgr.AdTypeCTR.Splash, false);
                        }
                    }, builder.build());
                    vivoSplashAd.loadAd();
                } catch (Exception e) {
                    // Exceptions while building or loading reach the listener as onAdFailed with
                    // the exception message.
                    e.printStackTrace();
                    if (adListener != null) {
                        adListener.onAdFailed(new ECAdError(e.getMessage()));
                    }
                }
            }

            @Override
            public void failed(String errorMsg) {
                // Also reached directly from success when the container is null.
                if (adListener != null) {
                    adListener.onAdFailed(new ECAdError(errorMsg));
                }
            }
        });
    }

    @Override
    public boolean isReady() {
        // Always true; readiness is not tracked.
        return true;
    }

    @Override
    public void entryAdScenario(String scenarioId) {

    }

    @Override
    public void setVisibility(boolean visibility) {

    }

    @Override
    public void onPause(Activity activity) {

    }

    @Override
    public void onResume(Activity activity) {

    }

    @Override
    public void onStop(Activity activity) {

    }

    @Override
    public void onDestroy(Activity activity) {

    }

    @Override
    public void onRestart(Activity activity) {

    }

    @Override
    public void onStart(Activity activity) {

    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {

    }

    @Override
    public void onSaveInstanceState(Activity activity, Bundle bundle) {

    }

    @Override
    public void onConfigurationChanged(Activity activity, Configuration configuration) {

    }
}

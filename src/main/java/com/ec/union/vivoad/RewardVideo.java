/*
 * Plays a vivo rewarded video and can show the shared Splash ad before or after it. It can also
 * replace the video with an "expand" ad of another type chosen by GlobalControlMgr. show stores
 * its arguments in fields and reads the splash settings, then either shows the splash first or
 * goes straight to isHaveExpand; a before-splash also ends in isHaveExpand, whether it is
 * dismissed or fails. isHaveExpand uses getTargetEcAd when expand data exists, and otherwise uses
 * loadRewardVideo, which plays the video after a delay once it is ready. Every path reports back
 * to the listener given to show.
 */
package com.ec.union.vivoad;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.ec.union.ad.sdk.Ut;
import com.ec.union.ad.sdk.platform.ECAdError;
import com.ec.union.ad.sdk.platform.IECAd;
import com.ec.union.ad.sdk.platform.IECAdListener;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAd;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class RewardVideo implements IECAd {
    /**
     * Listener from the latest show call; the splash-free paths (expand ad and vivo video) relay
     * their events to it.
     */
    private IECAdListener mAdListener;
    /**
     * Set only inside loadRewardVideo's init-success callback; while it is null, showVideoAd
     * reports "not ready" instead of playing.
     */
    private UnifiedVivoRewardVideoAd mUnifiedVivoRewardVideoAd;
    private Activity mActivity;
    private boolean isCloseLoadTip;
    private JSONObject mShowParam;

    private Splash mSplash;
    private boolean isShowingSplash;
    private int showSplashType;
    /**
     * Passed to Config.randomSuccessRate. show uses the current value as its fallback, so a value
     * from an earlier call survives later params that lack the key.
     */
    private int probabilityShowSplash = 100;
    /**
     * Seconds; isOpenSplashJudge multiplies it by 1000 and compares it with the time since
     * lastShowTimesSplash.
     */
    private int intervalShowSplash;
    /**
     * Upper bound for numberOfShowSplashAlready; with the default 3, a fourth splash never passes
     * the count check on this instance.
     */
    private int countShowSplash = 3;
    private long lastShowTimesSplash;
    /**
     * Incremented only in the splash onAdShow callback, never reset.
     */
    private int numberOfShowSplashAlready;
    private String mPosId;

    /**
     * Values compared against showSplashType, which is read from "showSplashType": 1 shows the
     * splash before the video, 2 after it closes, and any other value never shows it.
     */
    private final int splashBefore = 1;
    private final int splashAfter = 2;
    private ViewGroup mContainer;

    private JSONObject mShowParamExpand;
    private String mExpandId;
    private IECAdListener expandListener;
    private IECAd expandAd;
    /**
     * Values are decimal strings; the map is null until the first expand ad is shown, and it is
     * passed as is to GlobalControlMgr.getExpandType.
     */
    private Map<String, String> adShowCount; // key values[1:show count 2:show time]
    private List adListData;//扩围的配置数据
    private String typeName;//扩围的ECAdType名字
    /**
     * Comma-separated types already tried in the current expand chain.
     */
    private StringBuffer strFailType;//扩围加载广告失败的类型
    /**
     * While true, isOpenSplashJudge refuses both the before and the after splash.
     */
    private boolean isHaveExpandFlag = false;//判断是否有需要扩围，默认没有

    /**
     * Nothing is fetched here; readiness is reported at once and all real loading happens in show.
     */
    @Override
    public void load(final Activity activity, ViewGroup container, String posId, JSONObject showParam, IECAdListener adListener) {
        if (adListener != null) {
            adListener.onAdReady();
        }
    }

    @Override
    public void show(Activity activity, ViewGroup container, String posId, JSONObject showParam, final IECAdListener adListener) {
        mAdListener = adListener;
        mActivity = activity;
        mContainer = container;
        mShowParam = showParam;
        mPosId = posId;

        isCloseLoadTip = showParam.optBoolean("isCloseLoadTip");
        showSplashType = showParam.optInt("showSplashType");
        probabilityShowSplash = showParam.optInt("probabilityShowSplash", probabilityShowSplash);
        intervalShowSplash = showParam.optInt("intervalShowSplash");
        countShowSplash = showParam.optInt("countShowSplash", countShowSplash);

        // The splash needs Splash.show to have run earlier and left its position id and params in
        // Splash's static fields; otherwise the flow goes directly to the expand/video choice.
        if (isOpenSplashJudge(splashBefore) && !TextUtils.isEmpty(Splash.mPosId) && Splash.mShowParam != null) {
            showSplash(activity, container);
        } else {
            isHaveExpand();
        }
    }

    /**
     * isShowingSplash blocks a second splash while one is pending; it clears on show, failure or
     * dismissal. Only the before-splash continues to isHaveExpand afterwards; after the
     * after-splash nothing further happens.
     */
    public void showSplash(Activity activity, ViewGroup container) {
        if (isShowingSplash) {
            Ut.logI("RewardVideo 正在展示开屏中。");
            return;
        }

        isShowingSplash = true;

        if (mSplash == null)
            mSplash = new Splash();
        // A new listener is made per call; it feeds the count and timestamp that isOpenSplashJudge
        // checks.
        mSplash.show(activity, container, Splash.mPosId, Splash.mShowParam, new IECAdListener() {
            @Override
            public void onAdReady() {

            }

            @Override
            public void onAdShow() {
                isShowingSplash = false;
                // These two updates drive the count limit and the cool-down interval of later
                // splash checks.
                numberOfShowSplashAlready++;
                lastShowTimesSplash = System.currentTimeMillis();
            }

            @Override
            public void onAdFailed(ECAdError error) {
                Ut.logI("RewardVideo splash failed msg=" + error.toString());
                if (showSplashType == splashBefore) {
                    isHaveExpand();
                }
                isShowingSplash = false;
            }

            @Override
            public void onAdClick() {

            }

            @Override
            public void onAdDismissed() {
                if (splashBefore == showSplashType)
                    isHaveExpand();
                isShowingSplash = false;
            }

            @Override
            public void onAdReward() {

            }
        });
    }

    /**
     * Posts to the main looper after timeMillis ms; the ad field is read when the runnable runs,
     * not when it is posted.
     */
    public void showVideoAd(int timeMillis) {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mUnifiedVivoRewardVideoAd != null) {
                    Ut.logI("开始播放激励视频广告");
                    mUnifiedVivoRewardVideoAd.showAd(mActivity);
                } else {
                    if (mAdListener != null) {
                        mAdListener.onAdFailed(new ECAdError("The video is not ready."));
                    }
                }
            }
        }, timeMillis);
    }

    @Override
    public boolean isReady() {
        // Always true; readiness is handled inside show instead.
        return true;
    }

    /**
     * 判断是否有加载扩围数据和选择几号位广告,判断是否执行
     */
    public boolean isHaveExpand() {
        // Returns true only if getTargetEcAd obtained an expand ad. An exception is only printed,
        // and the listener gets no callback for it.
        boolean isHave = false;

        try {
            String srcPosId = mShowParam.optString("srcPosId");

            if (!TextUtils.isEmpty(srcPosId) && GlobalControlMgr.isHaveCircular(srcPosId)) {
                // adListData is replaced only here; when srcPosId is empty or has no circular
                // config, the list from an earlier call on this instance is used.
                adListData = GlobalControlMgr.getExpandAdData(srcPosId);
                Ut.logD("ad list ===========================" + adListData.toString());
            }
            if (adListData != null && adListData.size() > 0) {
                // The JSON round trip copies the params, so editing the copy leaves mShowParam
                // intact. Example: {"srcPosId":"a","x":1} becomes {"x":1,"isExpand":true}.
                mShowParamExpand = new JSONObject(mShowParam.toString());
                if (mShowParamExpand.has("srcPosId")) {
                    mShowParamExpand.remove("srcPosId");
                    mShowParamExpand.put("isExpand", true);
                }
                if (strFailType == null) strFailType = new StringBuffer();
                strFailType.setLength(0);
                // The fail list restarts as "RewardVideo," on each call and grows by "<type>," per
                // failed candidate, e.g. "RewardVideo,Feed," after a Feed failure.
                strFailType.append(GlobalControlMgr.AdTypeCTR.RewardVideo.name() + ",");
                isHave = getTargetEcAd();
            } else {
                loadRewardVideo();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isHave;
    }

    /**
     * 获取扩围广告对象
     */
    public boolean getTargetEcAd() {
        // Each pick passes the show counts and the fail list to GlobalControlMgr. An empty type
        // ends the chain with loadRewardVideo. The return value reflects expandAd at return time;
        // an asynchronous load failure later sets it to null.
        typeName = GlobalControlMgr.getExpandType(adListData, adShowCount, strFailType.toString());
        Ut.logD("ad expandAdType =========================== " + typeName);
        if (!TextUtils.isEmpty(typeName)) {
            expandAd = GlobalControlMgr.getECAdForType(typeName);
            if (expandAd != null) {
                mExpandId = GlobalControlMgr.getAdDataListPosId(adListData, typeName);
                Ut.logD("ad expandAd ID =========================== " + mExpandId);
                if (!TextUtils.isEmpty(mExpandId)) {
                    // One listener serves both load and show of the expand ad, so its onAdReady is
                    // what triggers the show.
                    expandListener = new IECAdListener() {

                        @Override
                        public void onAdReady() {
                            if (expandAd == null) {
                                Ut.logD("ad load expandAd =========================== null");
                                return;
                            }
                            // Feed ads are only made visible. A Splash type shows with the shared
                            // Splash params when they are set; every other case uses mExpandId and
                            // the copied params.
                            if (typeName.equals(GlobalControlMgr.AdTypeCTR.Feed.name())) {
                                expandAd.setVisibility(true);
                            } else if (typeName.equals(GlobalControlMgr.AdTypeCTR.Splash.name())&&!TextUtils.isEmpty(Splash.mPosId) && Splash.mShowParam != null) {
                                expandAd.show(mActivity, mContainer, Splash.mPosId, Splash.mShowParam, expandListener);
                            } else {
                                expandAd.show(mActivity, mContainer, mExpandId, mShowParamExpand, expandListener);
                            }
                        }

                        @Override
                        public void onAdShow() {
                            if (mAdListener != null)
                                mAdListener.onAdShow();
                            if (typeName.equals(GlobalControlMgr.AdTypeCTR.Feed.name())) {
                                // Banner and feed views stay hidden while a Feed expand ad is up;
                                // onAdDismissed shows them again.
                                Entry.setBannerAndFeedVisibility(false);
                            }
                            addShowCount();
                        }

                        @Override
                        public void onAdFailed(ECAdError ecAdError) {
                            Ut.logD("ad load fail ===========================" + typeName + " " + "msg :" + ecAdError.toString());
                            expandAd = null;
                            // Marks this type as failed and picks again; the chain ends once
                            // getExpandType returns empty, which then loads the vivo video.
                            strFailType.append(typeName + ",");
                            getTargetEcAd();
                        }

                        @Override
                        public void onAdClick() {
                            if (mAdListener != null)
                                mAdListener.onAdClick();
                        }

                        @Override
                        public void onAdDismissed() {
                            if (mAdListener != null) {
                                // Dismissal of any expand ad is reported as a reward first, so the
                                // caller grants it even for ad types that have no reward event.
                                mAdListener.onAdReward();
                                mAdListener.onAdDismissed();
                            }
                            if (typeName.equals(GlobalControlMgr.AdTypeCTR.Feed.name())) {
                                Entry.setBannerAndFeedVisibility(true);
                            }
                            expandAd = null;
                        }

                        @Override
                        public void onAdReward() {
                            if (mAdListener != null)
                                mAdListener.onAdReward();
                        }
                    };

                    expandAd.load(mActivity, mContainer, mExpandId, mShowParamExpand, expandListener);
                } else {
                    // A type without a position id is treated like a failed load and skipped.
                    expandAd = null;
                    strFailType.append(typeName + ",");
                    getTargetEcAd();
                }
            }

        } else {
            loadRewardVideo();
        }
        return expandAd != null;
    }

    //统计广告展示次数
    public void addShowCount() {
        // Example: the first show stores showCount "1", the next "2"; each also stamps
        // "<typeName>_showTime" with the current millis.
        if (adShowCount == null)
            adShowCount = new HashMap<>();
        if (adShowCount.containsKey("showCount")) {
            int showc = Integer.parseInt(adShowCount.get("showCount"));
            showc = showc + 1;
            adShowCount.put("showCount", "" + showc);
        } else {
            adShowCount.put("showCount", "1");
        }
        adShowCount.put(typeName + "_showTime", System.currentTimeMillis() + "");
    }


    public void loadRewardVideo() {
        // The vivo ad is only built after Entry.adInit succeeds; an init failure goes straight to
        // onAdFailed. Each call replaces any earlier ad object.
        Entry.adInit(new Entry.AdInitCallback() {
            @Override
            public void success() {
                AdParams.Builder builder = new AdParams.Builder(mPosId);
                mUnifiedVivoRewardVideoAd = new UnifiedVivoRewardVideoAd(mActivity, builder.build(), new UnifiedVivoRewardVideoAdListener() {
                    @Override
                    public void onAdClick() {
                        if (mAdListener != null) {
                            mAdListener.onAdClick();
                        }
                        // Passes true to GlobalControlMgr.setDataForCTR here, and onAdShow passes
                        // false for the same type.
                        GlobalControlMgr.setDataForCTR(GlobalControlMgr.AdTypeCTR.RewardVideo,true);
                    }

                    @Override
                    public void onAdFailed(VivoAdError error) {
                        Ut.logI("oppo reward video onAdFailed :" + error.toString());
                        if (mAdListener != null) {
                            mAdListener.onAdFailed(new ECAdError(error.toString()));
                        }
                    }

                    @Override
                    public void onAdReady() {
                        Ut.logI("oppo reward video onAdReady");
                        // A positive "showAdDelayTime" in ms wins; a zero, negative or missing
                        // value uses GlobalControlMgr.getDelayTime(). For example, 500 plays the
                        // video 500 ms after ready.
                        int showAdDelayTime = mShowParam.optInt("showAdDelayTime");
                        showVideoAd(showAdDelayTime > 0 ? showAdDelayTime : GlobalControlMgr.getDelayTime());
                    }

                    @Override
                    public void onAdShow() {
                        if (mAdListener != null) {
                            mAdListener.onAdShow();
                        }
                        GlobalControlMgr.setDataForCTR(GlobalControlMgr.AdTypeCTR.RewardVideo,false);
                    }

                    @Override
                    public void onAdClose() {
                        if (mAdListener != null) {
                            mAdListener.onAdDismissed();
                        }
                        // The after-splash starts only after the caller has received onAdDismissed
                        // for the video.
                        if (isOpenSplashJudge(splashAfter) && !TextUtils.isEmpty(Splash.mPosId) && Splash.mShowParam != null) {
                            showSplash(mActivity, mContainer);
                        }
                    }

                    @Override
                    public void onRewardVerify() {
                        if (mAdListener != null) {
                            mAdListener.onAdReward();
                        }
                    }
                });

                mUnifiedVivoRewardVideoAd.loadAd();
            }

            @Override
            public void failed(String errorMsg) {
                if (mAdListener != null) {
                    mAdListener.onAdFailed(new ECAdError(errorMsg));
                }
            }
        });
    }

    /**
     * True only when the random draw, the cool-down and the count check all pass and type equals
     * showSplashType. Example: with a 30 s interval and the last show 20 s ago, 20000 > 30000
     * fails. lastShowTimesSplash starts at 0, so the first cool-down check passes.
     */
    private boolean isOpenSplashJudge(int type) {

        if (isHaveExpandFlag) {
            Ut.logD("splash stop for expand exist");
            return false;
        }

        boolean isRun = false;
        long curTimesMs = System.currentTimeMillis();
        boolean isRunFT = Config.randomSuccessRate(probabilityShowSplash);
        boolean isHaveCD = curTimesMs - lastShowTimesSplash > (intervalShowSplash * 1000);
        boolean isCanshow = numberOfShowSplashAlready < countShowSplash;
        Ut.logD("splash isRunFT=" + isRunFT + ", isHaveCD=" + isHaveCD + ", isCanshow=" + isCanshow);
        isRun = isRunFT && isHaveCD && isCanshow;

        Ut.logD("splash Switch =" + showSplashType);
        // The draw and checks above run even for the wrong type; only this comparison discards
        // them.
        if (type != showSplashType) {
            isRun = false;
        }

        Ut.logD("splash inter isRun=" + isRun);

        return isRun;
    }

    @Override
    public void setVisibility(boolean visibility) {

    }

    @Override
    public void entryAdScenario(String scenarioId) {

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

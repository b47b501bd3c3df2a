/*
 * Decides whether to show the splash again when the app returns from the background, using
 * settings read once from the params Splash stored. showSplash takes the time the app went to the
 * background and loads the settings. If judgeSplashShow passes, it shows a new Splash in a
 * full-screen frame. The splash's onAdShow updates the timestamp and count that later checks use.
 * All state is static and shared by every call.
 */
package com.ec.union.vivoad;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ec.union.ad.sdk.Ut;
import com.ec.union.ad.sdk.platform.ECAdError;
import com.ec.union.ad.sdk.platform.IECAdListener;

public class SplashInOut {
    /**
     * Set by each showSplash call; judgeSplashShow measures the background hold time from it.
     */
    private static long backgroundTime;

    /**
     * Stays false until initParam reads it as true, so nothing is shown before Splash has stored
     * its params.
     */
    private static boolean isOpenSplashHotStart;
    private static int splashHotStartInterval=15;//热启动间隔时间(s)
    private static int splashHotHoldInterval=8;//热启动最短后台保持时间

    private static int numberOfSplashHot =3;//展示次数
    private static int probabilityOfSplashHot=100;//展示概率

    /**
     * 0 at start, so the first cool-down check passes; updated on each hot splash shown.
     */
    public static long lastCurrentTimeMs;
    public static int numberOfSplashHotAlready;

    /**
     * Once set, later changes to Splash.mShowParam are no longer read.
     */
    private static boolean isInit=false;
    public static void initParam(){
        // Runs only after Splash.show has stored its params, and only once. Absent keys keep the
        // field values.
        if(!TextUtils.isEmpty(Splash.mPosId) && Splash.mShowParam != null && !isInit) {
            isInit=true;
            isOpenSplashHotStart=Splash.mShowParam.optBoolean("isOpenSplashHotStart");
            numberOfSplashHot=Splash.mShowParam.optInt("numberOfSplashHot",numberOfSplashHot);
            probabilityOfSplashHot=Splash.mShowParam.optInt("probabilityOfSplashHot",probabilityOfSplashHot);
            splashHotStartInterval=Splash.mShowParam.optInt("splashHotStartInterval",splashHotStartInterval);
            splashHotHoldInterval=Splash.mShowParam.optInt("splashHotHoldInterval",splashHotHoldInterval);
            Ut.logI("hot: posId="+Splash.mPosId+" "+numberOfSplashHot+" "+probabilityOfSplashHot+" "+splashHotStartInterval+" "+splashHotHoldInterval);
        }
    }

    public static void showSplash(Activity activity, long backgroundTime) {
        // Runs before judging, so the first call that finds stored params already uses them.
        initParam();

        SplashInOut.backgroundTime = backgroundTime;

        if (judgeSplashShow()) {
            Splash splash = new Splash();
            // A frame of its own in the content view: Splash empties its container at the end.
            FrameLayout container = new FrameLayout(activity);
            activity.addContentView(container, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            splash.show(activity, container, Splash.mPosId, Splash.mShowParam, new IECAdListener() {
                @Override
                public void onAdShow() {
                    lastCurrentTimeMs=System.currentTimeMillis();
                    numberOfSplashHotAlready++;
                }

                @Override
                public void onAdFailed(ECAdError ecAdError) {

                }

                @Override
                public void onAdDismissed() {

                }

                @Override
                public void onAdReward() {

                }


                @Override
                public void onAdClick() {

                }

                @Override
                public void onAdReady() {

                }
            });
        }
    }

    /**
     * Example with defaults (15 s interval, 8 s hold, 3 shows): backgrounded 10 s ago, last shown
     * 20 s ago, 1 already shown, so every check passes if the random draw does. If backgrounded
     * only 5 s ago, 5000 > 8000 fails.
     */
    private static boolean judgeSplashShow(){
        boolean isRun=false;
        long curTimesMs=System.currentTimeMillis();
        boolean isRunFT = Config.randomSuccessRate(probabilityOfSplashHot);
        boolean isHaveCD=curTimesMs-lastCurrentTimeMs>(splashHotStartInterval *1000);
        boolean isCanshow=numberOfSplashHotAlready < numberOfSplashHot;
        boolean isHold=curTimesMs-backgroundTime>(splashHotHoldInterval *1000);
        Ut.logD("splash hot isRunFT=" + isRunFT + ", isHaveCD=" + isHaveCD + ", isCanshow=" + isCanshow+", isHold="+isHold);
        isRun= isRunFT && isHaveCD && isCanshow && isHold;

        Ut.logD("splash hot Switch="+isOpenSplashHotStart);
        // The switch is applied last, so the random draw and the checks run even when it is off.
        isRun=isOpenSplashHotStart?isRun:false;
        Ut.logD("splash hot isRun=" + isRun);

        return isRun;
    }
}

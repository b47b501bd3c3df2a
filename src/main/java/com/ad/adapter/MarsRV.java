/*
 * Wraps one reward-video ad and reports its state to native code: rewardOut before each load,
 * rewardReady when a load finishes, rewardCallback when the reward is granted. It reloads after
 * each dismissal, and after a failure retries up to twice with 15-second gaps; a successful load
 * restores the retry budget.
 */
package com.ad.adapter;

import android.os.Handler;

import com.ec.union.ad.sdk.api.ECAd;
import com.ec.union.ad.sdk.api.ECAdType;
import com.ec.union.ad.sdk.platform.ECAdError;
import com.ec.union.ad.sdk.platform.IECAdListener;

public class MarsRV
{
    private ECAd rewardVideoAd;
    private String mCode;
    private int retry = 2; /* reload rv up to 2 times */
    private static long mRewardVideoTime;

    public MarsRV(String code)
    {
        mCode = code;
        rewardVideoAd = new ECAd(MarsAdapter.GetInstance().mActivity, new IECAdListener() {
            @Override
            public void onAdShow() {
            }
            @Override
            public void onAdClick() {
            }
            @Override
            public void onAdDismissed() {
                ADLogger.info("RV->Dismissed");
                load();
            }
            @Override
            public void onAdFailed(ECAdError ecAdError) {
                ADLogger.log("RV->Failed: " + ecAdError.toString());
                // With retry at 2, failures go 2 → 1 → 0 and schedule two reloads; a third failure
                // in a row schedules none until onAdReady resets it.
                if (retry > 0)
                {
                    retry = retry - 1;
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            load();
                        }
                    }, 15000);
                }
            }
            @Override
            public void onAdReward() {
                rewardCallback();
            }

            @Override
            public void onAdReady() {
                retry = 2;
                ADLogger.info("RV->Ready");
                rewardReady();
            }
        },ECAdType.REWARDVIDEO);
        load();
    }

    public void load()
    {
        if (rewardVideoAd != null)
        {
            rewardOut();
            rewardVideoAd.loadAd(mCode);
        }
    }

    /**
     * Readiness comes from the SDK's isReady; a miss triggers load so a later call may succeed,
     * and false lets MarsAdapter fall back to another format.
     */
    public  boolean play()
    {
        if (rewardVideoAd != null && rewardVideoAd.isReady())
        {
            ADLogger.info("RV->Play");
            rewardVideoAd.showAd(mCode);
            return true;
        }
        else
        {
            ADLogger.info("RV->Play Fail");
            load();
            return false;
        }
    }

    public native void rewardOut();

    public native void rewardReady();

    public native void rewardCallback();
}

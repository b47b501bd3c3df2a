/*
 * Wraps one full-screen video ad that loads on construction and reloads after each dismissal,
 * relying on the SDK's isReady to decide whether play can show it. Failures get up to two reloads
 * 15 seconds apart, and a ready callback resets that budget.
 */
package com.ad.adapter;

import android.os.Handler;

import com.ec.union.ad.sdk.api.ECAd;
import com.ec.union.ad.sdk.api.ECAdType;
import com.ec.union.ad.sdk.platform.ECAdError;
import com.ec.union.ad.sdk.platform.IECAdListener;

public class MarsUV {
    private ECAd fullVideoAd;
    private  String mCode;
    private static long mFullVideoTime;
    private int retry = 2; /* reload uv up to 2 times */

    public MarsUV(String code)
    {
        mCode = code;
        fullVideoAd = new ECAd(MarsAdapter.GetInstance().mActivity, new IECAdListener() {
            @Override
            public void onAdShow() {
            }
            @Override
            public void onAdClick() {
            }
            @Override
            public void onAdDismissed() {
                ADLogger.info("UV->Dismissed");
                load();
            }
            @Override
            public void onAdFailed(ECAdError ecAdError) {
                ADLogger.log("UV->Failed: " + ecAdError.toString());
                // With three failures in a row, retry goes 2 → 1 → 0, two reloads are scheduled
                // and the third failure schedules none.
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
            }

            @Override
            public void onAdReady() {
                ADLogger.info("UV->Ready");
                retry = 2;
            }
        }, ECAdType.FULLVIDEO);
        load();
    }
    public void load()
    {
        if (fullVideoAd != null)
        {
            this.fullVideoAd.loadAd(mCode);
        }
    }

    /**
     * Returns true only when an ad was ready and showAd was called; otherwise it requests a load
     * and returns false so callers can try another format.
     */
    public  boolean play()
    {
        if (fullVideoAd != null && fullVideoAd.isReady())
        {
            ADLogger.info("UV->Play");
            this.fullVideoAd.showAd(mCode);
            return true;
        }
        else
        {
            ADLogger.log("UV->Play Failed");
            load();
            return false;
        }
    }
}

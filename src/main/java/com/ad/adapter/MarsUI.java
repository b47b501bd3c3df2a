/*
 * Wraps one interstitial ad, tracking readiness itself in isAdReady rather than asking the SDK.
 * Loads start on construction and after dismissal, with up to two delayed retries after failures,
 * and play consumes the ready flag before showing.
 */
package com.ad.adapter;

import android.os.Handler;

import com.ec.union.ad.sdk.api.ECAd;
import com.ec.union.ad.sdk.api.ECAdType;
import com.ec.union.ad.sdk.platform.ECAdError;
import com.ec.union.ad.sdk.platform.IECAdListener;

public class MarsUI {
    private  ECAd interstitialAd;
    private  String mCode;
    private  boolean isAdReady = false;
    private int retry = 2; /* reload ui up to 2 times */

    public MarsUI(String code)
    {
        mCode = code;
        interstitialAd = new ECAd(MarsAdapter.GetInstance().mActivity, new IECAdListener() {
            @Override
            public void onAdShow() {
            }
            @Override
            public void onAdClick() {
            }
            @Override
            public void onAdDismissed() {
                ADLogger.info("UI->Dismissed");
                load();
            }
            @Override
            public void onAdFailed(ECAdError ecAdError) {
                ADLogger.log("UI->Failed: " + ecAdError.toString());
                // Each failure uses one of two 15-second delayed reloads; onAdReady restores the
                // count to 2.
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
                ADLogger.info("UI->Ready");
                retry = 2;
                isAdReady = true;
            }
        },ECAdType.INTERSTITIAL);
        load();
    }
    public void load()
    {
        // Skips loading while an ad is already ready, so calls made while one is loaded don't
        // request another.
        if (interstitialAd != null && isAdReady == false)
        {
            interstitialAd.loadAd(mCode);
        }
    }

    public boolean play()
    {
        if (interstitialAd != null && isAdReady == true)
        {
            ADLogger.info("UI->Play");
            // Cleared before showAd, so the dismissal's load call is let through and a second play
            // can't show the same ad.
            isAdReady = false;
            interstitialAd.showAd(mCode);
            return true;
        }
        else
        {
            ADLogger.log("UI->Play Failed");
            load();
            return false;
        }
    }
}

/*
 * Wraps one banner ad that starts loading on construction and applies a stored show/hide flag to
 * its visibility whenever it becomes ready or show is called. After a dismissal, mPause goes 0 →
 * 1, then to 2 after 30 seconds; resume reloads only in state 2, so a dismissed banner stays away
 * for at least that long.
 */
package com.ad.adapter;

import android.os.Handler;

import com.ec.union.ad.sdk.api.ECAd;
import com.ec.union.ad.sdk.api.ECAdType;
import com.ec.union.ad.sdk.platform.ECAdError;
import com.ec.union.ad.sdk.platform.IECAdListener;

public class MarsBanner
{
    private  ECAd bannerAd;
    private  String mCode;
    private boolean mShow = true;
    /**
     * 0 = normal, 1 = dismissed and waiting, 2 = wait over and eligible for resume to reload.
     */
    private int mPause = 0;

    public MarsBanner(String code)
    {
        mCode = code;
        // GetInstance must already be set, so this is only built after the adapter's constructor,
        // as in MarsAdapter.runAll.
        bannerAd = new ECAd(MarsAdapter.GetInstance().mActivity, new IECAdListener() {
            @Override
            public void onAdShow() {
            }
            @Override
            public void onAdClick() {
            }
            @Override
            public void onAdDismissed() {
                ADLogger.info("BN->Dismissed");
                mPause = 1;
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mPause = 2;
                    }
                }, 30000);
            }
            @Override
            public void onAdFailed(ECAdError ecAdError) {
                ADLogger.log("BN->Failed: " + ecAdError.toString());
            }
            @Override
            public void onAdReward() {
            }

            @Override
            public void onAdReady() {
                ADLogger.info("BN->Ready");
                show();
            }
        },ECAdType.BANNER);
        load();
    }

    public void show()
    {
        if (bannerAd != null)
        {
            this.bannerAd.setVisibility(mShow);
        }

    }

    public void resume()
    {
        if (mPause == 2)
        {
            mPause = 0;
            load();
        }
    }

    public void setBannerShow()
    {
        mShow = true;
    }
    public void setBannerHide()
    {
        mShow = false;
    }

    public void load()
    {
        if (bannerAd != null)
        {
            this.bannerAd.showAd(mCode);
        }
    }
}

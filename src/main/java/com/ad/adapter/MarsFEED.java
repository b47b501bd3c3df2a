/*
 * Wraps one feed ad that loads on construction and stays hidden until show; mShow records the
 * wanted state so a load that finishes later still gets the right visibility.
 */
package com.ad.adapter;

import com.ec.union.ad.sdk.api.ECAd;
import com.ec.union.ad.sdk.api.ECAdType;
import com.ec.union.ad.sdk.platform.ECAdError;
import com.ec.union.ad.sdk.platform.IECAdListener;

public class MarsFEED {
    private ECAd feedAd;
    private  String mCode;
    private boolean mShow = false;
    public MarsFEED(String code)
    {
        mCode = code;
        feedAd = new ECAd(MarsAdapter.GetInstance().mActivity, new IECAdListener() {
            @Override
            public void onAdShow() {
            }
            @Override
            public void onAdClick() {
            }
            @Override
            public void onAdDismissed() {
            }
            @Override
            public void onAdFailed(ECAdError ecAdError) {
                ADLogger.log("Feed=>Failed: " + ecAdError.toString());
            }
            @Override
            public void onAdReward() {
            }

            @Override
            public void onAdReady() {
                ADLogger.info("Feed=>Ready");
                // Applying mShow here covers a load that completes after show or destroy was
                // called.
                feedAd.setVisibility(mShow);
            }
        },ECAdType.FEED);
        load();
    }

    private void load()
    {
        if (feedAd != null)
        {
            this.feedAd.showAd(mCode);
        }
    }

    public void show()
    {
        mShow = true;
        if (feedAd != null)
        {
            feedAd.setVisibility(true);
        }
    }
    /**
     * Hides the ad and starts a fresh load so the next show has content; mShow false keeps that
     * new load hidden when it becomes ready.
     */
    public void destroy()
    {
        mShow = false;
        if (feedAd != null)
        {
            feedAd.setVisibility(false);
            load();
        }
    }


}

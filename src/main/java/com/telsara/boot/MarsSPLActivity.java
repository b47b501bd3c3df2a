/*
 * Splash-ad screen: it sets its layout, runs FakerApp.init, creates a splash ad whose listener
 * only logs ready and failure, names FakerActivity as the entry class, and shows the ad 3000 ms
 * later.
 */
package com.telsara.boot;

import android.os.Bundle;
import android.os.Handler;

import com.ad.adapter.ADLogger;
import com.ec.union.ad.sdk.api.ECSplashActivity;
import com.ec.union.ad.sdk.api.ECSplashMgr;
import com.ec.union.ad.sdk.platform.ECAdError;
import com.ec.union.ad.sdk.platform.IECAdListener;
import com.qq.e.R;

public class MarsSPLActivity extends ECSplashActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.aaa_splash_mars);
        super.onCreate(savedInstanceState);

        // Runs each time this activity is created, including each launch from FakerApp.showSPL
        // when the app comes back.
        FakerApp.getInf().init();

        ECSplashMgr.getInstance().createSplash(new IECAdListener() {
            @Override
            public void onAdReady() {
                ADLogger.info("SPL->Ready");
            }

            @Override
            public void onAdReward() {

            }

            @Override
            public void onAdShow() {

            }

            @Override
            public void onAdClick() {

            }

            @Override
            public void onAdFailed(ECAdError ecAdError) {
                ADLogger.log("SPL->Failed: " + ecAdError.toString());
            }

            @Override
            public void onAdDismissed() {

            }
        });
        // The entry class is given as FakerActivity's full class name.
        ECSplashMgr.getInstance().setSplashEntryClsNm(FakerActivity.class.getName());

        // The Handler belongs to the main thread, so show runs there 3000 ms after createSplash.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                MarsSPLActivity.this.show();
            }
        }, 3000);
    }

    private void show() {
        ECSplashMgr.getInstance().showSplash("1000001079");
    }
}

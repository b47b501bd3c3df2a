package com.ec.union.ad.sdk.api;

import android.app.Activity;
import android.os.Bundle;

/**
 * Stand-in for the ad-union SDK's splash activity: it hands itself to ECSplashMgr, which shows the
 * splash in it and leaves it for the entry activity.
 */
public class ECSplashActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ECSplashMgr.getInstance().activity = this;
    }
}

package com.ec.union.ad.sdk.platform;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.ViewGroup;

import org.json.JSONObject;

/**
 * Stand-in for the ad-union SDK's interface that a channel adapter's ad classes implement; the
 * SDK (the host that loads the adapter) calls them through it.
 */
public interface IECAd {
    void load(Activity activity, ViewGroup container, String posId, JSONObject showParam, IECAdListener adListener);

    void show(Activity activity, ViewGroup container, String posId, JSONObject showParam, IECAdListener adListener);

    boolean isReady();

    void setVisibility(boolean visibility);

    void entryAdScenario(String scenarioId);

    void onPause(Activity activity);

    void onResume(Activity activity);

    void onStop(Activity activity);

    void onDestroy(Activity activity);

    void onRestart(Activity activity);

    void onStart(Activity activity);

    void onNewIntent(Activity activity, Intent intent);

    void onSaveInstanceState(Activity activity, Bundle bundle);

    void onConfigurationChanged(Activity activity, Configuration configuration);
}

/*
 * Drives the vivo adapter by hand under Robolectric. It initialises Entry with a media id and a
 * 1000 ms delay, then shows a Splash with hot start switched on. It then loads and shows a
 * RewardVideo with the showParam read from the system property. Finally it asks SplashInOut for a
 * hot splash as if the app had been away for 10 s. Each phase ends with an idle of the main
 * looper, so its posted callbacks and delayed dismissals run before the next phase begins.
 */
package com.ec.union.vivoad;

import static com.telsara.boot.AppLaunch.idle;

import android.app.Activity;
import android.util.Log;
import android.widget.FrameLayout;

import com.ec.union.ad.sdk.platform.ECAdError;
import com.ec.union.ad.sdk.platform.IECAdListener;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * Does the host's part for the vivo adapter and prints each listener call (tag Example) with the
 * adapter's own log (tag ECUnion). Not a test:
 * mvn -q test -Dtest=VivoAdExample -DshowParam='{"showSplashType":2}'
 */
@RunWith(RobolectricTestRunner.class)
public class VivoAdExample {

    /**
     * Each callback is only logged, and name is put in front so that Splash and RewardVideo lines
     * can be told apart in the output.
     */
    static IECAdListener printer(final String name) {
        return new IECAdListener() {
            @Override
            public void onAdReady() {
                Log.i("Example", name + " onAdReady");
            }

            @Override
            public void onAdShow() {
                Log.i("Example", name + " onAdShow");
            }

            @Override
            public void onAdClick() {
                Log.i("Example", name + " onAdClick");
            }

            @Override
            public void onAdFailed(ECAdError error) {
                Log.i("Example", name + " onAdFailed " + error);
            }

            @Override
            public void onAdDismissed() {
                Log.i("Example", name + " onAdDismissed");
            }

            @Override
            public void onAdReward() {
                Log.i("Example", name + " onAdReward");
            }
        };
    }

    @Test
    public void run() throws Exception {
        // Sends Robolectric's log, the ECUnion lines of the adapter included, to standard output.
        ShadowLog.stream = System.out;
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        // Entry.init must come before any ad so that adInit has the application and media id; the
        // params have no "circular" key, so no expansion ad is configured.
        Entry.init(activity.getApplication(), new JSONObject("{\"mediaId\":\"example-media\",\"delayTime\":1000}"));

        System.out.println("---- Splash.show");
        new Splash().show(activity, container, "example-splash", new JSONObject("{\"isOpenSplashHotStart\":true}"), printer("Splash"));
        // Lets the splash's posted show and its dismissal run before the video starts.
        idle(4000);

        // Without -DshowParam this is {"showSplashType":1}; the same JSON is passed to both load
        // and show.
        JSONObject showParam = new JSONObject(System.getProperty("showParam", "{\"showSplashType\":1}"));
        System.out.println("---- RewardVideo.load, show " + showParam);
        RewardVideo video = new RewardVideo();
        video.load(activity, container, "example-video", showParam, printer("RewardVideo"));
        // show follows load with no idle in between.
        video.show(activity, container, "example-video", showParam, printer("RewardVideo"));
        idle(10000);

        System.out.println("---- SplashInOut.showSplash, 10 s after going to the background");
        // The second argument is the time the app went to the background, here 10 s before now.
        SplashInOut.showSplash(activity, System.currentTimeMillis() - 10000);
        idle(4000);
    }
}

/*
 * Checks the vivo adapter through its listener calls and the views it adds, under Robolectric,
 * advancing the main looper with AppLaunch.idle. setUp gives Entry fresh params before each test,
 * with three "circular" lists. src-splash holds a Feed, then a Splash with pos s2. src-none holds
 * only a Feed, for which getECAdForType has no class. src-no-pos holds a Splash without posId. The
 * tests cover splash timing, reward-video delays, splashes before or after a video, expansion,
 * hot-start splashes, an empty media id and getExpandType.
 */
package com.ec.union.vivoad;

import static com.telsara.boot.AppLaunch.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ec.union.ad.sdk.platform.ECAdError;
import com.ec.union.ad.sdk.platform.IECAdListener;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class VivoAdapterTest {
    private Activity activity;
    private FrameLayout container;
    /**
     * Filled by recorder; showVideo clears it, so each assertion sees only the calls since the
     * last show.
     */
    private final List<String> calls = new ArrayList<>();

    /** Records each listener call by its name. */
    private final IECAdListener recorder = new IECAdListener() {
        public void onAdReady() { calls.add("ready"); }
        public void onAdShow() { calls.add("show"); }
        public void onAdClick() { calls.add("click"); }
        public void onAdFailed(ECAdError error) { calls.add("failed"); }
        public void onAdDismissed() { calls.add("dismissed"); }
        public void onAdReward() { calls.add("reward"); }
    };

    @Before
    public void setUp() throws Exception {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        container = new FrameLayout(activity);
        activity.setContentView(container);
        // Calling Entry.init again resets isInitSuccess, so the first ad of each test starts a new
        // SDK init.
        Entry.init(activity.getApplication(), new JSONObject("{\"mediaId\":\"m1\",\"delayTime\":1000,\"circular\":{"
                + "\"src-splash\":[{\"type\":\"Feed\",\"posId\":\"f1\"},{\"type\":\"Splash\",\"posId\":\"s2\"}],"
                + "\"src-none\":[{\"type\":\"Feed\",\"posId\":\"f1\"}],\"src-no-pos\":[{\"type\":\"Splash\"}]}}"));
    }

    private void showSplash(JSONObject showParam) {
        new Splash().show(activity, container, "s1", showParam, recorder);
    }

    private void showVideo(RewardVideo video, String showParam) throws Exception {
        calls.clear();
        video.show(activity, container, "v1", new JSONObject(showParam), recorder);
    }

    @Test
    public void splashShowsPlaceholderUntilTimeOver() throws Exception {
        // A non-numeric fetchTimeout still gives a splash: its view goes into the container and
        // show comes at once, then dismissed comes and the view is removed within 3000 ms.
        showSplash(new JSONObject("{\"fetchTimeout\":\"soon\"}"));
        idle(0);
        assertEquals(1, container.getChildCount());
        assertEquals(Arrays.asList("show"), calls);
        idle(3000);
        assertEquals(Arrays.asList("show", "dismissed"), calls);
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void rewardVideoPlaysAfterItsDelay() throws Exception {
        RewardVideo video = new RewardVideo();
        // load reports ready before any idle, so the call is made synchronously.
        video.load(activity, container, "v1", new JSONObject(), recorder);
        assertEquals(Arrays.asList("ready"), calls);

        // showAdDelayTime 2000 holds the play back: nothing has come at 1900 ms, and all three
        // calls have come by 2000 ms.
        showVideo(video, "{\"showAdDelayTime\":2000}");
        idle(1900);
        assertTrue(calls.isEmpty());
        idle(100);
        assertEquals(Arrays.asList("show", "reward", "dismissed"), calls);

        // The same instance plays again; without showAdDelayTime it waits 1000 ms, the delayTime
        // given in setUp.
        showVideo(video, "{}");
        idle(900);
        assertTrue(calls.isEmpty());
        idle(100);
        assertEquals(Arrays.asList("show", "reward", "dismissed"), calls);
    }

    @Test
    public void splashBeforeOrAfterVideoUpToItsCount() throws Exception {
        // The first splash is run to its end, so the container is empty when the video begins.
        showSplash(new JSONObject());
        idle(3000);
        RewardVideo before = new RewardVideo();
        // showSplashType 1 with countShowSplash 1 puts a splash in the container first, and the
        // video's calls only arrive between 2000 and 4000 ms, after the splash has gone.
        showVideo(before, "{\"showSplashType\":1,\"countShowSplash\":1}");
        idle(0);
        assertEquals(1, container.getChildCount());
        idle(2000);
        assertTrue(calls.isEmpty());
        idle(2000);
        assertEquals(0, container.getChildCount());
        assertEquals(Arrays.asList("show", "reward", "dismissed"), calls);

        // With the same instance the count of 1 is used up, so no splash comes first and the video
        // plays within the usual 1000 ms.
        showVideo(before, "{\"showSplashType\":1,\"countShowSplash\":1}");
        idle(1000);
        assertEquals(Arrays.asList("show", "reward", "dismissed"), calls);
        assertEquals(0, container.getChildCount());

        // showSplashType 2 puts the splash after the video: the video's calls come first, and the
        // splash view is still in the container at 1000 ms.
        showVideo(new RewardVideo(), "{\"showSplashType\":2}");
        idle(1000);
        assertEquals(Arrays.asList("show", "reward", "dismissed"), calls);
        assertEquals(1, container.getChildCount());

        calls.clear();
        // With a null container and showSplashType 1, the only calls are the video's own, within
        // 1000 ms.
        new RewardVideo().show(activity, null, "v1", new JSONObject("{\"showSplashType\":1}"), recorder);
        idle(1000);
        assertEquals(Arrays.asList("show", "reward", "dismissed"), calls);
    }

    @Test
    public void expansionShowsSplashInPlaceOfVideoOrFallsBack() throws Exception {
        // Feed comes first in src-splash but has no class here, so the Splash with pos s2 is shown
        // in place of the video: one view and show at once, then reward and dismissed once it
        // closes.
        showVideo(new RewardVideo(), "{\"srcPosId\":\"src-splash\"}");
        idle(0);
        assertEquals(1, container.getChildCount());
        assertEquals(Arrays.asList("show"), calls);
        idle(3000);
        assertEquals(Arrays.asList("show", "reward", "dismissed"), calls);

        // src-none leaves no usable type, so the plain video plays within 1000 ms and adds no
        // view.
        showVideo(new RewardVideo(), "{\"srcPosId\":\"src-none\"}");
        idle(1000);
        assertEquals(Arrays.asList("show", "reward", "dismissed"), calls);
        assertEquals(0, container.getChildCount());

        // A Splash entry without posId also ends in the plain video.
        showVideo(new RewardVideo(), "{\"srcPosId\":\"src-no-pos\"}");
        idle(1000);
        assertEquals(Arrays.asList("show", "reward", "dismissed"), calls);
    }

    @Test
    public void hotStartSplashNeedsLongAbsenceAndStopsAtItsNumber() throws Exception {
        // Allows at most 2 hot splashes with no interval between them; this first splash is the
        // cold one and is run to its end.
        showSplash(new JSONObject("{\"isOpenSplashHotStart\":true,\"numberOfSplashHot\":2,\"splashHotStartInterval\":0}"));
        idle(3000);
        // Hot splashes go into the activity's content view, next to the container, not inside it.
        ViewGroup content = activity.findViewById(android.R.id.content);

        // An absence of 5 s is too short: the content still holds only the container.
        SplashInOut.showSplash(activity, System.currentTimeMillis() - 5000);
        idle(0);
        assertEquals(1, content.getChildCount());

        // Each round is 9 s away. Rounds 0 and 1 each add a holder with a splash in it, so the
        // content has 2 and then 3 children. Round 2 adds none, because the number of 2 is
        // reached, so the last holder is round 1's, emptied once its splash closed.
        for (int shown = 0; shown < 3; shown++) {
            Thread.sleep(2); // the interval between hot splashes is timed with the real clock
            SplashInOut.showSplash(activity, System.currentTimeMillis() - 9000);
            idle(0);
            assertEquals(Math.min(shown + 2, 3), content.getChildCount());
            assertEquals(shown < 2 ? 1 : 0, ((ViewGroup) content.getChildAt(content.getChildCount() - 1)).getChildCount());
            idle(3000);
        }
        // The container stays first, and the holders are left in place after their splashes close.
        assertEquals(container, content.getChildAt(0));
        assertEquals(0, ((ViewGroup) content.getChildAt(1)).getChildCount());
    }

    @Test
    public void emptyMediaIdFailsTheVideo() throws Exception {
        // With an empty mediaId, the video's only call is failed.
        Entry.init(activity.getApplication(), new JSONObject("{\"mediaId\":\"\"}"));
        showVideo(new RewardVideo(), "{}");
        idle(1000);
        assertEquals(Arrays.asList("failed"), calls);
    }

    @Test
    public void expandTypeSkipsFailedAndUnknownTypesAndPicksLeastRecentlyShown() throws Exception {
        // Feed has no class in getECAdForType, so it is skipped in every case below.
        List<JSONObject> list = Arrays.asList(new JSONObject("{\"type\":\"Feed\"}"),
                new JSONObject("{\"type\":\"Splash\"}"), new JSONObject("{\"type\":\"RewardVideo\"}"));
        // split drops the trailing empty string, so only RewardVideo counts as failed; Splash is
        // then the only candidate left.
        assertEquals("Splash", GlobalControlMgr.getExpandType(list, null, "RewardVideo,"));
        Map<String, String> shown = new HashMap<>();
        shown.put("Splash_showTime", "200");
        shown.put("RewardVideo_showTime", "100");
        // 100 is older than 200, so RewardVideo is picked over Splash.
        assertEquals("RewardVideo", GlobalControlMgr.getExpandType(list, shown, ""));
        // When every usable type has failed, or the list is empty, the result is an empty string.
        assertEquals("", GlobalControlMgr.getExpandType(list, shown, "RewardVideo,Splash,"));
        assertEquals("", GlobalControlMgr.getExpandType(Collections.emptyList(), shown, ""));
    }
}

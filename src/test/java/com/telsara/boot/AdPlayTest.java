/*
 * Plays ads the way the game does outside its events: after idle time, from MarsAdapter's
 * reward-video and continue-UI calls. Each test then checks the ECAd log and the continue panel's
 * views. startApp clears the log after AppLaunch.start, so the ad lines written while starting are
 * not seen.
 */
package com.telsara.boot;

import static com.telsara.boot.AppStartTest.adLog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.ad.adapter.MarsAdapter;
import com.qq.e.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** Ads the game plays outside the event flow: idle, reward video, continue UI. */
@RunWith(RobolectricTestRunner.class)
public class AdPlayTest {
    private FakerActivity game;

    @Before
    public void startApp() {
        game = AppLaunch.start().get();
        ShadowLog.clear();
    }

    @Test
    public void idleForTwentyFiveSecondsPlaysInterstitial() {
        // Added to the 2700 ms that AppLaunch.start has already idled after opening the game, this
        // makes 25 s without a touch.
        AppLaunch.idle(22300);
        assertTrue(adLog().contains("INTERSTITIAL 1000001085 play"));
    }

    @Test
    public void touchCancelsIdleAd() {
        long now = SystemClock.uptimeMillis();
        // A touch down on mars_touchall stops the idle ad: no interstitial plays even after 30 s.
        game.findViewById(R.id.mars_touchall).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        AppLaunch.idle(30000);
        assertFalse(adLog().contains("INTERSTITIAL 1000001085 play"));
    }

    @Test
    public void rewardVideoFallsBackToFullVideoThenInterstitial() {
        // Three calls with no idle between them. The first plays the reward video; once played it
        // is no longer ready, so the second falls back to the full video and the third to
        // interstitial 1000001082.
        MarsAdapter.GetInstance().playRVI();
        MarsAdapter.GetInstance().playRVI();
        MarsAdapter.GetInstance().playRVI();
        assertTrue(adLog().contains("REWARDVIDEO 1000001081 play"));
        assertTrue(adLog().contains("FULLVIDEO 1000001076 play"));
        assertTrue(adLog().contains("INTERSTITIAL 1000001082 play"));

        // Within 3 s the reward video's dismissal is logged under tag PJ, and the unit is loaded
        // again.
        AppLaunch.idle(3000);
        assertTrue(ShadowLog.getLogsForTag("PJ").stream().anyMatch(l -> l.msg.endsWith("RV->Dismissed")));
        assertTrue(adLog().contains("REWARDVIDEO 1000001081 load"));
    }

    @Test
    public void continueUiShowsPanelWithFeedUntilHidden() {
        // With the continue UI switched on, playIV shows the result panel with both titles hidden,
        // shows the feed and hides the banner.
        MarsAdapter.GetInstance().setShowActUI(true);
        MarsAdapter.GetInstance().playIV();
        View button = game.findViewById(R.id.result_continue);
        assertEquals(View.VISIBLE, ((View) button.getParent()).getVisibility());
        assertEquals(View.GONE, game.findViewById(R.id.result_title_red).getVisibility());
        assertEquals(View.GONE, game.findViewById(R.id.result_title_blue).getVisibility());
        assertTrue(adLog().contains("FEED 1000001077 visible=true"));
        assertTrue(adLog().contains("BANNER 1000001078 visible=false"));

        ShadowLog.clear();
        // hideContinueUI swaps the feed and banner back; the panel is then closed by the continue
        // button.
        MarsAdapter.GetInstance().hideContinueUI();
        assertTrue(adLog().contains("FEED 1000001077 visible=false"));
        assertTrue(adLog().contains("BANNER 1000001078 visible=true"));

        button.performClick();
        assertEquals(View.GONE, ((View) button.getParent()).getVisibility());
    }
}

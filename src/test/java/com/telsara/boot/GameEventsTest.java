/*
 * Sends game events through FakerActivity.instance.onJniCall, as the native code does, and checks
 * the ad log and the views each event changes. send clears the log and then idles the main looper,
 * so each check sees only what one event and its delayed steps wrote. panel reads the visibility
 * of a view's parent, the panel the view sits in.
 */
package com.telsara.boot;

import static com.telsara.boot.AppStartTest.adLog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.qq.e.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** The game's events, sent as the native library sends them. */
@RunWith(RobolectricTestRunner.class)
public class GameEventsTest {
    private FakerActivity game;

    @Before
    public void startApp() {
        game = AppLaunch.start().get();
    }

    private void send(String event, long idleMillis) {
        ShadowLog.clear();
        FakerActivity.instance.onJniCall(event);
        AppLaunch.idle(idleMillis);
    }

    private int visibility(int id) {
        return game.findViewById(id).getVisibility();
    }

    private int panel(int id) {
        return ((View) game.findViewById(id).getParent()).getVisibility();
    }

    @Test
    public void detailSwapsBannerAndFeed() {
        // StartGame hides the feed and loads and shows it again hidden, shows the banner and hides
        // the privacy panel.
        send("StartGame", 0);
        assertTrue(adLog().contains("FEED 1000001077 visible=false"));
        assertTrue(adLog().contains("FEED 1000001077 load and show, visible=false"));
        assertTrue(adLog().contains("BANNER 1000001078 visible=true"));
        assertEquals(View.GONE, panel(R.id.mars_privacy));

        // EnterDetail plays interstitial 1000001086 within 400 ms, but the feed only shows within
        // the next 100 ms, when the banner is hidden.
        send("EnterDetail", 400);
        assertTrue(adLog().contains("INTERSTITIAL 1000001086 play"));
        assertFalse(adLog().contains("FEED 1000001077 visible=true"));
        AppLaunch.idle(100);
        assertTrue(adLog().contains("FEED 1000001077 visible=true"));
        assertTrue(adLog().contains("BANNER 1000001078 visible=false"));

        // LeaveDetail swaps them back.
        send("LeaveDetail", 0);
        assertTrue(adLog().contains("FEED 1000001077 visible=false"));
        assertTrue(adLog().contains("BANNER 1000001078 visible=true"));
    }

    @Test
    public void resultPanelThenCooldownAdAndContinue() {
        // A red result shows the panel with only the red title and swaps the banner for the feed;
        // interstitial 1000001082 plays within 500 ms.
        send("GameResult_RED", 0);
        assertEquals(View.VISIBLE, panel(R.id.result_continue));
        assertEquals(View.VISIBLE, visibility(R.id.result_title_red));
        assertEquals(View.GONE, visibility(R.id.result_title_blue));
        assertTrue(adLog().contains("BANNER 1000001078 visible=false"));
        assertTrue(adLog().contains("FEED 1000001077 visible=true"));
        AppLaunch.idle(500);
        assertTrue(adLog().contains("INTERSTITIAL 1000001082 play"));

        ShadowLog.clear();
        // Continue closes the panel and swaps the feed back for the banner.
        game.findViewById(R.id.result_continue).performClick();
        assertEquals(View.GONE, panel(R.id.result_continue));
        assertTrue(adLog().contains("FEED 1000001077 visible=false"));
        assertTrue(adLog().contains("BANNER 1000001078 visible=true"));

        // A blue result shows only the blue title.
        send("GameResult_BLUE", 0);
        assertEquals(View.GONE, visibility(R.id.result_title_red));
        assertEquals(View.VISIBLE, visibility(R.id.result_title_blue));
    }

    @Test
    public void mainMenuPlaysCooldownAdOncePerThirtySecondsAlternatingSlots() {
        send("StartGame", 0);
        // The first MainMenu plays interstitial 1000001082 at once and shows the privacy panel
        // again.
        send("MainMenu", 0);
        assertTrue(adLog().contains("INTERSTITIAL 1000001082 play"));
        assertEquals(View.VISIBLE, panel(R.id.mars_privacy));

        send("StartGame", 0);
        // 20 s later a second MainMenu plays nothing, even after a further 20 s of idling.
        send("MainMenu", 20000);
        assertFalse(adLog().stream().anyMatch(l -> l.endsWith(" play")));

        // With 10 s more, 30 s have passed since the first play, and the next MainMenu plays the
        // other slot, full video 1000001076.
        AppLaunch.idle(10000);
        send("StartGame", 0);
        send("MainMenu", 0);
        assertTrue(adLog().contains("FULLVIDEO 1000001076 play"));
    }

    @Test
    public void unknownEventIsOnlyLogged() {
        // An event the code does not know is only logged under tag PJ as callJava, and no ad line
        // is written.
        send("Paused", 0);
        assertTrue(ShadowLog.getLogsForTag("PJ").stream().anyMatch(l -> l.msg.endsWith("callJava: Paused")));
        assertTrue(adLog().isEmpty());
    }
}

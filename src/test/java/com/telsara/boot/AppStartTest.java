/*
 * Checks the start from MarsSPLActivity into FakerActivity: the splash ad, the overlays and the ad
 * units loaded at start. It also checks the splash shown on returning from the background, the
 * quit dialog on back and the privacy dialog. adLog is shared with the other boot tests for
 * reading the ECAd lines.
 */
package com.telsara.boot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.qq.e.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    /** What the ECAd stand-in logged: "TYPE posId what". */
    static List<String> adLog() {
        // Returns every ECAd message since ShadowLog was last cleared, in order.
        return ShadowLog.getLogsForTag("ECAd").stream().map(l -> l.msg).collect(Collectors.toList());
    }

    @Test
    public void splashLeadsToGameWithOverlaysAndAdUnits() {
        FakerActivity game = AppLaunch.start().get();

        assertTrue(adLog().contains("SPLASH 1000001079 show"));
        ViewGroup player = (ViewGroup) game.findViewById(R.id.mars_touchall).getParent();
        // By now the player view holds three children, mars_touchall among them.
        assertEquals(3, player.getChildCount());
        // Each unit has been loaded once at start, and both banner and feed are shown with
        // visible=true.
        for (String unit : new String[] {"BANNER 1000001078 load and show, visible=true", "REWARDVIDEO 1000001081 load",
                "INTERSTITIAL 1000001082 load", "INTERSTITIAL 1000001085 load", "INTERSTITIAL 1000001086 load",
                "FULLVIDEO 1000001076 load", "FEED 1000001077 load and show, visible=true"}) {
            assertTrue(unit, adLog().contains(unit));
        }
        // Before any game event, the privacy panel is visible and the more button is hidden.
        assertEquals(View.VISIBLE, ((View) game.findViewById(R.id.mars_privacy).getParent()).getVisibility());
        assertEquals(View.GONE, game.findViewById(R.id.mars_more).getVisibility());
    }

    @Test
    public void hotStartShowsSplashOnlyAfterEightSecondsAway() throws InterruptedException {
        ActivityController<FakerActivity> game = AppLaunch.start();

        // Returning right away starts no activity.
        game.pause().stop();
        game.restart().resume();
        assertNull(shadowOf(game.get().getApplication()).getNextStartedActivity());

        game.pause().stop();
        Thread.sleep(8000); // FakerApp times the absence with the real clock
        // After 8 s away, coming back starts MarsSPLActivity again.
        game.restart().resume();
        Intent next = shadowOf(game.get().getApplication()).getNextStartedActivity();
        assertEquals(MarsSPLActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void backAsksToQuitAndCancelKeepsPlaying() {
        FakerActivity game = AppLaunch.start().get();

        // Back opens a quit dialog; its negative button closes the dialog and leaves the activity
        // running.
        game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // Lets the dismissal the click posted run.
        AppLaunch.idle(100);
        assertFalse(dialog.isShowing());
        assertFalse(game.isFinishing());
    }

    @Test
    public void privacyLabelShowsPrivacyDialog() {
        FakerActivity game = AppLaunch.start().get();

        // A click on the privacy label opens a dialog.
        game.findViewById(R.id.mars_privacy).performClick();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }
}

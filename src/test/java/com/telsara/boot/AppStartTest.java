package com.telsara.boot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import com.qq.e.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    /** What the ECAd stand-in logged: "TYPE posId what". */
    static List<String> adLog() {
        return ShadowLog.getLogsForTag("ECAd").stream().map(l -> l.msg).collect(Collectors.toList());
    }

    @Test
    public void splashLeadsToGameWithOverlaysAndAdUnits() {
        FakerActivity game = AppLaunch.start().get();

        assertTrue(adLog().contains("SPLASH 1000001079 show"));
        ViewGroup player = (ViewGroup) game.findViewById(R.id.mars_touchall).getParent();
        assertEquals(3, player.getChildCount());
        for (String unit : new String[] {"BANNER 1000001078 load and show, visible=true", "REWARDVIDEO 1000001081 load",
                "INTERSTITIAL 1000001082 load", "INTERSTITIAL 1000001085 load", "INTERSTITIAL 1000001086 load",
                "FULLVIDEO 1000001076 load", "FEED 1000001077 load and show, visible=true"}) {
            assertTrue(unit, adLog().contains(unit));
        }
        assertEquals(View.VISIBLE, ((View) game.findViewById(R.id.mars_privacy).getParent()).getVisibility());
        assertEquals(View.GONE, game.findViewById(R.id.mars_more).getVisibility());
    }
}

package com.telsara.boot;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

/**
 * Starts the app as a phone does, from MarsSPLActivity, then plays the game's part: sends each
 * event of -Devents= through FakerActivity.instance.onJniCall and prints the log. Not a test:
 * mvn -q test -Dtest=AppLaunch -Devents=StartGame,GameResult_RED
 */
@RunWith(RobolectricTestRunner.class)
public class AppLaunch {

    /** Runs the splash, opens the FakerActivity it starts and waits out the overlay delay. */
    public static ActivityController<FakerActivity> start() {
        ActivityController<MarsSPLActivity> splash = Robolectric.buildActivity(MarsSPLActivity.class).setup();
        // 7 s covers the splash screen until it starts the next activity.
        idle(7000);
        Intent next = shadowOf(splash.get()).getNextStartedActivity();
        ActivityController<FakerActivity> game = Robolectric.buildActivity(FakerActivity.class, next).setup();
        // Destroys the splash activity as the system would once the game is open.
        splash.pause().stop().destroy();
        // The overlay delay; AdPlayTest counts these 2.7 s toward its 25 s idle.
        idle(2700);
        return game;
    }

    /** Lets the main looper run for millis, in 10 ms steps so that chained posts keep their times. */
    public static void idle(long millis) {
        // First runs whatever is already due, so idle(0) still runs pending posts.
        shadowOf(Looper.getMainLooper()).idle();
        // The last step is shortened: idle(25) runs steps of 10, 10 and 5 ms.
        for (long step = 0; step < millis; step += 10) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(10, millis - step)));
        }
    }

    @Test
    public void run() {
        ShadowLog.stream = System.out;
        start();
        // These events are used when -Devents is not given.
        for (String event : System.getProperty("events", "StartGame,EnterDetail,LeaveDetail,GameResult_RED").split(",")) {
            System.out.println("---- game event: " + event);
            FakerActivity.instance.onJniCall(event);
            idle(4000);
        }
    }
}

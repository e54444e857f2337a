/*
 * Robolectric tests that drive the PengPengAndroid activity through setup, pause, resume and key
 * presses. Each test checks the results through java.util.logging records, which a handler on the
 * root logger turns into "loggerName message" strings. The handler is attached before each test
 * and removed after it. Toasts and the finishing state are also checked, with Robolectric's clock
 * moved by hand.
 */
package org.pridevex.java.PengPengAndroid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PengPengAndroidTest {

    /**
     * Entries keep the order they were logged in, so the last element is the most recent call.
     */
    private final List<String> log = new ArrayList<>();
    private final Handler handler = new Handler() {
        @Override public void publish(LogRecord r) { log.add(r.getLoggerName() + " " + r.getMessage()); }
        @Override public void flush() { }
        @Override public void close() { }
    };
    /**
     * JUnit makes a new instance for each test, so each test gets a fresh activity and an empty
     * log.
     */
    private final ActivityController<PengPengAndroid> controller =
            Robolectric.buildActivity(PengPengAndroid.class);

    /**
     * Records from named loggers pass up to the root logger's handlers, so one handler here sees
     * every logger.
     */
    @Before public void listen() { Logger.getLogger("").addHandler(handler); }

    /**
     * Without removal, later tests' records would also be added to this instance's list.
     */
    @After public void stop() { Logger.getLogger("").removeHandler(handler); }

    @Test public void launch() {
        PengPengAndroid activity = controller.setup().get();
        String options = log.stream().filter(l -> l.startsWith("EgretGameEngine game_engine_init"))
                .findFirst().orElseThrow();
        assertTrue(options, options.contains("egret.runtime.egretRoot="
                + new File(activity.getFilesDir(), "egret").getAbsolutePath()));
        assertTrue(options, options.contains("egret.runtime.gameId=local"));
        assertTrue(options, options.contains("egret.runtime.loaderUrl=game_code_1436239055.zip"));
        // The value must be empty: the pattern needs a comma or the HashMap's closing brace right
        // after the equals sign.
        assertTrue(options, options.matches(".*egret.runtime.updateUrl=[,}].*"));
        View content = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        // Comparing the exact class shows the content is the engine's plain View and not a
        // subclass.
        assertEquals(View.class, content.getClass());
        assertTrue(log.contains("GoogleAnalytics setLocalDispatchPeriod 1800"));
    }

    @Test public void licenceCheckRefuses() {
        controller.setup();
        assertTrue(log.contains("PengPengBall dontAllow"));
        assertFalse(log.contains("PengPengBall allow"));
    }

    @Test public void lifecycle() {
        controller.setup().pause();
        // Comparing with the last entry proves pause reached the engine after every setup call.
        assertEquals("EgretGameEngine game_engine_onPause", log.get(log.size() - 1));
        controller.resume();
        assertEquals("EgretGameEngine game_engine_onResume", log.get(log.size() - 1));
    }

    /**
     * At 2500 ms the first Back shows the exit toast. At 4500 ms, a gap of exactly 2000 ms, Back
     * only toasts again. At 6000 ms, 1500 ms after that press, Back finishes the activity.
     */
    @Test public void backTwiceWithinTwoSecondsExits() {
        PengPengAndroid activity = controller.setup().get();
        assertFalse(activity.onKeyDown(KeyEvent.KEYCODE_A, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A)));
        ShadowSystemClock.advanceBy(Duration.ofMillis(2500));
        assertTrue(back(activity));
        assertEquals(activity.getString(R.string.exit), ShadowToast.getTextOfLatestToast());
        ShadowSystemClock.advanceBy(Duration.ofMillis(2000));
        back(activity);
        assertEquals(2, ShadowToast.shownToastCount());
        assertFalse(activity.isFinishing());
        ShadowSystemClock.advanceBy(Duration.ofMillis(1500));
        back(activity);
        assertTrue(activity.isFinishing());
        assertTrue(log.contains("EgretGameEngine game_engine_onStop"));
    }

    private static boolean back(PengPengAndroid activity) {
        return activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }
}

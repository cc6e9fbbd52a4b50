/*
 * Robolectric tests for the stopwatch screen, which keeps its state in two preferences: a start
 * time while running and an elapsed time while paused. The left button starts, pauses and resumes,
 * and the right button resets. Calling start, reset or pause in the wrong state throws. The
 * display helper joins the hour, minute, second and hundredths views into one string so the tests
 * can compare plain text.
 */
package de.telvaro.smartwatch.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import de.telvaro.smartwatch.preferences.AppPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class StopperSettingsActivityTest {

    private static StopperSettingsActivity open() {
        StopperSettingsActivity a = Robolectric.buildActivity(StopperSettingsActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    /**
     * The hour and its colon are added only when the hour view is visible, for example 01:02:03.45
     * against 59:59.99.
     */
    private static String display(StopperSettingsActivity a) {
        return (a.hourDisplay.getVisibility() == View.VISIBLE ? a.hourDisplay.getText() + ":" : "")
                + a.minuteDisplay.getText() + ":" + a.secondDisplay.getText() + "." + a.millisDisplay.getText();
    }

    @Test
    public void startPauseResumeAndReset() throws Exception {
        StopperSettingsActivity a = open();
        assertEquals("00:00.00", display(a));
        long before = System.currentTimeMillis();
        a.leftButton.performClick();
        long start = AppPreferences.getStopperStart(a);
        // The start time must fall between the instants just before and just after the click.
        assertTrue(a.running && start >= before && start <= System.currentTimeMillis());
        // While running, both starting again and resetting must throw.
        assertThrows(RuntimeException.class, a::startStopper);
        assertThrows(RuntimeException.class, a::resetStopper);

        // The start is a wall-clock time, so real time has to pass. Idling the looper for 60 ms
        // then lets a pending display update run.
        Thread.sleep(150);
        ShadowLooper.idleMainLooper(60, TimeUnit.MILLISECONDS);
        // Comparing strings works here because both have the same fixed width.
        assertTrue(display(a), display(a).compareTo("00:00.15") >= 0);
        a.leftButton.performClick();
        long elapsed = AppPreferences.getStopperElapsed(a);
        assertFalse(a.running);
        assertEquals(0, AppPreferences.getStopperStart(a));
        // Pausing clears the start and keeps an elapsed time bounded below by the sleep and above
        // by the time since start.
        assertTrue(elapsed >= 150 && elapsed <= System.currentTimeMillis() - start);
        shadowOf(Looper.getMainLooper()).idle();
        // For example, 163 ms elapsed shows as 00:00.16, with the hundredths truncated.
        assertEquals(String.format("00:%02d.%02d", elapsed / 1000, elapsed % 1000 / 10), display(a));
        assertThrows(RuntimeException.class, a::pauseStopper);

        // Resuming backdates the start by the elapsed time, so the count goes on from it.
        before = System.currentTimeMillis();
        a.leftButton.performClick();
        long resumed = AppPreferences.getStopperStart(a);
        // Resuming after 163 ms with a click at 10000 must give a start of 9837, and the elapsed
        // value is cleared.
        assertTrue(resumed >= before - elapsed && resumed <= System.currentTimeMillis() - elapsed);
        assertEquals(0, AppPreferences.getStopperElapsed(a));
        a.leftButton.performClick();
        assertTrue(AppPreferences.getStopperElapsed(a) >= elapsed);

        a.rightButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Adding the two preferences checks that both are cleared by reset in one assertion.
        assertEquals(0, AppPreferences.getStopperStart(a) + AppPreferences.getStopperElapsed(a));
        assertEquals("00:00.00", display(a));
    }

    @Test
    public void hoursShowFromOneHourOn() {
        // 3723456 ms is 1 h 2 min 3 s 456 ms, which shows with hundredths 45.
        AppPreferences.setStopperElapsed(3723456, RuntimeEnvironment.getApplication());
        assertEquals("01:02:03.45", display(open()));
        // 3599999 ms is one millisecond under an hour, so the hour field and its colon must be
        // hidden.
        AppPreferences.setStopperElapsed(3599999, RuntimeEnvironment.getApplication());
        StopperSettingsActivity a = open();
        assertEquals("59:59.99", display(a));
        assertEquals(View.GONE, a.colonFirst.getVisibility());
    }
}

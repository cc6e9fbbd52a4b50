/*
 * Robolectric tests for the countdown timer screen, whose hour, minute and second wheels set the
 * duration and show the time left while it runs. Starting stores an end time and a play time 800
 * ms earlier, and schedules an RTC_WAKEUP alarm for PlaySoundReceiver at the play time. Pausing
 * moves the remainder into a time-left preference and clears both times, and reset clears
 * everything. The helpers turn the wheels into milliseconds and check them against the remaining
 * time, allowing for the wheels dropping any fraction of a second.
 */
package de.telvaro.smartwatch.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.os.Looper;

import de.telvaro.smartwatch.preferences.AppPreferences;
import de.telvaro.smartwatch.receivers.PlaySoundReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class TimerSettingsActivityTest {

    /**
     * Uses long arithmetic. For example, wheels at 1, 2 and 3 give (62*60+3)*1000 = 3723000 ms.
     */
    private static long wheelMillis(TimerSettingsActivity a) {
        return ((a.hourWheel.getCurrentItem() * 60L + a.minuteWheel.getCurrentItem()) * 60 + a.secondWheel.getCurrentItem()) * 1000;
    }

    /** The wheels show the time left before `end` between `from` and now, in whole seconds. */
    private static void assertWheelsShowLeft(TimerSettingsActivity a, long end, long from) {
        long shown = wheelMillis(a);
        // The shown value may not exceed the time left at from, and must be above the time left
        // now minus one second, allowing for whole-second truncation.
        assertTrue(shown + " shown, " + (end - from) + " left", shown <= end - from && shown > end - System.currentTimeMillis() - 1000);
    }

    @Test
    public void startPauseResumeAndResetFollowTheWheels() {
        TimerSettingsActivity a = Robolectric.buildActivity(TimerSettingsActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        a.hourWheel.setCurrentItem(1);
        a.minuteWheel.setCurrentItem(2);
        a.secondWheel.setCurrentItem(3);

        long before = System.currentTimeMillis();
        a.leftButton.performClick();
        long end = AppPreferences.getTimerEndTime(a);
        assertTrue(a.running);
        // 3723000 ms is the 1:02:03 set on the wheels, added to a start taken around the click.
        assertTrue(end >= before + 3723000 && end <= System.currentTimeMillis() + 3723000);
        assertEquals(end - 800, AppPreferences.getTimerPlayTime(a));
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) a.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.type);
        assertEquals(end - 800, alarm.triggerAtTime);
        assertEquals(PlaySoundReceiver.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
        // Taken before the looper runs the tick, so it bounds the time left from above.
        long tick = System.currentTimeMillis();
        shadowOf(Looper.getMainLooper()).idle();
        assertWheelsShowLeft(a, end, tick);
        // While running, both starting again and resetting must throw.
        assertThrows(RuntimeException.class, a::startTimer);
        assertThrows(RuntimeException.class, a::resetTimer);

        long pausedAt = System.currentTimeMillis();
        a.leftButton.performClick();
        long left = AppPreferences.getTimerTimeLeft(a);
        assertFalse(a.running);
        // The remainder must lie between the time left at the click and the time left now.
        assertTrue(left <= end - pausedAt && left >= end - System.currentTimeMillis());
        assertEquals(0, AppPreferences.getTimerEndTime(a));
        assertEquals(0, AppPreferences.getTimerPlayTime(a));
        shadowOf(Looper.getMainLooper()).idle();
        // The wheels show the remainder truncated to whole seconds, so 3722640 ms shows as
        // 3722000.
        assertEquals(left / 1000 * 1000, wheelMillis(a));
        assertThrows(RuntimeException.class, a::pauseTimer);

        // Resuming starts again from the wheels, which hold the time left.
        long resumedAt = System.currentTimeMillis();
        a.leftButton.performClick();
        // The new end is at least the truncated remainder after the click, so the dropped fraction
        // of a second is not added back.
        assertTrue(AppPreferences.getTimerEndTime(a) >= resumedAt + left / 1000 * 1000);
        assertEquals(AppPreferences.getTimerEndTime(a) - 800, shadowOf((AlarmManager) a.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm().triggerAtTime);
        // Pause and then reset, after which all three preferences and the wheels must read zero.
        a.leftButton.performClick();
        a.rightButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, AppPreferences.getTimerEndTime(a) + AppPreferences.getTimerTimeLeft(a) + AppPreferences.getTimerPlayTime(a));
        assertEquals(0, wheelMillis(a));
    }

    @Test
    public void ticksCountDownAndClearTheTimerAtItsEnd() throws Exception {
        TimerSettingsActivity a = Robolectric.buildActivity(TimerSettingsActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        a.secondWheel.setCurrentItem(3);
        a.leftButton.performClick();
        long end = AppPreferences.getTimerEndTime(a);
        // More than one second of real time passes, so the tick has a changed remainder to show.
        Thread.sleep(1100);
        long tick = System.currentTimeMillis();
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
        assertWheelsShowLeft(a, end, tick);
        assertTrue(a.running);
        // Sleeps until 50 ms past the end. A further second of looper time then lets the tick that
        // sees the end run.
        Thread.sleep(Math.max(0, end - System.currentTimeMillis() + 50));
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
        assertFalse(a.running);
        assertEquals(0, a.endTime);
        assertEquals(0, wheelMillis(a));
        // The tick runnable is no longer posted to the handler, so counting stops once the end is
        // reached.
        assertFalse(a.handler.hasCallbacks(a.tickRunnable));
    }
}

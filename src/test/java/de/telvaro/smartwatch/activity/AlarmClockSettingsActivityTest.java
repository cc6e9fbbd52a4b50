/*
 * Drives the alarm clock settings screen by turning its hour and minute wheels and pressing the
 * right button. It then checks the stored end time, the alarm scheduled with AlarmManager and the
 * wheels of a reopened screen. Together the two saves pin down the rule: a time whose minute has
 * already begun today moves to tomorrow, and a later one stays today.
 */
package de.telvaro.smartwatch.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.os.Looper;

import de.telvaro.smartwatch.preferences.AppPreferences;
import de.telvaro.smartwatch.receivers.AlarmClockReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class AlarmClockSettingsActivityTest {

    /**
     * Builds the screen through create, start and resume, then idles the main looper so work
     * posted during setup has run.
     */
    private static AlarmClockSettingsActivity open() {
        AlarmClockSettingsActivity a = Robolectric.buildActivity(AlarmClockSettingsActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    @Test
    public void savingSchedulesTheNextOccurrenceAndReopeningRestoresIt() {
        AlarmClockSettingsActivity a = open();
        // before and after bracket the save, so the checks hold whatever moment the screen read
        // the clock at.
        long before = System.currentTimeMillis();
        Calendar now = Calendar.getInstance();
        now.setTimeInMillis(before);
        // The current minute has begun, so its time is already past today.
        int hour = now.get(Calendar.HOUR_OF_DAY);
        int minute = now.get(Calendar.MINUTE);
        a.hourWheel.setCurrentItem(hour);
        a.minuteWheel.setCurrentItem(minute);
        a.rightButton.performClick();
        long after = System.currentTimeMillis();

        long end = AppPreferences.getAlarmClockEndTime(a);
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(end);
        assertEquals(hour * 60 + minute, at.get(Calendar.HOUR_OF_DAY) * 60 + at.get(Calendar.MINUTE));
        // The end time lies on a whole minute: seconds and milliseconds are zero.
        assertEquals(0, at.get(Calendar.SECOND) * 1000 + at.get(Calendar.MILLISECOND));
        at.add(Calendar.DAY_OF_MONTH, -1);
        // end is tomorrow at hh:mm:00, about 24 h minus the seconds already gone, so the 22 h
        // bound leaves room for a daylight saving shift; one day earlier it must lie before after,
        // which rules out two days ahead.
        assertTrue("tomorrow", end > before + 22 * 3600000L && at.getTimeInMillis() < after);
        // The shadow keeps the scheduled alarms, so the type, trigger time and receiver the screen
        // asked for can be read back.
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) a.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.type);
        assertEquals(end, alarm.triggerAtTime);
        assertEquals(AlarmClockReceiver.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
        // Saving closes the screen.
        assertTrue(a.isFinishing());

        // A time still ahead today is kept today.
        AlarmClockSettingsActivity b = open();
        // The reopened screen shows the time saved by the first one.
        assertEquals(hour * 60 + minute, b.hourWheel.getCurrentItem() * 60 + b.minuteWheel.getCurrentItem());
        // Two minutes ahead, cut to the minute, is still at least one minute in the future, so the
        // saved end is that instant with no day added.
        now.setTimeInMillis(System.currentTimeMillis() + 120000);
        b.hourWheel.setCurrentItem(now.get(Calendar.HOUR_OF_DAY));
        b.minuteWheel.setCurrentItem(now.get(Calendar.MINUTE));
        b.rightButton.performClick();
        now.set(Calendar.SECOND, 0);
        now.set(Calendar.MILLISECOND, 0);
        assertEquals(now.getTimeInMillis(), AppPreferences.getAlarmClockEndTime(b).longValue());
        AlarmClockSettingsActivity c = open();
        // A third opening shows the second save, so reopening reads the newest end time.
        assertEquals(now.get(Calendar.HOUR_OF_DAY), c.hourWheel.getCurrentItem());
        assertEquals(now.get(Calendar.MINUTE), c.minuteWheel.getCurrentItem());
    }
}

/*
 * Robolectric tests for the second-time screen, checking that a time picked on the wheels comes
 * back as an hours and minutes offset from the current time. After the right button saves it, both
 * the reopened screen and the second-time clock face must show the current time plus that offset.
 * assertNowPlusOffset checks a shown minute of the day against two instants, so a minute that
 * rolls over during a test does not fail it. The reopen check builds a fresh activity and a
 * ClockCollection, then reads the clock's hands from the order of rotate calls on a recording
 * canvas.
 */
package de.telvaro.smartwatch.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;

import de.telvaro.smartwatch.preferences.AppPreferences;
import de.telvaro.smartwatch.scroll.ClockCollection;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SecondTimeSettingsActivityTest {

    /** Asserts that `shown` (minutes of the day, taken modulo `mod`) is the time at `before` or now plus the stored offset. */
    private static void assertNowPlusOffset(int shown, long before, int mod, Context context) {
        // The instant before the action and the current instant are both tried, so a minute
        // boundary crossed between them still matches one of them.
        Calendar at = Calendar.getInstance();
        for (long time : new long[] {before, System.currentTimeMillis()}) {
            at.setTimeInMillis(time);
            // Offset minutes are added without carrying, so 3 hours and 80 minutes at 10:15 gives
            // 13*60+95 = 875, which is 14:35. floorMod keeps a negative sum inside 0..1439 before
            // the modulo by 720 or 1440.
            int minutes = (at.get(Calendar.HOUR_OF_DAY) + AppPreferences.getSecondTimeHoursRatio(context)) * 60
                    + at.get(Calendar.MINUTE) + AppPreferences.getSecondTimeMinutesRatio(context);
            if (Math.floorMod(minutes, 1440) % mod == shown) {
                return;
            }
        }
        fail("shown " + shown);
    }

    @Test
    public void savedOffsetIsShownOnReopeningAndOnTheSecondTimeClock() {
        SecondTimeSettingsActivity a = Robolectric.buildActivity(SecondTimeSettingsActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Read before the wheels change, so a result taken at save time or any later moment is
        // accepted.
        long before = System.currentTimeMillis();
        Calendar now = Calendar.getInstance();
        // Five hours and 37 minutes ahead, a minute never 0 or 59.
        int target = (now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE) + 5 * 60 + 37) % 1440;
        // A minute of 0 or 59 is moved one step inward. For example, a target of 300 (05:00)
        // becomes 301, and 359 becomes 358.
        target += target % 60 == 0 ? 1 : target % 60 == 59 ? -1 : 0;
        a.hourWheel.setCurrentItem(target / 60);
        a.minuteWheel.setCurrentItem(target % 60);
        a.rightButton.performClick();
        assertTrue(a.isFinishing());
        // The stored hour and minute ratios must turn the wheel target back into a time matching
        // the current clock.
        assertNowPlusOffset(target, before, 1440, a);

        assertReopenedScreenAndClockShowNowPlusOffset();

        // The minutes carry into the hour, past 59 and below 0.
        int minute = now.get(Calendar.MINUTE);
        // At minute m, offsets of 80 - m and -20 - m put the raw minute sum at 80 and at -20.
        // These must carry into the next hour at minute 20 and borrow from the previous hour at
        // minute 40.
        for (int minuteOffset : new int[] {80 - minute, -20 - minute}) {
            AppPreferences.setSecondTimeHoursRatio(3, a);
            AppPreferences.setSecondTimeMinutesRatio(minuteOffset, a);
            assertReopenedScreenAndClockShowNowPlusOffset();
        }
    }

    private static void assertReopenedScreenAndClockShowNowPlusOffset() {
        long before = System.currentTimeMillis();
        SecondTimeSettingsActivity b = Robolectric.buildActivity(SecondTimeSettingsActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertNowPlusOffset(b.hourWheel.getCurrentItem() * 60 + b.minuteWheel.getCurrentItem(), before, 1440, b);

        // The clock turns its hour hand, then its minute hand.
        ClockCollection clocks = new ClockCollection(b);
        before = System.currentTimeMillis();
        clocks.refreshClocks(true);
        final List<Float> angles = new ArrayList<>();
        // The canvas subclass records each rotate angle in call order. Index 0 is read as the hour
        // hand and index 1 as the minute hand.
        clocks.getClockVariant(ClockCollection.SLOT_SECOND_TIME).draw(new Canvas(Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888)) {
            @Override
            public void rotate(float degrees) {
                angles.add(degrees);
                super.rotate(degrees);
            }
        });
        // Six degrees per minute, so a minute-hand angle of 222 gives minute 37.
        int minute = Math.round(angles.get(1) / 6);
        // Within its 30-degree hour, the hour hand must be advanced by minute/60 of that span, for
        // example 18.5 degrees for minute 37.
        assertEquals(minute / 60f * 30, angles.get(0) % 30, 0.01f);
        // Hours come from whole 30-degree steps modulo 12, so this comparison is made modulo 720
        // minutes, a 12-hour dial.
        assertNowPlusOffset((int) (angles.get(0) / 30) % 12 * 60 + minute, before, 720, b);
    }
}

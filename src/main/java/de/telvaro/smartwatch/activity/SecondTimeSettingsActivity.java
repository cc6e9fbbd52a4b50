/*
 * Settings screen for a second clock time, picked on hour and minute wheels. The choice is stored
 * as hour and minute offsets from the current time, and on open the wheels are rebuilt from those
 * offsets. onCreate hides everything except the hour and minute wheels, wires the right button to
 * save, and posts the restore onto the minute wheel.
 */
package de.telvaro.smartwatch.activity;

import android.os.Bundle;
import android.view.View;

import java.util.Calendar;

import de.telvaro.smartwatch.R;
import de.telvaro.smartwatch.preferences.AppPreferences;

public class SecondTimeSettingsActivity extends AbstractWheelSettingsActivity {

    private void bindClickListeners() {

        rightButton.setOnClickListener(new SecondTimeSaveClickListener(this));

    }

    /**
     * Stores the difference instead of the chosen time, so the setting moves along with the
     * present. For example, at 09:30, picking 07:45 stores -2 hours and +15 minutes. Either offset
     * may be negative, within -23..23 and -59..59.
     */
    final void saveTime() {

        final int hour = hourWheel.getCurrentItem();
        final int minute = minuteWheel.getCurrentItem();

        final Calendar currentTime = Calendar.getInstance();
        final int currentHour = currentTime.get(Calendar.HOUR_OF_DAY);
        final int currentMinute = currentTime.get(Calendar.MINUTE);

        final int secondTimeHoursRatio = hour - currentHour;
        final int secondTimeMinutesRatio = minute - currentMinute;

        AppPreferences.setSecondTimeHoursRatio(secondTimeHoursRatio, this);
        AppPreferences.setSecondTimeMinutesRatio(secondTimeMinutesRatio, this);

    }

    /**
     * Re-applies the saved offsets to the current time: the minutes carry into the hour, and each
     * field wraps once. Example: at 22:50, -8 and -45 give 14:05; at 10:20, +3 and +50 give 14:10.
     * One wrap is enough for offsets that saveTime builds from wheel values in 0–23 and 0–59.
     */
    final void loadTime() {
        final Calendar currentTime = Calendar.getInstance();
        final int currentHour = currentTime.get(Calendar.HOUR_OF_DAY);
        final int currentMinute = currentTime.get(Calendar.MINUTE);

        int secondTimeHoursRatio = AppPreferences.getSecondTimeHoursRatio(this);
        int secondTimeMinutesRatio = AppPreferences.getSecondTimeMinutesRatio(this);

        int customTimeHour = currentHour + secondTimeHoursRatio
                + Math.floorDiv(currentMinute + secondTimeMinutesRatio, 60);

        if (customTimeHour > 23) {
            customTimeHour -= 24;
        }

        if (customTimeHour < 0) {
            customTimeHour += 24;
        }

        int customTimeMinute = currentMinute + secondTimeMinutesRatio;

        if (customTimeMinute > 59) {
            customTimeMinute -= 60;
        }

        if (customTimeMinute < 0) {
            customTimeMinute += 60;
        }

        hourWheel.setCurrentItem(customTimeHour, true);
        minuteWheel.setCurrentItem(customTimeMinute, true);
    }

    @Override
    protected String getScreenTitle() {
        return getString(R.string.crono_title_second_time);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Only hours and minutes are chosen here, so the left button, the second wheel and the
        // right colon are hidden.
        leftButton.setVisibility(View.GONE);
        rightButton.set();

        secondWheel.setVisibility(View.GONE);
        rightColon.setVisibility(View.GONE);

        bindClickListeners();

        // Restoring is posted to the minute wheel's queue, so it runs after onCreate has set up
        // the wheels and listeners.
        minuteWheel.post(new SecondTimeRestoreRunnable(this));
    }

}

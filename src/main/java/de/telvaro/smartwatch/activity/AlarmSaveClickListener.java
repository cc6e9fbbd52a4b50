/*
 * Save button handler: it stores the time from the alarm wheels, then leaves the screen through
 * the activity's back handling.
 */
package de.telvaro.smartwatch.activity;

import android.view.View;

class AlarmSaveClickListener implements View.OnClickListener {
    final AlarmClockSettingsActivity activity;

    AlarmSaveClickListener(final AlarmClockSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View view) {
        activity.saveAlarmTime();
        activity.onBackPressed();
    }
}

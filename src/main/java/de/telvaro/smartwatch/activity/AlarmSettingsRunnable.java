/*
 * Runnable that loads the stored alarm time back into the alarm settings activity when it is
 * posted.
 */
package de.telvaro.smartwatch.activity;

class AlarmSettingsRunnable implements Runnable {
    final AlarmClockSettingsActivity activity;

    AlarmSettingsRunnable(final AlarmClockSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.restoreAlarmTime();
    }
}

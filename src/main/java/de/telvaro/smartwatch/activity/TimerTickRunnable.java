/*
 * Drives the countdown wheels of TimerSettingsActivity from its shared fields. A set endTime means
 * a live countdown; otherwise pausedTimeLeft shows a paused value, and with neither set the wheels
 * show zero. Each tick splits the remaining milliseconds into hours, minutes and seconds and sets
 * the three wheels.
 */
package de.telvaro.smartwatch.activity;

import de.telvaro.smartwatch.preferences.AppPreferences;
import de.telvaro.smartwatch.scroll.DurationParts;
import de.telvaro.smartwatch.scroll.TimeConverter;

/**
 * Ticks once a second. Once endTime is past, the timer clears itself and stops rescheduling.
 */
class TimerTickRunnable implements Runnable {

    final TimerSettingsActivity activity;

    TimerTickRunnable(final TimerSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        long timeLeft = 0;
        // On expiry both the field and the stored preference are zeroed, so no past end time
        // remains. timeLeft stays 0, and the wheels go to zero on this same tick.
        if (activity.endTime > 0) {
            if (activity.endTime < System.currentTimeMillis()) {
                activity.endTime = 0;
                AppPreferences.setTimerEndTime(0L, activity);
                activity.refreshState();
                activity.running = false;
            } else {
                timeLeft = activity.endTime - System.currentTimeMillis();
            }
        } else if (activity.pausedTimeLeft > 0) {
            timeLeft = activity.pausedTimeLeft;
        }

        final DurationParts timeToWait = TimeConverter.toTimeParts(timeLeft);
        // First tick uses the one-argument setCurrentItem; later ticks pass true.
        if (activity.firstRun) {
            activity.hourWheel.setCurrentItem(timeToWait.hours);
            activity.minuteWheel.setCurrentItem(timeToWait.minutes);
            activity.secondWheel.setCurrentItem(timeToWait.seconds);
            activity.firstRun = false;
        } else {
            activity.hourWheel.setCurrentItem(timeToWait.hours, true);
            activity.minuteWheel.setCurrentItem(timeToWait.minutes, true);
            activity.secondWheel.setCurrentItem(timeToWait.seconds, true);
        }

        // Expiry clears running above, so the tick that reaches zero is the last one posted.
        if (activity.running) {
            activity.handler.postDelayed(this, 1000);
        }
    }

}

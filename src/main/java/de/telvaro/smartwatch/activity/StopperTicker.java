/*
 * Redraws the stopwatch digits from the activity's shared fields. It reposts itself every 60 ms
 * while running is true. A set startTime gives the live elapsed time; otherwise pausedElapsed
 * shows the frozen value, and with neither set the display reads zero.
 */
package de.telvaro.smartwatch.activity;

import android.view.View;

import de.telvaro.smartwatch.scroll.DurationParts;
import de.telvaro.smartwatch.scroll.TimeConverter;

class StopperTicker implements Runnable {

    final StopperSettingsActivity activity;

    StopperTicker(final StopperSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        long duration = 0;
        if (activity.startTime > 0) {
            duration = System.currentTimeMillis() - activity.startTime;
        } else if (activity.pausedElapsed > 0) {
            duration = activity.pausedElapsed;
        }

        final DurationParts durationParts = TimeConverter.toTimeParts(duration);

        // Hours and the first colon appear only from one hour up, so below that only minutes,
        // seconds and hundredths show.
        if (durationParts.hours > 0) {
            activity.hourDisplay.setText(String.format("%02d", durationParts.hours));
            activity.hourDisplay.setVisibility(View.VISIBLE);
            activity.colonFirst.setVisibility(View.VISIBLE);
        } else {
            activity.hourDisplay.setVisibility(View.GONE);
            activity.colonFirst.setVisibility(View.GONE);
        }

        activity.minuteDisplay.setText(String.format("%02d", durationParts.minutes));
        activity.secondDisplay.setText(String.format("%02d", durationParts.seconds));
        // Shows hundredths of a second, so 987 ms appears as 98.
        activity.millisDisplay.setText(String.format("%02d", (int) Math.floor(durationParts.millis / 10)));

        if (activity.running) {
            activity.handler.postDelayed(this, 60);
        }
    }

}

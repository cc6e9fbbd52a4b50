/*
 * Start and pause share one click listener, which picks pauseTimer or startTimer by
 * TimerSettingsActivity's running flag.
 */
package de.telvaro.smartwatch.activity;

import android.view.View;

class TimerToggleListener implements View.OnClickListener {

    final TimerSettingsActivity activity;

    TimerToggleListener(final TimerSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        if (activity.running) {
            activity.pauseTimer();
        } else {
            activity.startTimer();
        }
    }

}

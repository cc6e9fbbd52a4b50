/*
 * Forwards clicks to the timer screen's resetTimer, which throws while the timer is running.
 */
package de.telvaro.smartwatch.activity;

import android.view.View;

class TimerResetClickListener implements View.OnClickListener {
    final TimerSettingsActivity activity;

    TimerResetClickListener(TimerSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.resetTimer();
    }
}

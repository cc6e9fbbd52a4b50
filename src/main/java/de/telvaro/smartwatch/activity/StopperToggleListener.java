/*
 * Start and pause share one click listener: it reads running on StopperSettingsActivity and calls
 * pauseStopper when set, startStopper otherwise.
 */
package de.telvaro.smartwatch.activity;

import android.view.View;

class StopperToggleListener implements View.OnClickListener {

    final StopperSettingsActivity activity;

    StopperToggleListener(final StopperSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        if (activity.running) {
            activity.pauseStopper();
        } else {
            activity.startStopper();
        }
    }

}

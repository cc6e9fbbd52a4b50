/*
 * Click listener that calls resetStopper on StopperSettingsActivity for whatever view it is
 * attached to.
 */
package de.telvaro.smartwatch.activity;

import android.view.View;

class StopperResetListener implements View.OnClickListener {

    final StopperSettingsActivity activity;

    StopperResetListener(final StopperSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        activity.resetStopper();
    }

}

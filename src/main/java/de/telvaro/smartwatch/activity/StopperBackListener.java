/*
 * Click listener that makes whatever view it is set on act like the back key of
 * StopperSettingsActivity.
 */
package de.telvaro.smartwatch.activity;

import android.view.View;

class StopperBackListener implements View.OnClickListener {

    final StopperSettingsActivity activity;

    StopperBackListener(final StopperSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        activity.onBackPressed();
    }

}

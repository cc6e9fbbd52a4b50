/*
 * Back arrow handler: it calls the activity's onBackPressed, so a tap on the arrow shares whatever
 * back handling that activity defines.
 */
package de.telvaro.smartwatch.activity;

import android.view.View;

class BackButtonClickListener implements View.OnClickListener {
    final AbstractWheelSettingsActivity settingsActivity;

    BackButtonClickListener(final AbstractWheelSettingsActivity settingsActivity) {
        this.settingsActivity = settingsActivity;
    }

    @Override
    public void onClick(final View view) {
        settingsActivity.onBackPressed();
    }
}

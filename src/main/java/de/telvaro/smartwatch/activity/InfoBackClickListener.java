/*
 * Back handler for the info screen: it calls the activity's onBackPressed, so the on-screen
 * control acts like the system back key.
 */
package de.telvaro.smartwatch.activity;

import android.view.View;

class InfoBackClickListener implements View.OnClickListener {
    final InfoSettingsActivity activity;

    InfoBackClickListener(final InfoSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View view) {
        activity.onBackPressed();
    }
}

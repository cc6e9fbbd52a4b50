/*
 * Handles a click by building a store details intent from the held activity's package name and
 * starting it through that same activity.
 */
package de.telvaro.smartwatch.activity;

import android.view.View;

import app.store.PlayStoreLinks;

class InfoBottomClickListener implements View.OnClickListener {
    /**
     * Supplies both the package name and the context that starts the intent.
     */
    final InfoSettingsActivity activity;

    InfoBottomClickListener(final InfoSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View view) {
        // Opens this app's page in the store app.
        activity.startActivity( PlayStoreLinks.appDetailsIntent( activity.getPackageName() ) );
    }
}

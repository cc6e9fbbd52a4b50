/*
 * Info screen handler that opens a fixed web address through an ACTION_VIEW intent, which lets the
 * system choose the app that displays it.
 */
package de.telvaro.smartwatch.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class InfoWebsiteClickListener implements View.OnClickListener {
     final InfoSettingsActivity activity;

    InfoWebsiteClickListener(final InfoSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View view) {
        activity.startActivity(new Intent( Intent.ACTION_VIEW, Uri.parse( "http://www.watchmaker.example/smartwatch/" ) ) );
    }
}

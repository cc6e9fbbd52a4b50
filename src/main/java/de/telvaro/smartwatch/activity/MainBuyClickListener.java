/*
 * Buy button handler: it takes the centered clock's summary and starts the purchase flow with it.
 * A null summary is treated as a free item and only shows a short toast.
 */
package de.telvaro.smartwatch.activity;

import android.view.View;
import android.widget.Toast;

class MainBuyClickListener implements View.OnClickListener {
    final MainActivity activity;

    MainBuyClickListener(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View view) {
        final String summary = activity.cronoPager.getCenterClock().getSummary();
        if ( summary != null ) {
            activity.launchPurchaseFlow( summary );
        } else {
            Toast.makeText( activity, "Trying to buy free item!", Toast.LENGTH_SHORT ).show();
        }
    }
}

/*
 * Handles the shop's action button according to the centered clock. An inactive item with a
 * summary starts the purchase flow, using the summary as product id. An item with an intent opens
 * that screen. The date slot toggles the date display.
 */
package de.telvaro.smartwatch.activity;

import android.view.View;
import android.widget.Toast;

import de.telvaro.smartwatch.R;
import de.telvaro.smartwatch.preferences.AppPreferences;
import de.telvaro.smartwatch.scroll.ClockCollection;
import de.telvaro.smartwatch.view.ComplicationView;

/**
 * Handler for clicks on the buy button.
 */
class ShopBuyClickListener implements View.OnClickListener {
	private final ShopActivity activity;

	ShopBuyClickListener(ShopActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		ComplicationView centerClock = activity.controller.getCenterClock();
		if (centerClock.hasSummary() && !centerClock.isActive()) {
			String item = activity.controller.getCenterClock().getSummary();
			if (null != item) {
				activity.launchPurchaseFlow(item);
			} else {
				// A null summary shows this message instead of starting a purchase.
				Toast.makeText(activity, "Trying to buy free item!", Toast.LENGTH_SHORT).show();
			}
		} else if (centerClock.hasIntent()) {
			activity.startActivity(centerClock.getIntent());
			activity.overridePendingTransition(R.anim.vertical_flip_in, R.anim.vertical_flip_out);
		} else if (centerClock.getType() == ClockCollection.SLOT_DATE) {
			// Toggle the date display
			AppPreferences.setDateActivated(!AppPreferences.isDateActivated(activity), activity);
			// Rebinding refreshes the shop so it shows the toggled date state.
			activity.bindItem(centerClock);
		}
	}
}

package de.telvaro.smartwatch.activity;

import android.content.Intent;
import android.view.View;

/**
 * Handler for clicks on the display area. Opens the shop for the type of the center clock.
 */
class MainTitleClickListener implements View.OnClickListener {
	private final MainActivity mainActivity;

	MainTitleClickListener(MainActivity mainActivity) {
		this.mainActivity = mainActivity;
	}

	@Override
	public void onClick(View v) {
		Intent shopIntent = ShopActivity.newIntent(mainActivity, mainActivity.cronoPager.getCenterClock().getType());
		mainActivity.startFlipActivityForResult(shopIntent, MainActivity.REQUEST_SHOP);
	}
}

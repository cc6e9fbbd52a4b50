package de.telvaro.smartwatch.activity;

import android.view.View;

/**
 * Applies the selected clock and finishes the shop on click.
 */
class ShopBackClickListener implements View.OnClickListener {
	private final ShopActivity activity;

	ShopBackClickListener(ShopActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.applyWallpaperAndFinish();
	}
}

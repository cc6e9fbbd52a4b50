/*
 * Sizes the clock holder: its width is the clock_size dimension times the scale, and its top
 * margin is a fixed fraction of that width.
 */
package de.telvaro.smartwatch.activity;

import android.widget.RelativeLayout;

import de.telvaro.smartwatch.R;

/**
 * Resizes the clock to the target scale, which is given in the constructor.
 */
class ShopClockResizeRunnable implements Runnable {
	private final ShopActivity activity;
	private final float scale;

	ShopClockResizeRunnable(ShopActivity activity, float scale) {
		this.activity = activity;
		this.scale = scale;
	}

	@Override
	public void run() {
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) activity.cronoHolder.getLayoutParams();
		params.width = Math.round(activity.getResources().getDimensionPixelSize(R.dimen.clock_size) * scale);
		// For example, 320 px at scale 1 gives a width of 320 and a top margin of Math.round(16.5)
		// = 17.
		params.topMargin = Math.round(activity.getResources().getDimensionPixelSize(R.dimen.clock_size) * scale
				* 0.0515625f);
		activity.cronoHolder.setLayoutParams(params);
	}
}

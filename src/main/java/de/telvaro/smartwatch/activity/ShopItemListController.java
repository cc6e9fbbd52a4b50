/*
 * Shop carousel built on ClockCarousel. When a clock settles in the center, it animates the shop
 * title and stores the clock's type as the wallpaper index. Clicking the info slot opens its
 * screen; clicking any other clock applies the wallpaper and closes the shop. The scroll-settle,
 * center-touch and zoom hooks do nothing.
 */
package de.telvaro.smartwatch.activity;

import android.content.Context;
import android.widget.LinearLayout;

import de.telvaro.smartwatch.R;
import de.telvaro.smartwatch.preferences.AppPreferences;
import de.telvaro.smartwatch.scroll.ClockCarousel;
import de.telvaro.smartwatch.scroll.ClockCollection;
import de.telvaro.smartwatch.view.ComplicationView;
import de.telvaro.smartwatch.view.CronoScrollView;

import java.util.List;

/**
 * Carousel of the clock items in the shop, reacting on settled and clicked clocks.
 */
class ShopItemListController extends ClockCarousel {
	final ShopActivity activity;

	ShopItemListController(ShopActivity activity, Context context, CronoScrollView scrollView, LinearLayout innerLayout, int sidePadding,
			int centerClockType, List clockItems, float clockScaleFactor, boolean dimNeighbors) {
		super(context, scrollView, innerLayout, sidePadding, centerClockType, clockItems, clockScaleFactor, dimNeighbors);
		this.activity = activity;
	}

	@Override
	public void onScrollSettled() {

	}

	@Override
	public void onCenterTouched() {

	}

	@Override
	public void onCenterSettled(ComplicationView centerClock) {
		activity.animateTitleChange(centerClock);
		// Written on each settle, so the preference always holds the type of the clock centered
		// last.
		AppPreferences.setWallpaperIndex(centerClock.getType(), activity);
	}

	@Override
	public void onClockClicked(ComplicationView clockClicked) {
		if (clockClicked.getType() == ClockCollection.SLOT_INFO) {
			activity.startActivity(clockClicked.getIntent());
			// Uses the same vertical flip transition as the other screens.
			activity.overridePendingTransition(R.anim.vertical_flip_in, R.anim.vertical_flip_out);
		} else {
			activity.applyWallpaperAndFinish();
		}
	}

	@Override
	public void onClockZoomed(ComplicationView clock) {
	}
}

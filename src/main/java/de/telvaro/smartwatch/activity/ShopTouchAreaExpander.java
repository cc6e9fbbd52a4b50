/*
 * Enlarges the buy button's touch area by 40 px on each side and hands it to the button's parent
 * through a TouchDelegate.
 */
package de.telvaro.smartwatch.activity;

import android.graphics.Rect;
import android.view.TouchDelegate;
import android.view.View;

/**
 * Resizes the action (buy) button clicking area.
 */
class ShopTouchAreaExpander implements Runnable {
	final ShopActivity activity;

	ShopTouchAreaExpander(ShopActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		final Rect r = new Rect();
		activity.actionButton.getHitRect(r);
		// For example, a 100×50 hit rectangle becomes 180×130.
		r.top -= 40;
		r.bottom += 40;
		r.left -= 40;
		r.right += 40;
		// Only a View parent can hold a TouchDelegate; with any other parent nothing changes.
		if (View.class.isInstance(activity.actionButton.getParent())) {
			((View) activity.actionButton.getParent()).setTouchDelegate(new TouchDelegate(r, activity.actionButton));
		}
	}
}

package de.telvaro.smartwatch.activity;

import android.view.animation.Animation;

import de.telvaro.smartwatch.view.ComplicationView;

/**
 * Updates the shop for the given clock once the animation has ended and fades the title in.
 */
class ShopItemAnimationListener implements Animation.AnimationListener {
	private final ComplicationView item;
	final ShopActivity activity;

	ShopItemAnimationListener(ShopActivity activity, ComplicationView item) {
		this.activity = activity;
		this.item = item;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		activity.bindItem(item);
		activity.titleView.startAnimation(activity.fadeIn);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}
}

package de.telvaro.smartwatch.activity;

/**
 * Clears the refreshing flag and updates the shop for the current center clock.
 */
class ShopRefreshRunnable implements Runnable {
	final ShopActivity activity;
	
	ShopRefreshRunnable(ShopActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		activity.refreshing = false;
		activity.doCenterSettle(activity.controller.getCenterClock());
	}
}

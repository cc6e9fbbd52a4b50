package de.telvaro.smartwatch.activity;

/**
 * Clears the loading flag and updates the shop for the current center clock.
 */
class ShopRefreshRunnable implements Runnable {
	final ShopActivity activity;
	
	ShopRefreshRunnable(ShopActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		activity.loading = false;
		activity.bindItem(activity.controller.getCenterClock());
	}
}

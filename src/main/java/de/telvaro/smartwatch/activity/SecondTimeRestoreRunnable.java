package de.telvaro.smartwatch.activity;

/**
 * Restores the time for the second time once the views are created.
 */
class SecondTimeRestoreRunnable implements Runnable {
	private final SecondTimeSettingsActivity activity;

	SecondTimeRestoreRunnable(SecondTimeSettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.loadTime();
	}
}

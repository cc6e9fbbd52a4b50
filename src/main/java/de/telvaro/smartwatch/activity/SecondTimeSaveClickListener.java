package de.telvaro.smartwatch.activity;

import android.view.View;

/**
 * Saves the time when clicking the save button.
 */
class SecondTimeSaveClickListener implements View.OnClickListener {
	private final SecondTimeSettingsActivity activity;

	SecondTimeSaveClickListener(SecondTimeSettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.saveTime();
		activity.onBackPressed();
	}
}

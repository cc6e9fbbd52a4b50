package de.telvaro.smartwatch.activity;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import de.telvaro.smartwatch.R;
import de.telvaro.smartwatch.preferences.AppPreferences;
import de.telvaro.smartwatch.receivers.AlarmClockReceiver;
import de.telvaro.smartwatch.scroll.TimeConverter;

import java.util.Calendar;

/**
 * Settings screen to set the time of the alarm clock.
 */
public class AlarmClockSettingsActivity extends AbstractWheelSettingsActivity {

	/**
	 * Intent for the alarm.
	 */
	PendingIntent alarmIntent;

	/**
	 * Schedules an alarm at the given time.
	 * 
	 * @param endTime
	 *            The end time (epoch milliseconds).
	 */
	private void scheduleAlarm(long endTime) {
		Intent intent = new Intent(this, AlarmClockReceiver.class);
		alarmIntent = PendingIntent.getBroadcast(getApplicationContext(), 0, intent,
				PendingIntent.FLAG_CANCEL_CURRENT);

		AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);

		alarmManager.set(AlarmManager.RTC_WAKEUP, endTime, alarmIntent);
	}

	@Override
	protected String getScreenTitle() {
		return getString(R.string.crono_title_alarm_clock);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		leftButton.setVisibility(View.GONE);
		rightButton.set();
		secondWheel.setVisibility(View.GONE);
		rightColon.setVisibility(View.GONE);

		setupListeners();

		minuteWheel.post(new AlarmSettingsRunnable(this));
	}

	/**
	 * Sets up the click listener for the save button.
	 */
	private void setupListeners() {
		rightButton.setOnClickListener(new AlarmSaveClickListener(this));
	}
	
	/**
	 * Save alarm time of the alarm clock to preferences and to {@link AlarmManager}.
	 */
	final void saveAlarmTime() {
		int hour = hourWheel.getCurrentItem();
		int minute = minuteWheel.getCurrentItem();

		Calendar cal = Calendar.getInstance();
		Calendar now = Calendar.getInstance();
		now.setTimeInMillis(System.currentTimeMillis());
		cal.setTimeInMillis(System.currentTimeMillis());
		cal.set(Calendar.HOUR_OF_DAY, hour);
		cal.set(Calendar.MINUTE, minute);
		cal.set(Calendar.SECOND, 0);
		cal.set(Calendar.MILLISECOND, 0);
		if (cal.getTimeInMillis() < now.getTimeInMillis()) {
			cal.add(Calendar.DAY_OF_MONTH, 1);
		}
		long endTime = cal.getTimeInMillis();

		TimeConverter.toTimeParts(now.getTimeInMillis());
		TimeConverter.toTimeParts(endTime);
		
		/*
		 * Save alarm time.
		 */
		AppPreferences.setAlarmClockEndTime(endTime, this);

		/*
		 * Schedule alarm.
		 */
		scheduleAlarm(endTime);
		
	}

	/**
	 * Restores the time of the alarm clock from preferences. Called once the views are created.
	 */
	final void restoreAlarmTime() {
		long ts = AppPreferences.getAlarmClockEndTime(this);
		Calendar tmpCal = Calendar.getInstance();
		tmpCal.setTimeInMillis(ts);
		int hour = tmpCal.get(Calendar.HOUR_OF_DAY);
		int minute = tmpCal.get(Calendar.MINUTE);
		hourWheel.setCurrentItem(hour, true);
		minuteWheel.setCurrentItem(minute, true);
	}
}

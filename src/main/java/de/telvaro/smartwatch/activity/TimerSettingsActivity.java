/*
 * Runs a countdown whose state is stored as an end time, a time left while paused, and a sound
 * play time, so it outlives the screen. Starting reads the three wheels, stores the end time, and
 * schedules a broadcast to PlaySoundReceiver 800 ms before the end. Pausing turns the end time
 * into time left, and resetting clears all three values. refreshState copies the stored values
 * into fields and sets the buttons. A TimerTickRunnable is reposted after each change and removed
 * from the handler in onDestroy.
 */
package de.telvaro.smartwatch.activity;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import de.telvaro.smartwatch.R;
import de.telvaro.smartwatch.preferences.AppPreferences;
import de.telvaro.smartwatch.receivers.PlaySoundReceiver;

import java.util.concurrent.TimeUnit;

public class TimerSettingsActivity extends AbstractWheelSettingsActivity {

    long endTime;
    long pausedTimeLeft;
    boolean firstRun = true;

    Handler handler = new Handler();
    Runnable tickRunnable = new TimerTickRunnable(this);

    boolean running;
    PendingIntent alarmIntent;

    private void scheduleAlarm(final long alarmTimeMillis) {
        Intent intent = new Intent(this, PlaySoundReceiver.class);
        // Request code 0 with FLAG_CANCEL_CURRENT replaces any earlier pending broadcast for the
        // same receiver intent, so only the latest start's alarm stays scheduled.
        alarmIntent = PendingIntent.getBroadcast(getApplicationContext(), 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);

        AlarmManager alarmMgr = (AlarmManager) getSystemService(Context.ALARM_SERVICE);

        // RTC_WAKEUP takes wall-clock milliseconds and wakes the device when the time is reached.
        alarmMgr.set(
                AlarmManager.RTC_WAKEUP, alarmTimeMillis, alarmIntent);
    }

    final void refreshState() {
        long savedEndTime = AppPreferences.getTimerEndTime(this);
        long leftOver = AppPreferences.getTimerTimeLeft(this);

        // && binds tighter than ||. Idle (both zero) or paused shows start and an enabled reset; a
        // stored end time alone means running.
        if (savedEndTime == 0 && leftOver == 0 || leftOver > 0) {
            running = false;
            leftButton.start();
            rightButton.reset();
        } else if (savedEndTime > 0) {
            running = true;
            leftButton.stop();
            rightButton.resetDisabled();
        }

        endTime = savedEndTime;
        pausedTimeLeft = leftOver;
    }

    private void setupClicks() {

        leftButton.setOnClickListener(new TimerToggleListener(this));
        rightButton.setOnClickListener(new TimerResetClickListener(this));
    }

    final void startTimer() {
        long savedEndTime = AppPreferences.getTimerEndTime(this);
        long savedTimeLeft = AppPreferences.getTimerTimeLeft(this);

        if (savedEndTime > 0) {
            throw new RuntimeException("starting timer that is already started");
        }

        // A paused timer restarts from the wheel values, not from the stored time left, which is
        // cleared below.
        int hour = hourWheel.getCurrentItem();
        int min = minuteWheel.getCurrentItem();
        int sec = secondWheel.getCurrentItem();

        // For example, 0 h, 1 min, 30 s at wall time N gives an end of N + 90 000 and a sound at N
        // + 89 200.
        long newEndTime = System.currentTimeMillis() + TimeUnit.HOURS.toMillis(hour);
        newEndTime += TimeUnit.MINUTES.toMillis(min) + TimeUnit.SECONDS.toMillis(sec);

        AppPreferences.setTimerTimeLeft(0, this);
        AppPreferences.setTimerEndTime(newEndTime, this);

        // The sound is scheduled 800 ms before the timer ends
        if (newEndTime > System.currentTimeMillis()) {
            // With all wheels at zero, the end equals the earlier clock reading, so the check
            // above fails and no sound is scheduled.
            AppPreferences.setTimerPlayTime(newEndTime - 800, this);
            scheduleAlarm(newEndTime - 800);
        }

        running = true;

        refreshState();

        // A tick still queued from before would start a second loop.
        handler.removeCallbacks(tickRunnable);
        handler.post(tickRunnable);
    }

    final void pauseTimer() {
        long savedEndTime = AppPreferences.getTimerEndTime(this);
        long savedTimeLeft = AppPreferences.getTimerTimeLeft(this);

        if (savedTimeLeft > 0) {
            throw new RuntimeException("Cant pause timer that is not running");
        }

        // Pausing from idle stores zero time left. The play time is cleared so that the stored
        // sound time no longer points at the old end.
        long timeLeft = savedEndTime > 0 ? savedEndTime - System.currentTimeMillis() : 0;
        AppPreferences.setTimerTimeLeft(timeLeft, this);
        AppPreferences.setTimerEndTime(0, this);
        AppPreferences.setTimerPlayTime(0, this);

        running = false;
        refreshState();
        handler.post(tickRunnable);
    }

    final void resetTimer() {
        long savedEndTime = AppPreferences.getTimerEndTime(this);
        long savedTimeLeft = AppPreferences.getTimerTimeLeft(this);

        // Throws while running, so a reset needs a pause first.
        if (savedEndTime > 0) {
            throw new RuntimeException("cant reset runing timer");
        }

        AppPreferences.setTimerTimeLeft(0, this);
        AppPreferences.setTimerEndTime(0, this);
        AppPreferences.setTimerPlayTime(0, this);

        running = false;

        refreshState();
        handler.post(tickRunnable);
    }

    @Override
    protected String getScreenTitle() {
        return getString(R.string.crono_title_timer);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // refreshState and setupClicks use the buttons and wheels inherited from the base class,
        // so they run after super.onCreate.
        refreshState();
        setupClicks();
        // The first tick is queued through the minute wheel rather than through the handler.
        minuteWheel.post(tickRunnable);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacks(tickRunnable);
    }
}

/*
 * Opens the cancel-alarm dialog when a broadcast arrives, as long as the stored alarm end time is
 * less than ten seconds in the past.
 */
package de.telvaro.smartwatch.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import de.telvaro.smartwatch.preferences.AppPreferences;
import de.telvaro.smartwatch.activity.CancelAlarmDialog;

public class AlarmClockReceiver extends BroadcastReceiver {
    private final static String TAG = AlarmClockReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {

        long time = AppPreferences.getAlarmClockEndTime(context);
        long now = System.currentTimeMillis() - 10000; // ten seconds grace
        if (now < time) {
            Intent dialog = new Intent(context, CancelAlarmDialog.class);
            // A receiver's context is not an activity, so starting an activity from it needs
            // FLAG_ACTIVITY_NEW_TASK.
            dialog.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(dialog);
        }

    }
}

package de.telvaro.smartwatch.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;

import de.telvaro.smartwatch.preferences.AppPreferences;
import de.telvaro.smartwatch.activity.CancelTimerDialog;

/**
 * Opens the cancel-timer dialog while the stored play time of the running timer is at most ten
 * seconds past.
 */

public class PlaySoundReceiver extends BroadcastReceiver {
    
    private static final String TAG = PlaySoundReceiver.class.getSimpleName();

    MediaPlayer mediaPlayer;

    /**
     * {@inheritDoc}
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        // The play time, unlike the end time, is still readable once it has passed; pausing and
        // resetting clear it. With the 10000 ms shift, a play time up to ten seconds in the past
        // still counts as running, so a late broadcast still opens the dialog.
        long time = AppPreferences.getTimerPlayTime(context);
        long now = System.currentTimeMillis() - 10000; // ten seconds grace
        if (now < time) {
            Intent dialog = new Intent(context, CancelTimerDialog.class);
            // A receiver context has no task of its own, so the activity must start in a new one.
            dialog.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(dialog);
        }
    }

}

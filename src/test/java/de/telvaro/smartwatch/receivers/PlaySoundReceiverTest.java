/*
 * Drives the timer path end to end: the timer screen schedules an alarm, the test fires its
 * PendingIntent at once, and the intent the receiver starts is opened as the cancel-timer dialog
 * and checked for sound, volume and cancel. The dialog helper is shared with the alarm receiver
 * test. The late-broadcast test stores a timer play time in the past and expects a dialog only
 * when it is 4 s old, not 11 s.
 */
package de.telvaro.smartwatch.receivers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Looper;

import de.telvaro.smartwatch.LaunchApp;
import de.telvaro.smartwatch.R;
import de.telvaro.smartwatch.activity.CancelTimerDialog;
import de.telvaro.smartwatch.activity.TimerSettingsActivity;
import de.telvaro.smartwatch.preferences.AppPreferences;

import kankan.wheel.widget.WheelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PlaySoundReceiverTest {

    /** Opens the dialog from the receiver's intent: it plays the sound looped at 70 % volume; cancel stops it and restores the volume. */
    static void assertDialogPlaysAndCancels(Intent started, Class<? extends Activity> dialog, int sound) {
        Application app = RuntimeEnvironment.getApplication();
        assertEquals(dialog.getName(), started.getComponent().getClassName());
        // The receiver starts the dialog from a non-Activity context, where Android requires
        // FLAG_ACTIVITY_NEW_TASK.
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        // Volume 4 is set before the dialog opens so the later checks can tell a restore to the
        // earlier level from any other value.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 4, 0);
        List<MediaPlayer> players = new ArrayList<>();
        // Collects every MediaPlayer created from here on, so the dialog's setup must create
        // exactly one.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(dialog, started).setup();

        assertEquals(1, players.size());
        MediaPlayer player = players.get(0);
        assertEquals(sound, shadowOf(player).getSourceResId());
        assertTrue(player.isLooping());
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(player).getState());
        // The dialog raises music volume to 70 % of the maximum, rounded; with a maximum of 15,
        // 10.5 rounds to 11.
        assertEquals(Math.round(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC) * 0.7f), audio.getStreamVolume(AudioManager.STREAM_MUSIC));

        controller.get().findViewById(R.id.cancel_alarm_dialog_cancel_btn).performClick();
        assertEquals(ShadowMediaPlayer.State.STOPPED, shadowOf(player).getState());
        assertEquals(4, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertTrue(controller.get().isFinishing());
        // Running the rest of the lifecycle must leave the restored volume at 4, so teardown does
        // not change it a second time.
        controller.pause().stop().destroy();
        assertEquals(4, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
    }

    /** Starts a one-minute timer on its screen, clicking the start/pause button `clicks` times, then sends the alarm it scheduled. */
    private static Intent timerAlarmAfterClicks(int clicks) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TimerSettingsActivity timer = Robolectric.buildActivity(TimerSettingsActivity.class).setup().get();
        // Runs whatever the activity queued on the main looper before the wheel and button are
        // touched.
        shadowOf(Looper.getMainLooper()).idle();
        ((WheelView) timer.findViewById(R.id.mins)).setCurrentItem(1);
        for (int i = 0; i < clicks; i++) {
            timer.findViewById(R.id.timer_left_btn).performClick();
        }
        // Fires the next scheduled alarm's PendingIntent at once rather than waiting the minute
        // out, then idles the looper so the broadcast reaches the receiver.
        shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm().operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void scheduledTimerBroadcastOpensTheTimerDialog() throws Exception {
        LaunchApp.installHost(RuntimeEnvironment.getApplication());
        assertDialogPlaysAndCancels(timerAlarmAfterClicks(1), CancelTimerDialog.class, R.raw.timer);
    }

    @Test
    public void alarmOfAPausedTimerOpensNoDialog() throws Exception {
        // Pausing leaves the alarm scheduled; the receiver finds no end time and stays quiet.
        assertNull(timerAlarmAfterClicks(2));
    }

    @Test
    public void lateTimerBroadcastOpensTheDialogWithinTheGraceOnly() {
        Application app = RuntimeEnvironment.getApplication();
        AppPreferences.setTimerPlayTime(System.currentTimeMillis() - 11000, app);
        app.sendBroadcast(new Intent(app, PlaySoundReceiver.class));
        shadowOf(Looper.getMainLooper()).idle();
        // No activity may start for the stale time; getNextStartedActivity also removes the start
        // it returns, so the next check sees only the second broadcast's.
        assertNull(shadowOf(app).getNextStartedActivity());
        AppPreferences.setTimerPlayTime(System.currentTimeMillis() - 4000, app);
        app.sendBroadcast(new Intent(app, PlaySoundReceiver.class));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(CancelTimerDialog.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}

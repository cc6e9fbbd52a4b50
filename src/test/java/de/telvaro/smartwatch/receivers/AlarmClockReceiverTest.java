/*
 * Sends the alarm broadcast with a stored alarm end time first 11 s and then 4 s in the past. It
 * expects no started activity for the first, and for the second the cancel-alarm dialog playing
 * the alarm sound.
 */
package de.telvaro.smartwatch.receivers;

import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import de.telvaro.smartwatch.LaunchApp;
import de.telvaro.smartwatch.R;
import de.telvaro.smartwatch.activity.CancelAlarmDialog;
import de.telvaro.smartwatch.preferences.AppPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AlarmClockReceiverTest {

    /**
     * The broadcast is delivered only once the main looper idles; the method then returns the next
     * activity the app asked to start, or null when there is none.
     */
    private static Intent deliver(Application app) {
        app.sendBroadcast(new Intent(app, AlarmClockReceiver.class));
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void alarmOpensTheDialogWithinTheGraceOnly() {
        Application app = RuntimeEnvironment.getApplication();
        LaunchApp.installHost(app);
        AppPreferences.setAlarmClockEndTime(System.currentTimeMillis() - 11000, app);
        assertNull(deliver(app));
        AppPreferences.setAlarmClockEndTime(System.currentTimeMillis() - 4000, app);
        PlaySoundReceiverTest.assertDialogPlaysAndCancels(deliver(app), CancelAlarmDialog.class, R.raw.alarm);
    }
}

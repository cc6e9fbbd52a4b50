/*
 * Checks that following the manifest's launcher through LaunchApp, with the host installed first,
 * ends on MainActivity.
 */
package de.telvaro.smartwatch;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import de.telvaro.smartwatch.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void launcherActivityReachesTheMainScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Installs the host before launching so the screens find the store's billing service.
        LaunchApp.installHost(app);
        Activity screen = LaunchApp.launch(app);
        assertTrue(screen instanceof MainActivity);
    }
}

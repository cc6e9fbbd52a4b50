/*
 * Builds the info settings screen with the host installed and clicks through it. The top button
 * starts a view intent for an http address. The bottom button starts a view intent for the app's
 * store page, and a tap just below it reaches it through its parent. The back arrow finishes the
 * screen.
 */
package de.telvaro.smartwatch.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import de.telvaro.smartwatch.LaunchApp;
import de.telvaro.smartwatch.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class InfoSettingsActivityTest {

    @Test
    public void buttonsOpenTheSiteAndTheStorePageAndTheArrowGoesBack() {
        Application app = RuntimeEnvironment.getApplication();
        LaunchApp.installHost(app);
        InfoSettingsActivity info = Robolectric.buildActivity(InfoSettingsActivity.class).setup().get();

        info.findViewById(R.id.info_settings_top_btn).performClick();
        // getNextStartedActivity removes the intent it returns, so each later call sees only what
        // was started after it.
        Intent site = shadowOf(info).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, site.getAction());
        assertEquals("http", site.getData().getScheme());

        info.findViewById(R.id.info_settings_bottom_btn).performClick();
        Intent store = shadowOf(info).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=de.telvaro.smartwatch", store.getDataString());
        // Opening the store page leaves the info screen open.
        assertFalse(info.isFinishing());

        // A tap just below the bottom button reaches it through its parent.
        View rate = info.findViewById(R.id.info_settings_bottom_btn);
        // Two px in from the button's right edge and 10 px below its bottom, a point outside the
        // button's own bounds.
        float x = rate.getRight() - 2, y = rate.getBottom() + 10;
        long t = SystemClock.uptimeMillis();
        ((View) rate.getParent()).dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        ((View) rate.getParent()).dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Idles so the click, which the view posts on the up event, runs before the check.
        ShadowLooper.idleMainLooper();
        assertEquals("market://details?id=de.telvaro.smartwatch", shadowOf(info).getNextStartedActivity().getDataString());

        info.findViewById(R.id.settings_bottom_back_arrow).performClick();
        assertTrue(info.isFinishing());
    }
}

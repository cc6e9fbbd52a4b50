/*
 * Tracks one registered activity through a weak reference, so callers can ask whether one is set
 * without keeping it alive.
 */
package de.telvaro.smartwatch;

import android.app.Activity;
import android.app.Application;

import de.telvaro.smartwatch.activity.BillingBaseActivity;

import java.lang.ref.WeakReference;

/**
 * Application class holding the current activity
 */
public class SmartwatchApplication extends Application {

    private WeakReference currentActivity = new WeakReference(null);

    public void clearActivity(Activity activity) {
        // The identity check stops an older activity from clearing a newer one registered since.
        if (activity == currentActivity.get()) {
            currentActivity = new WeakReference(null);
        }
    }

    public void setActivity(BillingBaseActivity activity) {
        currentActivity = new WeakReference(activity);
    }

    public boolean hasActivity() {
        // Also returns false after the activity is garbage collected, even if clearActivity was
        // never called.
        return currentActivity.get() != null;
    }
}

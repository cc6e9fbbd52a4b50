/*
 * Splash task that builds the ThemeResources instance in runInBackground. On its result, it starts
 * MainActivity for a result with request code 333 and no transition, then lets the base class
 * finish.
 */
package de.telvaro.smartwatch.activity;

import android.content.Intent;

import de.telvaro.smartwatch.scroll.ThemeResources;
import app.dialog.DialogTask;

class SplashPreloadTask extends DialogTask {

    final Splash splash;

    SplashPreloadTask(final Splash splash) {
        this.splash = splash;
    }

    public Void loadResources() {
        ThemeResources.getInstance(splash);
        return null;
    }

    @Override
    public void onResult(final Object result) {
        // Routes the untyped callback to the typed overload.
        onResult((Void) result);
    }

    public void onResult(final Void result) {
        splash.startActivityForResult(new Intent(splash, MainActivity.class), 333);
        splash.overridePendingTransition(0, 0);
        super.onResult(result);
    }

    @Override
    public Object runInBackground() {
        return loadResources();
    }

}

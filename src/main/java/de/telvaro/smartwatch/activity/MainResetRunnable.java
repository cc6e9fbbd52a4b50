/*
 * Runnable that marks loading as no longer visible and then rebuilds the header from the currently
 * centered clock.
 */
package de.telvaro.smartwatch.activity;

class MainResetRunnable implements Runnable {

    final MainActivity activity;

    MainResetRunnable(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.loadingVisible = false;
        activity.updateHeader( activity.cronoPager.getCenterClock() );
    }
}

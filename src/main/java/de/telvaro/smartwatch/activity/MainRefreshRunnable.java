/*
 * Runnable that rebuilds the header from whichever clock is centered at the moment it runs.
 */
package de.telvaro.smartwatch.activity;

class MainRefreshRunnable implements Runnable {
    final MainActivity activity;

    MainRefreshRunnable(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.updateHeader( activity.cronoPager.getCenterClock() );
    }
}

package de.telvaro.smartwatch.activity;

import de.telvaro.smartwatch.scroll.ClockCollection;

class LargeCronosRefreshRunnable implements Runnable {
    final LargeCronosActivity activity;

    LargeCronosRefreshRunnable(final LargeCronosActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        final int type = activity.cronoView.getType();
        // Only the solar system restarts the view, with stop before start. Every other type is
        // left untouched.
        switch (type) {
            case ClockCollection.SLOT_SOLAR_SYSTEM:
                activity.cronoView.stop();
                activity.cronoView.start();
                break;
            default:
                break;
        }
    }
}

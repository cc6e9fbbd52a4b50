package de.telvaro.smartwatch.activity;

class LargeCronosRefreshRunnable implements Runnable {
    final LargeCronosActivity activity;

    LargeCronosRefreshRunnable(final LargeCronosActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        final int state = activity.cronoView.getType();
        // Only state 9 restarts the view, with stop before start. Every other state is left
        // untouched.
        switch (state) {
            case 9:
                activity.cronoView.stop();
                activity.cronoView.start();
                break;
            default:
                break;
        }
    }
}

/*
 * Runnable that applies prepared FrameLayout parameters to the activity's subtitle view, so the
 * change can be posted to run later instead of at construction.
 */
package de.telvaro.smartwatch.activity;

import android.widget.FrameLayout;

class LargeCronosLayoutRunnable implements Runnable {
    final LargeCronosActivity activity;
    private final FrameLayout.LayoutParams params;

    LargeCronosLayoutRunnable(final LargeCronosActivity activity,
                              final FrameLayout.LayoutParams params) {
        this.activity = activity;
        this.params = params;
    }

    @Override
    public void run() {
        activity.subtitleView.setLayoutParams( params );
    }
}

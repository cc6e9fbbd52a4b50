/*
 * Runnable that sets stored LinearLayout parameters on the given FrameLayout when it runs, so a
 * layout change built earlier can be posted and applied later.
 */
package de.telvaro.smartwatch.activity;

import android.widget.FrameLayout;
import android.widget.LinearLayout;

class MainLayoutParamsRunnable implements Runnable {
    final MainActivity activity;
    private final LinearLayout.LayoutParams params;
    private final FrameLayout layout;

    MainLayoutParamsRunnable( final MainActivity activity,
                              final FrameLayout layout,
                              final LinearLayout.LayoutParams params ) {
        this.activity = activity;
        this.layout = layout;
        this.params = params;
    }

    @Override
    public void run() {
        layout.setLayoutParams( params );
    }
}

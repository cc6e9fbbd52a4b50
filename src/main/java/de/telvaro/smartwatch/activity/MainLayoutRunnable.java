/*
 * Runnable that sizes the clock holder as a square of cronos_clock_size times clockScale and sets
 * the holder's top margin. It also moves the swipe hint by its own margin. Both margins are fixed
 * at construction, while clockScale is read only when the runnable runs.
 */
package de.telvaro.smartwatch.activity;

import android.widget.RelativeLayout;

import de.telvaro.smartwatch.R;

class MainLayoutRunnable implements Runnable {
    final MainActivity activity;
    private final int hintTopMargin;
    private final int topMargin;

    MainLayoutRunnable( final MainActivity activity, final int topMargin, final int hintTopMargin ) {
        this.activity = activity;
        this.topMargin = topMargin;
        this.hintTopMargin = hintTopMargin;
    }

    @Override
    public void run() {
        RelativeLayout.LayoutParams params
                = (RelativeLayout.LayoutParams)activity.cronoHolder.getLayoutParams();
        // Width and height use the same formula, e.g. 200 px at scale 1.25 gives 250 px for each.
        params.height = Math.round( activity.getResources()
                .getDimensionPixelSize( R.dimen.cronos_clock_size ) * activity.clockScale );
        params.width = Math.round( activity.getResources()
                .getDimensionPixelSize( R.dimen.cronos_clock_size ) * activity.clockScale );
        params.topMargin = topMargin;
        activity.cronoHolder.setLayoutParams( params );

        params = (RelativeLayout.LayoutParams)activity.swipeHint.getLayoutParams();
        params.topMargin = hintTopMargin;
        activity.swipeHint.setLayoutParams( params );
    }
}

/*
 * Gesture handler for the full-screen clock view. It closes the activity through onBackPressed on
 * a single tap or on a mostly vertical downward fling, and ignores every other gesture. Every
 * callback that returns a value returns false, so no event is reported as consumed.
 */
package de.telvaro.smartwatch.activity;

import android.view.GestureDetector;
import android.view.MotionEvent;

class LargeCronosGestureListener implements GestureDetector.OnGestureListener {

    final LargeCronosActivity activity;

    LargeCronosGestureListener(final LargeCronosActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onDown(final MotionEvent motionEvent) {
        return false;
    }

    @Override
    public boolean onFling(final MotionEvent e1, final MotionEvent e2, final float velocityX, final float velocityY) {
        // Close on a downward fling whose vertical velocity is more than twice the horizontal one.
        if (((e2.getY() - e1.getY() > 0)
                && Math.abs( velocityY ) > Math.abs( 2 * velocityX ))) {
            // For example, velocityY 900 with velocityX 400 closes the screen (900 > 800), while
            // velocityX 500 does not (900 < 1000).
            activity.onBackPressed();
        }
        return false;
    }

    @Override
    public void onLongPress(final MotionEvent motionEvent) {
    }

    @Override
    public boolean onScroll(final MotionEvent e1, final MotionEvent e2, final float distanceX, final float distanceY) {
        return false;
    }

    @Override
    public void onShowPress(final MotionEvent motionEvent) {
    }

    @Override
    public boolean onSingleTapUp(final MotionEvent motionEvent) {
        activity.onBackPressed();
        return false;
    }
}

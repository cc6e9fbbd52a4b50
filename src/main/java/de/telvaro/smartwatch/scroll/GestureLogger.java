/*
 * Logs the position of down, single-tap and scroll gestures, each under its own short tag, and
 * ignores show-press, long-press and fling. Every boolean callback returns false, so no event is
 * reported as consumed to the GestureDetector.
 */
package de.telvaro.smartwatch.scroll;

import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;

class GestureLogger implements GestureDetector.OnGestureListener {
    final ClockCarousel owner;

    GestureLogger(ClockCarousel owner) {
        this.owner = owner;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        Log.d("down", " " + e.getX() + " , " + e.getY());
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {
        // No-op
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        Log.d("tap", " " + e.getX() + " , " + e.getY());
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // Logs e2, the latest point of the scroll, not its starting event e1.
        Log.d("scroll", " " + e2.getX() + " , " + e2.getY());
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {
        // No-op
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // No-op
        return false;
    }
}

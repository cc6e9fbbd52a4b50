package de.telvaro.smartwatch.activity;

import android.view.ScaleGestureDetector;

/**
 * Pinching the fingers in closes the screen, the mirror of the spread that opens it.
 */
class LargeCronosScaleListener implements ScaleGestureDetector.OnScaleGestureListener {

    final LargeCronosActivity activity;

    LargeCronosScaleListener(final LargeCronosActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onScale(final ScaleGestureDetector detector) {
        // Returning false keeps the starting span, so onScaleEnd reads the total change.
        return false;
    }

    @Override
    public boolean onScaleBegin(final ScaleGestureDetector detector) {
        return true;
    }

    @Override
    public void onScaleEnd(final ScaleGestureDetector detector) {
        // Pinching the fingers in by more than 20% closes the screen.
        if (detector.getScaleFactor() < 0.8f) {
            activity.onBackPressed();
        }
    }
}

/*
 * Turns a pinch into a zoom request: the pinch start locks the carousel against drags, and a
 * spread beyond 1.2 at the end reports the center clock.
 */
package de.telvaro.smartwatch.scroll;

import android.util.Log;
import android.view.ScaleGestureDetector;

class ZoomListener implements ScaleGestureDetector.OnScaleGestureListener {
    final ClockCarousel owner;

    ZoomListener(ClockCarousel owner) {
        this.owner = owner;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        // Returning false leaves each event unhandled, so the detector accumulates, and the factor
        // read in onScaleEnd spans the whole pinch.
        return false;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        Log.d("scale", "start");
        owner.zooming = true;
        owner.scaleLocked = true;

        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
        Log.d("scale", "zoom ongoing, scale: " + detector.getScaleFactor());

        if (detector.getScaleFactor() > 1.2f) {
            owner.onClockZoomed(owner.centerChild);
        }

        owner.zooming = false;
    }
}

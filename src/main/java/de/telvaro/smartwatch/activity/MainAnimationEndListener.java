/*
 * Fade-out listener for the swipe hint. When the fade ends it sets the hint to GONE, which removes
 * it from the layout; start and repeat do nothing.
 */
package de.telvaro.smartwatch.activity;

import android.view.View;
import android.view.animation.Animation;

class MainAnimationEndListener implements Animation.AnimationListener {
    final MainAnimationRunnable parent;

    MainAnimationEndListener(final MainAnimationRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void onAnimationStart(final Animation animation) {
    }

    @Override
    public void onAnimationEnd(final Animation animation) {
        parent.activity.swipeHint.setVisibility( View.GONE );
    }

    @Override
    public void onAnimationRepeat(final Animation animation) {
    }
}

package de.telvaro.smartwatch.activity;

import android.view.View;
import android.view.animation.Animation;

/**
 * Fade-in listener. It shows the title holder, hidden in onCreate, as the fade starts.
 */
class LargeCronosAnimationListener implements Animation.AnimationListener {
    final LargeCronosActivity activity;

    LargeCronosAnimationListener(final LargeCronosActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(final Animation animation) {
        activity.titleHolder.setVisibility( View.VISIBLE );
    }

    @Override
    public void onAnimationEnd(final Animation animation) {
    }

    @Override
    public void onAnimationRepeat(final Animation animation) {
    }
}

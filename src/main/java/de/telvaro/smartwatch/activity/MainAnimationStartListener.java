package de.telvaro.smartwatch.activity;

import android.view.View;
import android.view.animation.Animation;

/**
 * Fade-in listener. It shows the hint as the fade starts and sets swipeHintShown when it ends,
 * which allows the later fade-out.
 */
class MainAnimationStartListener implements Animation.AnimationListener {
    final MainAnimationRunnable parent;

    MainAnimationStartListener(final MainAnimationRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void onAnimationStart(final Animation animation) {
        parent.activity.swipeHint.setVisibility( View.VISIBLE );
    }

    @Override
    public void onAnimationEnd(final Animation animation) {
        parent.activity.swipeHintShown = true;
    }

    @Override
    public void onAnimationRepeat(final Animation animation) {
    }
}

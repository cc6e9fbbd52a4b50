/*
 * Listener for the title's first animation. Only when that animation ends does it write the header
 * for the chosen clock and start titleFadeIn, so the text changes between the two animations
 * instead of during one.
 */
package de.telvaro.smartwatch.activity;

import android.view.animation.Animation;

import de.telvaro.smartwatch.view.ComplicationView;

class MainItemAnimationListener implements Animation.AnimationListener {

    final MainActivity activity;
    private final ComplicationView item;

    MainItemAnimationListener(
            final MainActivity activity,
            final ComplicationView item ) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public void onAnimationStart( final Animation animation ) {
    }

    @Override
    public void onAnimationEnd( final Animation animation ) {
        activity.updateHeader( item );
        activity.titleView.startAnimation( activity.titleFadeIn );
    }

    @Override
    public void onAnimationRepeat( final Animation animation ) {
    }
}

/*
 * Carousel callbacks that link the main screen's clock scroller to MainActivity state. Touching
 * the center pauses the clock repository and shows the shadow; a settled scroll resumes the
 * repository and hides the shadow again. Zooming into or clicking a clock does nothing while
 * showSwipeHint is set. The first settled scroll clears that flag and stores false as the
 * first-start preference.
 */
package de.telvaro.smartwatch.activity;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import de.telvaro.smartwatch.preferences.AppPreferences;
import de.telvaro.smartwatch.scroll.ClockCarousel;
import de.telvaro.smartwatch.view.ComplicationView;
import de.telvaro.smartwatch.view.CronoScrollView;

import java.util.List;

class MainCronoScrollListener extends ClockCarousel {

    final MainActivity activity;

    MainCronoScrollListener(
            final MainActivity activity,
            final Context context,
            final CronoScrollView scrollView,
            final LinearLayout container,
            final int sidePadding,
            final int centerClockType,
            final List<ComplicationView> clocks,
            final float scale,
            final boolean dimNeighbors ) {
        super( context, scrollView, container, sidePadding, centerClockType, clocks,
                scale, dimNeighbors );

        this.activity = activity;
    }

    @Override
    public void onCenterTouched() {
        activity.cronoRepository.pause();
        activity.cronoShadow.setVisibility( View.VISIBLE );
        // Fades the hint out only if its fade-in already finished, which is when swipeHintShown
        // becomes true.
        if ( activity.swipeHintShown ) {
            activity.swipeHint.startAnimation( activity.fadeOut );
            activity.swipeHintShown = false;
        }
    }

    @Override
    public void onClockZoomed( ComplicationView item ) {
        // A zoomed clock opens by its type only after the first-run hint has been cleared.
        if ( !activity.showSwipeHint ) {
            activity.openCrono( item.getType() );
        }
    }

    @Override
    public void onScrollSettled() {
        activity.cronoRepository.resume();
        activity.cronoShadow.setVisibility( View.GONE );
        // This runs once: clearing the flag makes later settles skip the block, and the stored
        // first-start value is set to false.
        if ( activity.showSwipeHint ) {
            AppPreferences.setFirstStart( false, activity );
            activity.showSwipeHint = false;
        }
    }

    @Override
    public void onCenterSettled( ComplicationView item ) {
        activity.animateTitle( item );
        // Each settled center clock's type is stored as the wallpaper index, so the latest choice
        // is saved.
        AppPreferences.setWallpaperIndex( item.getType(), activity );
    }


    @Override
    public void onClockClicked( ComplicationView item ) {
        if ( !activity.showSwipeHint ) {
            activity.launchCronoTarget( item );
        }
    }
}

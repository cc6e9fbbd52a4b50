/*
 * Runnable that widens the price button's touch area by 40 px left, right and below, leaving the
 * top unchanged, through a TouchDelegate on its parent. It must run after layout, because the hit
 * rectangle comes from the measured position.
 */
package de.telvaro.smartwatch.activity;

import android.graphics.Rect;
import android.view.TouchDelegate;
import android.view.View;

class MainTouchDelegateRunnable implements Runnable {
    final MainActivity activity;

    MainTouchDelegateRunnable(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Get the hit rectangle of the price button.
        final Rect hitRect = new Rect();
        activity.priceButton.getHitRect( hitRect );

        // For example, a hit rectangle from (100,50) to (200,90) becomes one from (60,50) to
        // (240,130).
        hitRect.bottom += 40;
        hitRect.left -= 40;
        hitRect.right += 40;

        // Set the new TouchDelegate for the parent.
        if ( View.class.isInstance( activity.priceButton.getParent() ) ) {
            ( (View) activity.priceButton.getParent() ).
                    setTouchDelegate( new TouchDelegate( hitRect, activity.priceButton ) );
        }
    }
}

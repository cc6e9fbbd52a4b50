/*
 * Animates the carousel from owner.currentScrollPos toward owner.targetScrollPos. Each run moves
 * 30 px, then re-posts itself on the owner's handler every scrollDelay ms until the two values
 * match. While it runs, autoScrolling stays true, so ClockCarousel.onTouch ignores new presses and
 * drags. On arrival it recycles views so the scroll rests at the center offset again, and takes
 * the child at centerIndex as the new center. It then sets neighbor visibility, starts the center
 * clock and fires the two settle callbacks.
 */
package de.telvaro.smartwatch.scroll;

import android.util.Log;

import de.telvaro.smartwatch.view.ComplicationView;

class AutoScrollTask implements Runnable {
    final ClockCarousel owner;

    AutoScrollTask(ClockCarousel owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Set on every tick, not only the first. It is cleared only after the target is reached
        // and both callbacks have run.
        owner.autoScrolling = true;

        if (owner.currentScrollPos > owner.targetScrollPos) {
            // scroll to the left
            owner.currentScrollPos = owner.currentScrollPos - 30;

            // check left-right boundaries
            if (owner.currentScrollPos < owner.targetScrollPos) {
                // Clamping prevents overshoot: from 340 toward 240 the ticks give 310, 280, 250,
                // then 220 is clamped to 240.
                owner.currentScrollPos = owner.targetScrollPos;
            }
        }

        if (owner.currentScrollPos < owner.targetScrollPos) {
            // scroll to the right
            owner.currentScrollPos = owner.currentScrollPos + 30;

            // check left-right boundaries
            if (owner.currentScrollPos > owner.targetScrollPos) {
                owner.currentScrollPos = owner.targetScrollPos;
            }
        }
        owner.scrollView.scrollTo(owner.currentScrollPos, 0);
        Log.d("MyAnalogClock", "Auto scroll state " + owner.currentScrollPos);

        // Once the positions match, the branch below runs exactly once, because no further tick is
        // posted.
        if (owner.currentScrollPos != owner.targetScrollPos) {
            // continue scrolling to desired position
            owner.handler.postDelayed(this, owner.scrollDelay);
        } else {
            // stop scrolling, target position has been reached
            owner.recycleViews();

            // take over new center child
            owner.centerChild = (ComplicationView) owner.container.getChildAt(owner.centerIndex);

            // dim the other views in an unfocused state
            if (owner.dimNeighbors) {
                ((ComplicationView) owner.container.getChildAt(owner.centerIndex - 1)).onVisibilityChanged(false);
                ((ComplicationView) owner.container.getChildAt(owner.centerIndex + 1)).onVisibilityChanged(false);

                owner.centerChild.onVisibilityChanged(true);
            } else {
                ((ComplicationView) owner.container.getChildAt(owner.centerIndex - 1)).onVisibilityChanged(true);
                ((ComplicationView) owner.container.getChildAt(owner.centerIndex + 1)).onVisibilityChanged(true);

                ((ComplicationView) owner.container.getChildAt(owner.centerIndex - 2)).onVisibilityChanged(false);
                ((ComplicationView) owner.container.getChildAt(owner.centerIndex + 2)).onVisibilityChanged(false);
            }

            owner.centerChild.start();

            owner.onScrollSettled();
            owner.onCenterSettled(owner.centerChild);

            owner.autoScrolling = false;
        }
    }
}

/*
 * Runs a horizontally scrolling, looping row of complication views inside a scroll view. Touch
 * moves drag the row, and a release either steps one item on or snaps back. An AutoScrollTask
 * posted on the handler animates the snap, then moves views from one end to the other so the
 * centered slot always rests at centerOffset. The package-private fields (scroll positions,
 * autoScrolling, zooming, scaleLocked, centerChild) are shared state written by that task and by
 * ZoomListener. Callers pass events through handleTouch, and subclasses receive callbacks for
 * center touch, click, zoom, settling and the new center clock.
 */
package de.telvaro.smartwatch.scroll;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import de.telvaro.smartwatch.R;
import de.telvaro.smartwatch.view.ComplicationView;
import de.telvaro.smartwatch.view.CronoScrollView;

import java.util.ArrayList;
import java.util.List;

public abstract class ClockCarousel implements View.OnTouchListener {
    private static final String logTag = ClockCarousel.class.getSimpleName();

    Context context;
    CronoScrollView scrollView;
    LinearLayout container;
    ComplicationView centerChild;
    /**
     * Screen square of the center clock, captured on ACTION_DOWN; the release point is tested
     * against it for a click.
     */
    Rect centerBounds;

    /**
     * The index of the currently centered Clock view.
     */
    int centerIndex = 3;
    /**
     * Finger position at the press. downX is re-anchored when a drag starts, so deltaX counts from
     * that point.
     */
    private float downX;
    private float downY;
    private float deltaX;
    private float deltaY;
    /**
     * True from the move that qualifies as a horizontal drag until the release or cancel that ends
     * it.
     */
    private boolean scrolling = false;
    /**
     * Live scroll position during a drag, while currentScrollPos keeps the rest position the drag
     * started from.
     */
    private int tempScrollPos;
    private long downTime;
    int currentScrollPos = 0;
    int targetScrollPos = 0;
    /**
     * Milliseconds between AutoScrollTask ticks.
     */
    long scrollDelay = 15;

    private ScaleGestureDetector scaleDetector;
    private GestureDetector gestureDetector;

    /**
     * Set by ZoomListener when a pinch begins. zooming clears when the pinch ends, but scaleLocked
     * clears only on the next ACTION_UP, so no press or drag starts in between.
     */
    boolean zooming = false;
    boolean scaleLocked = false;

    /**
     * Selects the visibility pattern AutoScrollTask applies to the neighbors after a snap.
     */
    boolean dimNeighbors = false;

    Handler handler = new Handler();
    /**
     * Ensures onCenterTouched fires at most once per gesture, either on a press inside the center
     * or when a drag begins.
     */
    private boolean pressed = false;

    private int clockSize;
    private int clockMargin;
    /**
     * Scroll distance between adjacent clocks: clock width plus its right margin.
     */
    private int itemStride;
    private List clocks;
    private int itemCount;
    private int sidePadding;
    /**
     * Scroll x at which the child at centerIndex is centered; recycling keeps the carousel resting
     * here.
     */
    int centerOffset;

    /**
     * True while a second finger is down; it blocks drags, step snaps, clicks and settling.
     */
    private boolean multiTouch = false;
    boolean autoScrolling = false;


    public ClockCarousel(Context context, CronoScrollView scrollView, LinearLayout container, int sidePadding, int centerClockType, List clocks, float scale, boolean dimNeighbors) {
        this.context = context;
        this.scrollView = scrollView;
        this.container = container;
        // Example: if the dimension resolves to 90 px at scale 1, clockMargin is 30, itemStride
        // 120 and centerOffset 360.
        this.clockSize = Math.round(this.context.getResources().getDimensionPixelSize(R.dimen.cronos_clock_size) * scale);
        this.clockMargin = Math.round((this.clockSize / 3));
        this.itemStride = this.clockSize + this.clockMargin;
        this.itemCount = clocks.size();
        this.clocks = clocks;
        this.dimNeighbors = dimNeighbors;

        centerOffset = centerIndex * itemStride;
        this.currentScrollPos = centerOffset;


        this.sidePadding = Math.round(sidePadding * scale);


        // Called after the offsets and padding are set, because it applies sidePadding at once and
        // posts a scroll to currentScrollPos.
        this.layoutClocks(centerClockType);

        this.scaleDetector = new ScaleGestureDetector(context, new ZoomListener(this));
        this.gestureDetector = new GestureDetector(context, new GestureLogger(this));

    }

    /**
     * Rebuilds the container so the entry of clocks at index centerClockType sits at child index
     * centerIndex, with the other clocks following in circular order.
     */
    private void layoutClocks(int centerClockType) {
        this.container.removeAllViews();

        this.container.setPadding(this.sidePadding, 0, this.sidePadding, 0);

        ArrayList<ComplicationView> layoutList = new ArrayList<>();
        // Start centerIndex entries before the wanted clock, wrapping: with 8 clocks and
        // centerClockType 1, currentIt is -2 + 8 = 6, giving the order 6, 7, 0, 1, and so on, so
        // entry 1 lands at position 3.
        int currentIt = centerClockType - centerIndex;
        if (currentIt < 0) {
            currentIt += this.clocks.size();
        }

        for (int i = 0; i < this.clocks.size(); i++) {
            if (currentIt >= this.clocks.size()) {
                currentIt = 0;
            }

            layoutList.add((ComplicationView) this.clocks.get(currentIt));
            currentIt++;
        }

        int i = 0;
        for (ComplicationView clockView : layoutList) {
            this.container.addView(clockView);

            // Each clock is a clockSize square followed by clockMargin, which makes itemStride the
            // distance between neighbors.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.width = clockSize;
            lp.height = clockSize;
            lp.rightMargin = clockMargin;
            clockView.setLayoutParams(lp);

            if (i == centerIndex) {
                this.centerChild = clockView;
            }
            i++;
        }

        // Posted rather than run directly, so the scroll happens on a later turn of the UI thread
        // after the re-added children are in place.
        this.container.post(new ScrollPositionTask(this));
    }

    public abstract void onCenterTouched();

    /**
     * The pinch detector sees events only while no drag is active, and onTouch sees them only
     * while no pinch is active, so a gesture acts as either a drag or a zoom.
     */
    public void handleTouch(MotionEvent event) {
        if (!this.scrolling) {
            this.scaleDetector.onTouchEvent(event);
        }
        if (!this.zooming) {
            this.onTouch(null, event);
        }
    }

    public abstract void onClockZoomed(ComplicationView centerClock);

    public abstract void onScrollSettled();

    public abstract void onCenterSettled(ComplicationView centerClock);

    public int getItemStride() {
        return this.itemStride;
    }

    public abstract void onClockClicked(ComplicationView centerClock);

    public ComplicationView getCenterClock() {
        return centerChild;
    }

    /**
     * Scrolls the complication carousel to center the specified complication view.
     */
    public void scrollToClock(ComplicationView view) {
        // Rebuilds the whole row around the view's type instead of animating; the type is used as
        // an index into clocks.
        this.layoutClocks(view.getType());
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                // A press during a snap animation, or before the release that ends a pinch, is
                // consumed without starting a gesture.
                if (this.scaleLocked || this.autoScrolling) {
                    return true;
                }

                this.deltaX = 0;
                this.deltaY = 0;

                this.downX = event.getX();
                this.downY = event.getY();
                // The drag is measured from the rest position.
                this.tempScrollPos = this.currentScrollPos;
                this.downTime = System.currentTimeMillis();

                int[] coords = new int[2];
                // The center clock's on-screen square at the moment of the press.
                centerChild.getLocationOnScreen(coords);

                int l = coords[0];
                int t = coords[1];
                int r = coords[0] + clockSize;
                int b = coords[1] + clockSize;

                this.centerBounds = new Rect(l, t, r, b);
                if (this.centerBounds.contains((int) this.downX, (int) this.downY)) {
                    this.onCenterTouched();
                    this.pressed = true;
                }

                return true;

            // A second finger runs the release path with multiTouch set, so an active drag snaps
            // back instead of stepping, and no click or settle fires.
            case MotionEvent.ACTION_POINTER_DOWN:
                this.multiTouch = true;
                // falls through: handled like ACTION_UP

            case MotionEvent.ACTION_UP:
                this.pressed = false;
                long pressDuration = System.currentTimeMillis() - this.downTime;
                if (this.scrolling && !this.autoScrolling) {
                    //handle scroll
                    final int THRESHOLD = this.itemStride / 12;

                    if (Math.abs(this.currentScrollPos - this.tempScrollPos) > THRESHOLD && !this.multiTouch) {
                        // perform scroll step
                        Log.i(logTag, "DO SCROLL - currentScrollPos: " + this.currentScrollPos + ", tempScrollPos: " + this.tempScrollPos);

                        // determine which next item to scroll to
                        int stepNo;
                        // Finger right lowers the scroll position. With stride 120 from rest at
                        // 360, an 80 px finger move right gives 340, stepNo 340 / 120 = 2 and
                        // target 240. Moving left gives 380, stepNo 3 + 1 = 4 and target 480.
                        // Since the drag is capped below one stride, a drag from centerOffset
                        // lands one item away.
                        if (this.currentScrollPos > this.tempScrollPos) {
                            // scrolling to the left
                            stepNo = (int) Math.floor(this.tempScrollPos / this.itemStride);
                        } else {
                            // scrolling to the right
                            stepNo = (int) Math.floor(this.tempScrollPos / this.itemStride) + 1;
                        }

                        // respect out of bounds limitations
                        if (stepNo < 0) {
                            stepNo = 0;
                        }
                        // Keeps the target within the children's scroll range.
                        if (stepNo >= itemCount) {
                            stepNo = this.itemCount - 1;
                        }

                        this.targetScrollPos = this.itemStride * stepNo;
                        // The animation starts from the dragged position, not the rest position.
                        this.currentScrollPos = this.tempScrollPos;

                        startAutoScroll();
                        Log.d(logTag, "stepNo: " + stepNo);
                    } else {
                        // scroll back
                        Log.i(logTag, "SCROLL BACK - currentScrollPos: " + this.currentScrollPos + ", tempScrollPos: " + this.tempScrollPos);

                        // Swapping the two values animates from the dragged position back to the
                        // rest position the drag began at.
                        this.targetScrollPos = this.currentScrollPos;
                        this.currentScrollPos = this.tempScrollPos;

                        startAutoScroll();
                    }

                    this.scrolling = false;
                }

                // Ends the lock set by a pinch, so the next press is accepted.
                if (this.scaleLocked) {
                    this.scaleLocked = false;
                }

                int x = (int) event.getX(),
                        y = (int) event.getY();

                // A click needs the release inside the press-time bounds, under 50 px of movement
                // on each axis, under 200 ms, and one finger.
                if (this.centerBounds.contains(x, y)) {
                    if (Math.abs(this.deltaX) < 50 && Math.abs(this.deltaY) < 50 && pressDuration < 200 && !this.multiTouch) {
                        this.onClockClicked(this.centerChild);
                    }
                }

                // Settles after the click check, and not on a second finger's landing, so the
                // first-start guards of a click and a pinch see the state before this release.
                if (!this.autoScrolling && !this.multiTouch) {
                    this.onScrollSettled();
                }

                Log.d(logTag, String.format("ActionUP - x: %s, y: %s, dX: %s, dY: %s",
                        x, y, this.deltaX, this.deltaY));

                return false;
            case MotionEvent.ACTION_POINTER_UP:
                // Lets later moves of the remaining finger be handled again.
                this.multiTouch = false;

                return false;
            case MotionEvent.ACTION_CANCEL:
                Log.d(logTag, "Action was CANCEL");
                // Ends like a release with no click and no step: a drag snaps back, then settles.
                this.pressed = false;
                if (this.scrolling && !this.autoScrolling) {
                    this.targetScrollPos = this.currentScrollPos;
                    this.currentScrollPos = this.tempScrollPos;
                    startAutoScroll();
                }
                this.scrolling = false;
                if (!this.autoScrolling && !this.multiTouch) {
                    this.onScrollSettled();
                }

                return false;
            case MotionEvent.ACTION_OUTSIDE:
                Log.d(logTag, "Movement occurred outside bounds of current screen element");

                return false;
            case MotionEvent.ACTION_MOVE:
                // Moves are ignored during a pinch lock, a snap animation, or while two fingers
                // are down.
                if (this.scaleLocked || this.autoScrolling || this.multiTouch) {
                    return true;
                }

                this.deltaX = event.getX() - this.downX;
                this.deltaY = event.getY() - this.downY;

                // A drag starts once horizontal movement exceeds 10 px and outweighs vertical
                // movement.
                if (Math.abs(this.deltaX) > 10 &&
                        Math.abs(this.deltaX) > Math.abs(this.deltaY) &&
                        !this.scrolling) {
                    // Re-anchoring downX restarts deltaX at zero, so the 10 px used to detect the
                    // drag do not make the row jump.
                    this.downX = event.getX();
                    this.deltaX = event.getX() - this.downX;
                    this.scrolling = true;

                    if (!this.pressed) {
                        this.onCenterTouched();
                        this.pressed = true;
                    }
                }

                if (this.scrolling) {
                    // The row moves a quarter of the finger distance, rounded: an 80 px finger
                    // move scrolls 20 px.
                    float scrollDelta = Math.round(this.deltaX / 4);

                    // check left-right boundaries
                    if (scrollDelta > (this.itemStride - 5)) {
                        // Capping the offset 5 px short of a stride keeps a drag within one item
                        // of the rest position.
                        scrollDelta = this.itemStride - 5;
                    }
                    if (scrollDelta < (-this.itemStride + 5)) {
                        scrollDelta = -this.itemStride + 5;
                    }

                    // A positive deltaX, finger moving right, lowers the scroll position.
                    this.tempScrollPos = this.currentScrollPos - (int) scrollDelta;

                    // check scroll range boundaries
                    if (this.tempScrollPos < 0) {
                        this.tempScrollPos = 0;
                    }
                    // Keeps the drag inside the range from the first to the last child, 0 to
                    // itemStride * (itemCount - 1).
                    if (this.tempScrollPos > this.itemStride * (this.itemCount - 1)) {
                        this.tempScrollPos = this.itemStride * (this.itemCount - 1);
                    }

                    // Only the view scrolls here; currentScrollPos keeps the rest value until
                    // release.
                    this.scrollView.scrollTo(this.tempScrollPos, 0);
                }

                return true;
        }
        return false;
    }

    /**
     * Posts one tick; AutoScrollTask re-posts itself until currentScrollPos reaches
     * targetScrollPos.
     */
    private void startAutoScroll() {
        Log.d("MyAnalogClock", "Auto scroll from " + this.currentScrollPos + " to " + this.targetScrollPos);
        handler.post(this.autoScrollTask);
    }

    /**
     * Moves the view at one end of the container to the other end once the carousel has
     * scrolled one item away from the center, and scrolls back to the center position.
     */
    final void recycleViews() {
        // scrolled one item to the right: move the first view to the end
        if (this.currentScrollPos == this.centerOffset + itemStride) {
            // With stride 120 and centerOffset 360, arriving at 480 moves child 0 to the end,
            // shifting every child one slot left. Scrolling back to 360 then shows the same clock
            // at centerIndex without visible movement.
            View firstChild = this.container.getChildAt(0);
            this.container.removeViewAt(0);
            this.container.addView(firstChild);
            this.scrollView.scrollTo(this.centerOffset, 0);
            this.currentScrollPos = this.centerOffset;
        }
        // scrolled one item to the left: move the last view to the front
        if (this.currentScrollPos == this.centerOffset - itemStride) {
            // At 240 the last child moves to the front and the scroll returns to 360; any position
            // other than one stride from centerOffset leaves the children untouched.
            int lastIndex = this.container.getChildCount() - 1;
            View lastChild = this.container.getChildAt(lastIndex);
            this.container.removeViewAt(lastIndex);
            this.container.addView(lastChild, 0);
            this.scrollView.scrollTo(this.centerOffset, 0);
            this.currentScrollPos = this.centerOffset;
        }
    }

    /**
     * Snaps the clock scrolling automatically when the transition to the next or last clock is started.
     */
    private Runnable autoScrollTask = new AutoScrollTask(this);

}

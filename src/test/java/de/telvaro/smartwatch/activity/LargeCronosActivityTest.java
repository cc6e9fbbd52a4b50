/*
 * Opens the large clock screen for a given clock type and checks its background and title fade for
 * each type. It then feeds hand-built touch events straight to onTouchEvent to find which gestures
 * close the screen: a tap, a mostly vertical downward swipe, or a pinch that shrinks the finger
 * span by more than a fifth. open installs the host before every build. flingCloses and
 * pinchCloses each open a fresh screen, so one gesture's state cannot carry into the next.
 */
package de.telvaro.smartwatch.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import de.telvaro.smartwatch.LaunchApp;
import de.telvaro.smartwatch.R;
import de.telvaro.smartwatch.scroll.ThemeResources;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
public class LargeCronosActivityTest {

    private static LargeCronosActivity open(int type) {
        Application app = RuntimeEnvironment.getApplication();
        LaunchApp.installHost(app);
        return Robolectric.buildActivity(LargeCronosActivity.class, LargeCronosActivity.createIntent(app, type)).setup().get();
    }

    /** Feeds one event with a pointer at each x,y pair, t ms into the gesture. */
    private static void touch(LargeCronosActivity activity, long t, int action, float... xy) {
        // Pointer ids count up from 0, so the i-th x,y pair becomes pointer i and its index and id
        // agree.
        int n = xy.length / 2;
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[n];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
        for (int i = 0; i < n; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        // Down time is fixed at 1000 ms and the event time is 1000 + t, so a gesture's speed
        // depends only on the t values; both precisions are 1 and the other fields 0.
        activity.onTouchEvent(MotionEvent.obtain(1000, 1000 + t, action, n, props, coords, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    /** A 40 ms swipe by dx,dy; true when it closed the view. */
    private static boolean flingCloses(float dx, float dy) {
        LargeCronosActivity activity = open(0);
        touch(activity, 0, MotionEvent.ACTION_DOWN, 200, 200);
        for (int i = 1; i <= 4; i++) {
            // Four 10 ms steps each cover a quarter of dx,dy, the last one as the up; for dy 400
            // the finger moves 100 px per 10 ms, about 10000 px/s.
            touch(activity, 10 * i, i < 4 ? MotionEvent.ACTION_MOVE : MotionEvent.ACTION_UP, 200 + dx * i / 4, 200 + dy * i / 4);
        }
        return activity.isFinishing();
    }

    /** Two fingers 800 px apart start a pinch at 750 px and end it at the given span; true when it closed the view. */
    private static boolean pinchCloses(float endSpan) {
        LargeCronosActivity activity = open(0);
        // Index 1 shifted into the action's pointer index bits marks the second finger as the one
        // going down or up.
        int pointer = 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
        touch(activity, 0, MotionEvent.ACTION_DOWN, 100, 300);
        // Fingers at x 100 and 900, an 800 px span; the next move brings it to 750.
        touch(activity, 10, MotionEvent.ACTION_POINTER_DOWN | pointer, 100, 300, 900, 300);
        touch(activity, 20, MotionEvent.ACTION_MOVE, 100, 300, 850, 300);
        // The second finger sits at 850 + endSpan - 750, so the span is endSpan: for 500 it is at
        // x 600, 500 px from the first.
        touch(activity, 30, MotionEvent.ACTION_MOVE, 100, 300, 850 + endSpan - 750, 300);
        touch(activity, 40, MotionEvent.ACTION_POINTER_UP | pointer, 100, 300, 850 + endSpan - 750, 300);
        touch(activity, 50, MotionEvent.ACTION_UP, 100, 300);
        return activity.isFinishing();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void backgroundFollowsTheTypeAndTheTitleFadesIn() {
        // Paired by position with the expected drawables below: 0 fade, 5 plain, 6 glow, 8 pulse
        // and 9 none.
        int[] types = {0, 5, 6, 8, 9};
        for (int i = 0; i < types.length; i++) {
            int type = types[i];
            LargeCronosActivity activity = open(type);
            ThemeResources theme = ThemeResources.getInstance(activity);
            Drawable expect = new Drawable[] {theme.getBackgroundFade(), theme.getBackgroundPlain(),
                    theme.getBackgroundGlow(), theme.getBackgroundPulse(), null}[i];
            ImageView background = activity.findViewById(R.id.large_cronos_activity_bg);
            String name = activity.cronoView.getTitle();
            assertEquals(name, ((TextView) activity.findViewById(R.id.large_cronos_activity_title)).getText().toString());
            if (expect == null) {
                assertEquals(View.GONE, background.getVisibility());
                assertNull(background.getDrawable());
            } else {
                // sameAs compares size, config and pixels, so a bitmap instance the screen made
                // itself still matches; native graphics mode provides real pixels.
                assertTrue(name, ((BitmapDrawable) background.getDrawable()).getBitmap().sameAs(((BitmapDrawable) expect).getBitmap()));
            }
            // Types 5 and 9 keep the title hidden; the others fade it in.
            boolean fades = type != 5 && type != 9;
            assertEquals(name, fades, activity.fadeIn.hasStarted());
            assertEquals(name, fades ? View.VISIBLE : View.GONE, activity.titleHolder.getVisibility());
        }
    }

    @Test
    public void tapCloses() {
        // Down and up at the same point, 50 ms apart.
        LargeCronosActivity activity = open(3);
        touch(activity, 0, MotionEvent.ACTION_DOWN, 200, 200);
        touch(activity, 50, MotionEvent.ACTION_UP, 200, 200);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void onlyAMostlyVerticalDownwardFlingCloses() {
        // Angles from vertical: straight down and atan(150 / 400), about 20.6 degrees, close;
        // atan(300 / 400), about 36.9 degrees, does not, nor does an upward swipe.
        assertTrue(flingCloses(0, 400));
        assertTrue(flingCloses(150, 400));
        assertFalse(flingCloses(300, 400));
        assertFalse(flingCloses(0, -400));
    }

    @Test
    public void onlyAPinchInByMoreThanAFifthCloses() {
        // From a 750 px span a fifth is 150, so the line is 600: 500 (a third smaller) closes, 650
        // (13% smaller) does not, and spreading to 1100 does not.
        assertTrue(pinchCloses(500));
        assertFalse(pinchCloses(650));
        assertFalse(pinchCloses(1100));
    }
}

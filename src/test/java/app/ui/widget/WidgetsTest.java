/*
 * Exercises three widgets under Robolectric through one shared recorder. The Rows adapter appends
 * "new", "bind" and "height" entries to the calls list, so a test can check which adapter and
 * listener hooks ran and in what order. EmptyViewAdapter is checked for switching between a single
 * placeholder row and the wrapped list. RatioImageView is checked for how it sizes its free axis
 * from a drawable's ratio or an explicit one. GestureListView is checked for reporting its height
 * and for turning taps, flings and drags into smooth scrolls.
 */
package app.ui.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.drawable.ShapeDrawable;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Filled by Rows and read by the tests; JUnit builds a new WidgetsTest for each test method,
     * so each test starts with an empty list.
     */
    private final List<String> calls = new ArrayList<>();

    /** Rows of 50 px showing their item; records newView and bindView calls. */
    class Rows extends ItemListAdapter implements HeightListener {
        Rows(List items) {
            super(context, items);
        }

        @Override
        protected View newView(LayoutInflater inflater, int position, ViewGroup parent) {
            calls.add("new " + position);
            TextView view = new TextView(getContext());
            // A fixed 100 x 50 size keeps list layout independent of text measuring; eight such
            // rows exactly fill the 400 px list built in list().
            view.setLayoutParams(new AbsListView.LayoutParams(100, 50));
            return view;
        }

        @Override
        protected void bindView(int position, View convertView) {
            calls.add("bind " + position);
            ((TextView) convertView).setText(String.valueOf(getItem(position)));
        }

        @Override
        public void onHeightChanged(int height) {
            calls.add("height " + height);
        }
    }

    @Test
    public void emptyViewAdapterShowsTheEmptyRowUntilTheWrappedListHasItems() {
        Rows rows = new Rows(new ArrayList());
        View empty = new View(context);
        EmptyViewAdapter adapter = new EmptyViewAdapter(rows, empty);
        // A one-element array lets the anonymous observer change a count the test reads; a
        // captured local int could not be incremented.
        int[] changes = {0};
        adapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                changes[0]++;
            }
        });
        // With the wrapped list empty, the adapter reports a single row: the placeholder view,
        // disabled and with no item.
        assertEquals(1, adapter.getCount());
        assertSame(empty, adapter.getView(0, null, null));
        assertFalse(adapter.isEnabled(0));
        assertNull(adapter.getItem(0));

        // setItems has to notify observers registered on the wrapper, exactly once, and the count
        // then switches from 1 to 2.
        rows.setItems(Arrays.asList("a", "b"));
        assertEquals(1, changes[0]);
        assertEquals(2, adapter.getCount());
        assertTrue(adapter.isEnabled(1));
        TextView row = (TextView) adapter.getView(1, null, null);
        assertEquals("b", row.getText().toString());
        // Passing the row back as convertView reuses it, so only bindView runs for position 0 and
        // no new view is made.
        assertSame("a recycled row is bound again", row, adapter.getView(0, row, null));
        assertEquals("a", row.getText().toString());
        // One newView for position 1, then binds for 1 and for the reused row at 0; showing the
        // empty row added nothing to the record.
        assertEquals(List.of("new 1", "bind 1", "bind 0"), calls);
    }

    /**
     * Returns {measured width, measured height} so sizes compare as strings such as "[300, 150]".
     */
    private static int[] measure(RatioImageView view, int widthSpec, int heightSpec) {
        view.measure(widthSpec, heightSpec);
        return new int[] {view.getMeasuredWidth(), view.getMeasuredHeight()};
    }

    @Test
    public void ratioImageViewFitsTheFreeAxisToTheRatio() {
        // A 200 x 100 drawable gives an intrinsic ratio of 2 (width over height).
        ShapeDrawable drawable = new ShapeDrawable();
        drawable.setIntrinsicWidth(200);
        drawable.setIntrinsicHeight(100);
        RatioImageView view = new RatioImageView(context);
        view.setImageDrawable(drawable);
        int exactly300 = MeasureSpec.makeMeasureSpec(300, MeasureSpec.EXACTLY);
        int atMost500 = MeasureSpec.makeMeasureSpec(500, MeasureSpec.AT_MOST);

        // Width is fixed at 300 and height is free under a 500 cap: 300 / 2 = 150.
        assertEquals("[300, 150]", Arrays.toString(measure(view, exactly300, atMost500)));
        // Height is fixed at 50, so the width follows as 50 * 2 = 100, well under its 500 cap.
        assertEquals("[100, 50]", Arrays.toString(measure(view, atMost500,
                MeasureSpec.makeMeasureSpec(50, MeasureSpec.EXACTLY))));
        // An explicit ratio of 1 takes the place of the drawable's: 300 wide gives 300 high.
        view.setAspectRatio(1f);
        assertEquals("[300, 300]", Arrays.toString(measure(view, exactly300, atMost500)));
        // null goes back to the drawable's own ratio of 2, as the next check shows.
        view.setAspectRatio(null);
        // A width held back by its spec keeps the ratio through the height.
        assertEquals("[150, 75]", Arrays.toString(measure(view,
                MeasureSpec.makeMeasureSpec(150, MeasureSpec.AT_MOST), atMost500)));
        // With adjust view bounds off the ratio is not applied; the height falls back to the
        // drawable's intrinsic 100 px, within the 500 cap.
        view.setAdjustViewBounds(false);
        assertEquals("[300, 100]", Arrays.toString(measure(view, exactly300, atMost500)));

        // A layout's max width and adjust view bounds hold.
        view = new RatioImageView(context, Robolectric.buildAttributeSet()
                .addAttribute(android.R.attr.maxWidth, "120px")
                .addAttribute(android.R.attr.adjustViewBounds, "true").build());
        view.setImageDrawable(drawable);
        // With both axes unspecified, the 120px max width caps the width and the ratio gives 120 /
        // 2 = 60.
        int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        assertEquals("[120, 60]", Arrays.toString(measure(view, unspecified, unspecified)));
    }

    /** A 100x400 list of eight 50 px rows that records its smooth scrolls. */
    private GestureListView list(List<Integer> scrolls) {
        // Records the target position in place of an animated scroll, so the tests can assert
        // where a gesture would scroll.
        GestureListView list = new GestureListView(context) {
            @Override
            public void smoothScrollToPosition(int position) {
                scrolls.add(position);
            }
        };
        list.setAdapter(new Rows(Arrays.asList(0, 1, 2, 3, 4, 5, 6, 7)));
        // A 100 x 400 layout with 50 px rows maps y to rows: 0 to 49 is row 0, 50 to 99 row 1, 150
        // to 199 row 3.
        list.measure(MeasureSpec.makeMeasureSpec(100, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(400, MeasureSpec.EXACTLY));
        list.layout(0, 0, 100, 400);
        return list;
    }

    /** Sends a gesture through the list: {time ms, y} pairs, down first, up last, at x 50. */
    private static void touch(View view, int... timeAndY) {
        // All events share one down time, and each event time is that plus its offset, so the
        // offsets set the speed the list measures.
        long start = SystemClock.uptimeMillis();
        for (int i = 0; i < timeAndY.length; i += 2) {
            // The first pair is the down, the last the up and any pairs between are moves; a
            // single pair sends only a down.
            int action = i == 0 ? MotionEvent.ACTION_DOWN
                    : i == timeAndY.length - 2 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            MotionEvent event = MotionEvent.obtain(start, start + timeAndY[i], action, 50, timeAndY[i + 1], 0);
            view.dispatchTouchEvent(event);
            event.recycle();
        }
    }

    @Test
    public void gestureListViewReportsItsHeightAndScrollsOnFlingOrDrag() {
        List<Integer> scrolls = new ArrayList<>();
        GestureListView list = list(scrolls);
        // Laying out the list reports its 400 px height to the adapter through HeightListener;
        // only the first entry is checked because row creation entries follow it.
        assertEquals(List.of("height 400"), calls.subList(0, 1));
        calls.clear();
        // Setting a new, empty adapter on a list of unchanged size reports the height once more.
        list.setAdapter(new Rows(new ArrayList()));
        assertEquals(List.of("height 400"), calls);

        list = list(scrolls);
        // Down and up at y 125, 50 ms apart, with no movement.
        touch(list, 0, 125, 50, 125);
        assertEquals("a tap does not scroll", List.of(), scrolls);
        // Three gestures, 60 px in 30 ms each (2000 px/s); the first is released over row 2 (y
        // 120) moving up and scrolls to 3, the next row.
        touch(list, 0, 180, 10, 160, 20, 140, 30, 120);
        // Released over row 3 (y 180) moving down: scrolls to 2, the previous row.
        touch(list, 0, 120, 10, 140, 20, 160, 30, 180);
        // Moving down within row 0, which has no previous row, so the list settles on 0.
        touch(list, 0, 5, 10, 20, 20, 35, 30, 45);
        assertEquals("fling up to the next row, down to the previous; none before the first, which it settles on",
                List.of(3, 2, 0), scrolls);
        scrolls.clear();
        // A 30 px move in 400 ms, then a 800 ms hold, then a lift at y 170: too slow to fling, so
        // it scrolls to the row under the finger, 170 / 50 = row 3.
        touch(list, 0, 140, 400, 170, 1000, 170, 1200, 170);
        assertEquals("a slow drag settles on the touched row", List.of(3), scrolls);
    }
}

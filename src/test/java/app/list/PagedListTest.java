/*
 * Drives a PagedList through a PagingAdapter with a scripted page source, and holds background
 * loads on a paused executor so each test decides when a load finishes. The source records every
 * requested page number and hands out queued results in turn, so the asked list shows which loads
 * really ran. The tests cover the extra loading or error row, retry after a failure, stopping
 * after a last page, initial items placed ahead of paged ones, and clear cancelling a pending
 * load.
 */
package app.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.ui.widget.PagingAdapter;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class PagedListTest {

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Queued background work runs only when runAll is called, which lets a test inspect the
     * adapter while a load is still pending.
     */
    private final PausedExecutorService worker = new PausedExecutorService();
    /** Pages asked for, in order. */
    private final List<Integer> asked = new ArrayList<>();
    /** Answers handed out in turn; null is a failed load. */
    private final LinkedList<PageResult> answers = new LinkedList<>();
    /**
     * An empty answers queue also yields null, so an unscripted extra request looks like a failed
     * load.
     */
    private final PageSource source = page -> {
        asked.add(page);
        return answers.poll();
    };
    private final View loading = new View(context);
    private final View error = new View(context);

    @Before
    public void setUp() {
        // Routes AsyncTask work to the paused worker, so no load completes until finishLoad is
        // called.
        ShadowPausedAsyncTask.overrideExecutor(worker);
    }

    private void finishLoad() {
        // The background step must run first, because it queues the result on the main looper, and
        // the idle then delivers it to the list and adapter.
        worker.runAll();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static PageResult page(boolean last, Object... items) {
        return new PageResult(List.of(items), last);
    }

    private PagingAdapter adapter(DataList list, Object... initial) {
        // The loading and error rows return the same view instances every time, so tests can
        // identify a row with assertSame.
        return new PagingAdapter(list, List.of(initial), 1) {
            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            protected View createLoadingView() {
                return loading;
            }

            @Override
            protected View createErrorView() {
                return error;
            }

            @Override
            protected View createItemView(int position, View convertView, ViewGroup parent) {
                TextView view = new TextView(context);
                view.setText(String.valueOf(getItem(position)));
                return view;
            }
        };
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    @Test
    public void pagesLoadInOrderWithLoadingAndErrorRowsUntilTheLastPage() {
        answers.add(page(false, "a", "b"));
        answers.add(null);
        answers.add(page(true, "c"));
        PagedList list = new PagedList(source);
        PagingAdapter adapter = adapter(list);

        // With no items yet, the only row is the loading row.
        assertEquals(1, adapter.getCount());
        assertSame(loading, adapter.getView(0, null, null));
        // A load is already pending, so showing the loading row again must not request another
        // page.
        assertSame("one load at a time", loading, adapter.getView(0, null, null));
        finishLoad();
        // Two items plus the loading row for the next page: 2 + 1 = 3.
        assertEquals(3, adapter.getCount());
        assertEquals("b", text(adapter.getView(1, null, null)));
        assertEquals(List.of(0), asked);

        // Showing the trailing loading row asks for page 1, which the script answers with null, a
        // failure.
        assertSame(loading, adapter.getView(2, null, null));
        finishLoad();
        assertEquals(PagingAdapter.VIEW_TYPE_ERROR, adapter.getItemViewType(2));
        assertSame(error, adapter.getView(2, null, null));
        // While the row shows the error, nothing more is requested until retry.
        assertEquals("no load while failed", List.of(0, 1), asked);

        // retry turns the extra row back into loading and asks for page 1 again, which gets the
        // third answer.
        adapter.retry();
        assertEquals(PagingAdapter.VIEW_TYPE_LOADING, adapter.getItemViewType(2));
        finishLoad();
        // Three items and no extra row, because page 1 was marked last.
        assertEquals(3, adapter.getCount());
        assertEquals("c", text(adapter.getView(2, null, null)));
        assertFalse(list.canLoadMore());
        // After the last page this load requests nothing, so asked gains no entry.
        list.load();
        finishLoad();
        assertEquals("the failed page again, then nothing after the last", List.of(0, 1, 1), asked);

        // Invalidated after the last page, the extra row shows the error.
        list.invalidate();
        // Three items plus the extra row makes 4, even though canLoadMore was false just before.
        assertEquals(4, adapter.getCount());
        assertSame(error, adapter.getView(3, null, null));
    }

    @Test
    public void initialItemsComeFirstAndStayCountedAfterAPageLoads() {
        answers.add(page(true, "a", "b", "c", "d"));
        PagingAdapter adapter = adapter(new PagedList(source), "x", "y");
        // Initial items x and y take positions 0 and 1, ahead of the loading row: 2 + 1 = 3.
        assertEquals(3, adapter.getCount());
        assertEquals("y", text(adapter.getView(1, null, null)));
        assertSame(loading, adapter.getView(2, null, null));
        finishLoad();
        // Two initial items plus four loaded, with no loading row after a last page, gives 6, and
        // d lands at 2 + 3 = 5.
        assertEquals(6, adapter.getCount());
        assertEquals("d", text(adapter.getView(5, null, null)));
    }

    @Test
    public void emptyPageIsAskedAgainAndClearStartsOverEvenDuringALoad() {
        answers.add(page(false));
        answers.add(page(false, "a"));
        answers.add(page(true, "b"));
        PagedList list = new PagedList(source);
        // The empty, non-last page does not advance the page number, so the next load asks for
        // page 0 again and gets a.
        list.load();
        finishLoad();
        list.load();
        finishLoad();
        assertEquals("a", list.get(0));
        // This load for page 1 is still pending on the worker when clear runs.
        list.load();
        list.clear();
        finishLoad();
        // clear empties the list, and finishing the cancelled task adds nothing.
        assertEquals(0, list.size());
        list.load();
        finishLoad();
        // Three requests, all for page 0: the empty page, the repeat, and the restart after clear,
        // which takes the answer holding b.
        assertEquals("the cancelled load of page 1 neither runs nor blocks the new start", List.of(0, 0, 0), asked);
        assertEquals("b", list.get(0));
    }
}

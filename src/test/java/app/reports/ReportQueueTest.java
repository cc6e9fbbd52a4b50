/*
 * Tests ReportQueue against its database file and LatestResultLoader's delivery rules. Queue
 * replaces the upload step with one that records each attempt in a shared blocking queue and then
 * reports success or failure as configured. This lets the test thread wait for uploads that happen
 * in the background.
 */
package app.reports;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class ReportQueueTest {

    /**
     * Static and thread-safe because uploads are recorded from the thread that drains, while the
     * test reads them on its own thread.
     */
    static final BlockingQueue<String> attempts = new LinkedBlockingQueue<>();

    static class Queue extends ReportQueue {
        final boolean delivers;

        Queue(boolean delivers) {
            // Both test queues use the same database name, which is how the second queue sees the
            // reports the first one left.
            super(RuntimeEnvironment.getApplication(), "t2-reports.db");
            this.delivers = delivers;
        }

        @Override
        protected boolean upload(String content) {
            attempts.add(content);
            return delivers;
        }
    }

    private static String next() throws InterruptedException {
        // Waits at most 5 s and returns null on timeout, so a missing upload fails the assert
        // instead of hanging.
        return attempts.poll(5, TimeUnit.SECONDS);
    }

    @Test
    public void uploadsInOrderAndKeepsReportsAFailedUploadLeft() throws Exception {
        Queue failing = new Queue(false);
        failing.enqueue("a");
        failing.enqueue("b");
        failing.enqueue("c");
        failing.drainAsync();
        // A failed upload stops the drain: had b been tried as well, the next four attempts below
        // would not start with a.
        assertEquals("a", next());

        // a later queue on the same database (as after a restart) uploads what is stored, in order
        Queue working = new Queue(true);
        // Two drains are requested, yet the expected list holds each report once, with d after the
        // three stored ones.
        working.drainAsync();
        working.enqueue("d");
        working.drainAsync();
        List<String> sent = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            sent.add(next());
        }
        assertEquals(List.of("a", "b", "c", "d"), sent);
    }

    @Test
    public void latestResultLoaderRedeliversItsLastResultUntilReset() {
        // Runs background loads inline on the calling thread, so only the main-looper idle is
        // needed before results are delivered.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        int[] loads = {0};
        LatestResultLoader loader = new LatestResultLoader(RuntimeEnvironment.getApplication()) {
            @Override
            public Object loadInBackground() {
                return "r" + ++loads[0];
            }
        };
        List<Object> delivered = new ArrayList<>();
        loader.registerListener(0, (l, data) -> delivered.add(data));

        loader.startLoading();
        shadowOf(Looper.getMainLooper()).idle();
        loader.stopLoading();
        // Stopping and then starting again redelivers the kept r1 without running a second load.
        loader.startLoading();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("r1", "r1"), delivered);

        loader.stopLoading();
        // A result delivered while stopped still reaches the listener, ahead of the reload's r2.
        loader.deliverResult("while stopped");
        // Marking the content changed makes the next start run a fresh load, which returns r2.
        loader.onContentChanged();
        loader.startLoading();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("r1", "r1", "while stopped", "r2"), delivered);

        loader.reset();
        // After reset, the delivered result is not kept, and the next start loads r3 instead of
        // redelivering.
        loader.deliverResult("after reset");
        loader.startLoading();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("r1", "r1", "while stopped", "r2", "r3"), delivered);
    }
}

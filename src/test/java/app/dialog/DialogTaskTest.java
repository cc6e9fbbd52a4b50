/*
 * Robolectric tests of a task runner that shows a progress dialog, and of error and progress
 * dialogs, from two hosts: a BaseDialogActivity subclass and a MessageDialogFragment inside a
 * plain Activity. Callbacks append to the shared events list, and each test compares that list
 * with the order it expects. Background work goes to a paused executor installed as the AsyncTask
 * executor, so a test decides when runInBackground happens by calling worker.runAll. The test then
 * idles the main looper to deliver dialogs and results, and finds dialogs through the latest one
 * still showing.
 */
package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class DialogTaskTest {

    /**
     * Static so the static nested Host and Task classes can write to it; setUp clears it before
     * every test.
     */
    static final List<String> events = new ArrayList<>();

    /**
     * Records the two dialog hooks so tests can see whether a button or a cancel reached the host.
     */
    public static class Host extends BaseDialogActivity {
        @Override
        protected void onErrorDismissed() {
            events.add("error dismissed");
        }

        @Override
        protected void onProgressCancelled() {
            events.add("progress cancelled");
        }
    }

    /**
     * Concrete subclass that the last test adds by tag to a plain Activity.
     */
    public static class Inner extends MessageDialogFragment {
    }

    /** Records start, background run, result and cancel; returns "done". */
    static class Task extends DialogTask {
        @Override
        public void onStart() {
            events.add("start");
        }

        @Override
        public Object runInBackground() {
            events.add("run");
            return "done";
        }

        @Override
        public void onResult(Object result) {
            events.add("result " + result);
        }

        @Override
        public void onCancel() {
            events.add("cancel");
        }
    }

    /**
     * Holds submitted work until runAll, so a task can be cancelled or its host destroyed while
     * the work is still queued.
     */
    private final PausedExecutorService worker = new PausedExecutorService();

    @Before
    public void setUp() {
        events.clear();
        // Routes every AsyncTask the code under test starts to the paused worker instead of a real
        // thread.
        ShadowPausedAsyncTask.overrideExecutor(worker);
    }

    /**
     * Runs everything queued on the main looper, such as dialog shows and posted results.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Depth-first search that returns at the first visible TextView whose text matches exactly; a
     * leaf that doesn't match, or a group with no children, yields false.
     */
    public static boolean shows(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Returns null once the latest dialog is dismissed or cancelled, which is what the
     * assertEquals(null, shown()) checks depend on.
     */
    private static Dialog shown() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    @Test
    public void taskRunsWithItsProgressDialogAndDeliversItsResultOneAtATime() {
        Host host = Robolectric.buildActivity(Host.class).setup().get();

        assertTrue(host.startTask(new Task()));
        idle();
        Dialog progress = shown();
        assertTrue(shows(progress.getWindow().getDecorView(), "Please wait…"));
        // While the first task's work is still queued, startTask refuses a second task and returns
        // false.
        assertFalse("a second task waits for none", host.startTask(new Task()));

        worker.runAll();
        idle();
        assertEquals(List.of("start", "run", "result done"), events);
        assertFalse(progress.isShowing());
        // After the result arrives, the fragment manager is expected to hold no fragment at all.
        assertTrue(host.getFragmentManager().getFragments().isEmpty());
        assertTrue("the finished task frees the slot", host.startTask(new Task()));
    }

    @Test
    public void cancellingTheTaskDialogOrDestroyingTheHostCancelsTheTask() {
        ActivityController<Host> controller = Robolectric.buildActivity(Host.class).setup();
        Host host = controller.get();
        host.startTask(new Task());
        idle();
        // Cancelling before runAll means the list holds no run or result, only start and cancel.
        shown().cancel();
        idle();
        worker.runAll();
        idle();
        assertEquals(List.of("start", "cancel"), events);
        assertEquals(null, shown());

        events.clear();
        assertTrue(host.startTask(new Task()));
        idle();
        // Destroying the host with work still queued is expected to cancel the task as well.
        controller.pause().stop().destroy();
        worker.runAll();
        idle();
        assertEquals(List.of("start", "cancel"), events);
    }

    @Test
    public void errorAndProgressDialogsByTag() {
        Host host = Robolectric.buildActivity(Host.class).setup().get();

        host.showError("Kaputt");
        idle();
        AlertDialog error = (AlertDialog) shown();
        assertEquals("Kaputt", shadowOf(error).getMessage().toString());
        error.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(error.isShowing());
        assertEquals(List.of("error dismissed"), events);

        // The second request is expected to add no second fragment (size 1 below), and false is
        // expected to give a dialog that cannot be cancelled.
        host.showProgress(false);
        idle();
        host.showProgress(false);
        idle();
        Dialog progress = shown();
        assertEquals(1, host.getFragmentManager().getFragments().size());
        assertFalse(shadowOf(progress).isCancelable());
        host.hideProgress();
        idle();
        assertFalse(progress.isShowing());

        // Unlike showProgress(false), this dialog can be cancelled, and cancelling it reaches
        // onProgressCancelled.
        host.showProgressDialog();
        idle();
        shown().cancel();
        idle();
        assertEquals(List.of("error dismissed", "progress cancelled"), events);
    }

    @Test
    public void messageFragmentShowsErrorsAndRunsOneTask() {
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        Activity activity = controller.get();
        Inner inner = new Inner();
        // commitNow attaches the fragment at once, so showError can be called on the next line.
        activity.getFragmentManager().beginTransaction().add(inner, "inner").commitNow();

        inner.showError("Offline");
        idle();
        assertEquals("Offline", shadowOf((AlertDialog) shown()).getMessage().toString());
        // Dismissing directly records nothing, because Inner overrides no hook.
        shown().dismiss();

        assertTrue(inner.startTask(new Task()));
        idle();
        Dialog progress = shown();
        assertTrue(shows(progress.getWindow().getDecorView(), "Please wait…"));
        assertFalse(inner.startTask(new Task()));
        worker.runAll();
        idle();
        assertEquals(List.of("start", "run", "result done"), events);
        assertFalse(progress.isShowing());
        // This task's start is recorded before the clear below, which is why the expected list
        // begins with cancel.
        assertTrue(inner.startTask(new Task()));

        // Cancelling its progress dialog, or destroying the host, cancels the task and frees the slot.
        events.clear();
        idle();
        shown().cancel();
        idle();
        worker.runAll();
        idle();
        assertEquals(List.of("cancel"), events);
        assertEquals(null, shown());
        assertTrue(inner.startTask(new Task()));
        idle();
        controller.pause().stop().destroy();
        worker.runAll();
        idle();
        // That is the cancel from the dialog, then the start and cancel of the task begun at 738
        // and ended by destroying the host.
        assertEquals(List.of("cancel", "start", "cancel"), events);
    }
}

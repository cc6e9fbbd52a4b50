/*
 * Runs dialog fragments inside a Robolectric activity and records every callback, in arrival
 * order, in a shared events list. Host implements every listener and the fragment factory, so
 * callbacks fall back to the activity, while Target shows a click going to a target fragment
 * instead. The tests check that texts, buttons and the cancelable flag survive recreation, that
 * pickers report the set date and time, and that DialogFragmentDisplayer keeps, replaces, skips or
 * dismisses dialogs by id. The main looper is idled after each show or click so queued work runs
 * before the asserts.
 */
package app.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.os.Looper;
import android.widget.DatePicker;
import android.widget.TimePicker;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class DialogFragmentsTest {

    /**
     * Static so that recreated Host instances write to the same list; it is cleared before each
     * test.
     */
    static final List<String> events = new ArrayList<>();

    /**
     * Public and static so the framework can instantiate it again when the activity is recreated.
     */
    public static class Host extends Activity implements OnDialogButtonClickListener, OnDialogCancelListener,
            OnDialogDismissListener, DatePickerDialog.OnDateSetListener, TimePickerDialog.OnTimeSetListener,
            FragmentFactory {
        @Override
        public void onDialogButtonClick(BaseDialogFragment dialog, String id, int which) {
            events.add("activity click " + id + " " + which);
        }

        @Override
        public void onDialogCancel(BaseDialogFragment dialog, String id) {
            events.add("cancel " + id);
        }

        @Override
        public void onDialogDismiss(BaseDialogFragment dialog, String id) {
            events.add("dismiss " + id);
        }

        @Override
        public void onDateSet(DatePicker view, int year, int month, int day) {
            events.add("date " + year + "-" + month + "-" + day);
        }

        @Override
        public void onTimeSet(TimePicker view, int hour, int minute) {
            events.add("time " + hour + ":" + minute);
        }

        @Override
        public BaseDialogFragment createFragment(String id, Bundle arguments) {
            events.add("create " + id);
            // Returning null for id none lets a test check that showDialog passes nothing on;
            // other ids get an alert built from the text argument.
            return "none".equals(id) ? null : DialogFactory.newAlertDialog(arguments.getString("text"));
        }
    }

    /**
     * Receives clicks from a dialog that targets it; the target prefix tells these apart from the
     * activity's events.
     */
    public static class Target extends Fragment implements OnDialogButtonClickListener {
        @Override
        public void onDialogButtonClick(BaseDialogFragment dialog, String id, int which) {
            events.add("target click " + id + " " + which);
        }
    }

    @Before
    public void setUp() {
        events.clear();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Dialog dialog(Activity activity, String tag) {
        // Null when no fragment has that tag, for example after dismissal.
        DialogFragment fragment = (DialogFragment) activity.getFragmentManager().findFragmentByTag(tag);
        return fragment == null ? null : fragment.getDialog();
    }

    private static void click(Dialog dialog, int which) {
        ((AlertDialog) dialog).getButton(which).performClick();
        // Idling lets queued work such as the dismissal run, so its events are recorded before the
        // caller asserts.
        idle();
    }

    @Test
    public void alertDialogShowsItsTextsAndClicksReachTheTargetOrTheActivity() {
        ActivityController<Host> controller = Robolectric.buildActivity(Host.class).setup();
        Host host = controller.get();
        AlertDialogFragment alert = DialogFactory.newAlertDialog("Delete?", "Yes", "Later", "No");
        alert.setTitle("Question");
        alert.setCancelable(false);
        // Showing commits a fragment transaction, which completes only after the idle below.
        alert.show(host.getFragmentManager(), "ask");
        idle();

        AlertDialog shown = (AlertDialog) dialog(host, "ask");
        assertEquals("Question", shadowOf(shown).getTitle().toString());
        assertEquals("Delete?", shadowOf(shown).getMessage().toString());
        assertEquals("Later", shown.getButton(AlertDialog.BUTTON_NEUTRAL).getText().toString());
        assertFalse("marked not cancelable", shadowOf(shown).isCancelable());
        // Back does not close a dialog marked not cancelable.
        shown.onBackPressed();
        assertTrue(shown.isShowing());

        // Recreation rebuilds the dialog from the fragment's saved state, so the texts and flag
        // checked below must be restored from it.
        controller.recreate();
        host = controller.get();
        idle();
        shown = (AlertDialog) dialog(host, "ask");
        assertEquals("Question", shadowOf(shown).getTitle().toString());
        assertEquals("Delete?", shadowOf(shown).getMessage().toString());
        assertEquals("No", shown.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
        assertFalse("still not cancelable", shadowOf(shown).isCancelable());
        // -2 is BUTTON_NEGATIVE; with no target set, the click goes to the activity, followed by
        // the dismiss event.
        click(shown, AlertDialog.BUTTON_NEGATIVE);
        assertEquals(List.of("activity click ask -2", "dismiss ask"), events);

        events.clear();
        Target target = new Target();
        // commitNow adds the target at once, before the dialog is pointed at it.
        host.getFragmentManager().beginTransaction().add(target, "target").commitNow();
        alert = DialogFactory.newAlertDialog("Sure?", "Yes");
        alert.setTargetFragment(target, 0);
        alert.show(host.getFragmentManager(), "sure");
        idle();
        click(dialog(host, "sure"), AlertDialog.BUTTON_POSITIVE);
        // -1 is BUTTON_POSITIVE; with a target set, the first recorded event comes from the
        // target.
        assertEquals("target click sure -1", events.get(0));
    }

    @Test
    public void progressDialogKeepsMessageAndButtonsAcrossRecreation() {
        ActivityController<Host> controller = Robolectric.buildActivity(Host.class).setup();
        ProgressDialogFragment progress = DialogFactory.newProgressDialog("Loading", ProgressDialog.STYLE_HORIZONTAL);
        progress.setNegativeButtonText("Stop");
        progress.show(controller.get().getFragmentManager(), "load");
        idle();

        controller.recreate();
        idle();
        ProgressDialog shown = (ProgressDialog) dialog(controller.get(), "load");
        // The progress message is found by searching the dialog's decor view with a helper from
        // another test class.
        assertTrue(app.dialog.DialogTaskTest.shows(shown.getWindow().getDecorView(), "Loading"));
        assertEquals("Stop", shown.getButton(ProgressDialog.BUTTON_NEGATIVE).getText().toString());
        // Cancel is reported before dismiss, both to the activity.
        shown.cancel();
        idle();
        assertEquals(List.of("cancel load", "dismiss load"), events);
    }

    @Test
    public void datePickerAndTimePickerCallTheActivityBack() {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        DatePickerDialogFragment date = DatePickerDialogFragment.newInstance();
        // Month 1 is passed through unchanged, so the event reads 2024-1-29.
        date.setDate(2024, 1, 29);
        date.show(host.getFragmentManager(), "date");
        idle();
        click(dialog(host, "date"), DatePickerDialog.BUTTON_POSITIVE);

        TimePickerDialogFragment time = TimePickerDialogFragment.newInstance();
        time.setTime(21, 45);
        time.show(host.getFragmentManager(), "time");
        idle();
        click(dialog(host, "time"), TimePickerDialog.BUTTON_POSITIVE);

        // Each picker reports its value and then its dismissal, in the order the dialogs were
        // shown.
        assertEquals(List.of("date 2024-1-29", "dismiss date", "time 21:45", "dismiss time"), events);
    }

    @Test
    public void displayerShowsKeepsOrReplacesAndDismissesById() {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        DialogFragmentDisplayer displayer = new DialogFragmentDisplayer(host.getFragmentManager(), host);
        Bundle args = new Bundle();
        args.putString("text", "first");

        // The factory builds the fragment from args, and the single create event below shows it
        // ran once.
        BaseDialogFragment first = displayer.showDialog("a", args);
        idle();
        assertTrue(first.getDialog().isShowing());
        args.putString("text", "second");
        // While a dialog with this id is showing, the same fragment is returned and the factory is
        // not called again, even with new args.
        assertSame("kept", first, displayer.showDialog("a", args));
        idle();
        assertEquals(List.of("create a"), events);

        // With both flags true, the showing dialog is replaced by a new fragment whose message
        // comes from the current args.
        BaseDialogFragment second = displayer.showDialog("a", args, true, true);
        idle();
        assertNotSame(first, second);
        // The old dialog may already be gone, so a null dialog counts as not showing.
        assertFalse(first.getDialog() != null && first.getDialog().isShowing());
        assertEquals("second", shadowOf((AlertDialog) dialog(host, "a")).getMessage().toString());

        // For id none the factory returns null, and showDialog returns null without showing
        // anything.
        assertNull(displayer.showDialog("none", args));
        displayer.dismissDialog("a");
        idle();
        assertNull(host.getFragmentManager().findFragmentByTag("a"));
        // Dismissing by id leaves no fragments at all in the manager.
        assertTrue(host.getFragmentManager().getFragments().isEmpty());
    }
}

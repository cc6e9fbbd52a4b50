/*
 * Gives activities a set of dialogs keyed by tag and a background task that runs one at a time.
 * Show and hide calls pass a tag and an argument bundle to a DialogFragmentDisplayer, which calls
 * back createFragment to build the plain progress, error or task progress dialog. Dialog cancel
 * and dismiss events come back through the listener methods to subclass hooks or to cancelTask.
 * startTask wraps a DialogTask in a DialogTaskRunner, which shows and hides the task progress
 * dialog and clears the task field when it ends; onDestroy cancels it.
 */
package app.dialog;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import app.res.StringIds;
import app.ui.dialog.DialogFactory;
import app.ui.dialog.DialogFragmentDisplayer;
import app.ui.dialog.FragmentFactory;
import app.ui.dialog.OnDialogButtonClickListener;
import app.ui.dialog.OnDialogCancelListener;
import app.ui.dialog.OnDialogDismissListener;

public abstract class BaseDialogActivity extends Activity implements FragmentFactory, OnDialogButtonClickListener, OnDialogCancelListener, OnDialogDismissListener {
    /**
     * The tag is built from the class literal, not getClass(), so every subclass shares the same
     * three dialog tags, and they differ from MessageDialogFragment's.
     */
    private static final String TAG = BaseDialogActivity.class.getSimpleName();
    private static final String ERROR_TAG = TAG + ".dialog_error";
    private static final String PROGRESS_TAG = TAG + ".dialog_progress";
    private static final String TASK_PROGRESS_TAG = TAG + ".dialog_task_progress";

    private static final String ARG_DIALOG_CANCELABLE = "args_dialog_is_cancelable";
    private static final String ARG_DIALOG_MESSAGE = "args_dialog_message";

    /**
     * Created in onCreate, so any show, hide or dismiss call made before onCreate finds this field
     * still null.
     */
    private DialogFragmentDisplayer dialogManager;
    /**
     * Package-private so DialogTaskRunner can clear it when the task ends or is cancelled; while
     * it is non-null, startTask refuses a second task.
     */
    DialogTaskRunner task;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dialogManager = new DialogFragmentDisplayer(getFragmentManager(), this);
    }

    @Override
    protected void onDestroy() {
        // Cancelling here makes a running runner finish through onCancelled and the task's
        // onCancel instead of onResult.
        cancelTask();
        super.onDestroy();
    }

    public void dismissDialog(String tag) {
        dialogManager.dismissDialog(tag);
    }

    /**
     * The cancelable flag only travels in the bundle; createFragment applies it when the dialog is
     * built.
     */
    public void showProgress(boolean cancelable) {
        Bundle args = new Bundle();
        args.putBoolean(ARG_DIALOG_CANCELABLE, cancelable);
        dialogManager.showDialog(PROGRESS_TAG, args);
    }

    public void hideProgress() {
        dialogManager.dismissDialog(PROGRESS_TAG);
    }

    /**
     * Shows the plain progress dialog as cancelable; cancelling it reaches onProgressCancelled.
     */
    public void showProgressDialog() {
        showProgress(true);
    }

    public void showError(String message) {
        Bundle args = new Bundle();
        args.putString(ARG_DIALOG_MESSAGE, message);
        dialogManager.showDialog(ERROR_TAG, args);
    }

    /**
     * DialogTaskRunner calls this in onPreExecute; cancelling this dialog cancels the task through
     * onDialogCancel.
     */
    void showTaskProgress(boolean cancelable) {
        Bundle args = new Bundle();
        args.putBoolean(ARG_DIALOG_CANCELABLE, cancelable);
        dialogManager.showDialog(TASK_PROGRESS_TAG, args);
    }

    void hideTaskProgress() {
        dialogManager.dismissDialog(TASK_PROGRESS_TAG);
    }

    /**
     * Hook for subclasses, called when the user cancels the dialog from showProgress; cancelling
     * the task dialog cancels the task instead.
     */
    protected void onProgressCancelled() {
    }

    /**
     * Hook for subclasses, reached through onDialogDismiss when the error dialog closes.
     */
    protected void onErrorDismissed() {
    }

    /**
     * Despite its name, this shows the dialog for the tag through the displayer and returns
     * whatever the displayer returns.
     */
    public app.ui.dialog.BaseDialogFragment createDialog(String tag, Bundle args) {
        return dialogManager.showDialog(tag, args);
    }

    @Override
    public Intent registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        Intent result = null;
        // An IllegalArgumentException from the platform is swallowed and the caller gets null, the
        // same value it gets when no sticky broadcast matches.
        try {
            result = super.registerReceiver(receiver, filter);
        } catch (IllegalArgumentException e) {
            // Ignored; null is returned
        }
        return result;
    }

    @Override
    public void unregisterReceiver(BroadcastReceiver receiver) {
        // Swallowing IllegalArgumentException makes it harmless to unregister a receiver that was
        // never registered, or to unregister it twice.
        try {
            super.unregisterReceiver(receiver);
        } catch (IllegalArgumentException e) {
            // Receiver is not registered
        }
    }

    /**
     * Shows the string resource through the error dialog, so dismissing it also fires
     * onErrorDismissed.
     */
    public void showMessage(int resource) {
        showError(getString(resource));
    }

    private DialogTaskRunner createTask(DialogTask task) {
        return new DialogTaskRunner(this, task);
    }

    public void cancelTask() {
        // Does nothing when no task runs; the runner's callback clears the field, not this method.
        if (task != null) {
            task.cancelTask();
        }
    }

    /**
     * Runs at most one task at a time and returns false, without queueing, while one is running.
     * Each call makes a fresh runner because an AsyncTask can run only once; (Void) null passes a
     * single null parameter, which the runner ignores.
     */
    protected boolean startTask(DialogTask task) {
        if (this.task == null) {
            this.task = createTask(task);
            this.task.execute((Void) null);
            return true;
        }
        return false;
    }

    @Override
    public app.ui.dialog.BaseDialogFragment createFragment(String tag, Bundle arguments) {
        app.ui.dialog.BaseDialogFragment dialog = null;
        // Bundle.getBoolean returns false for a missing key, so a bundle without the flag gives a
        // dialog that can't be cancelled; an unknown tag returns null.
        if (PROGRESS_TAG.equals(tag)) {
            dialog = DialogFactory.newProgressDialog(getString(StringIds.progressTitle), ProgressDialog.STYLE_SPINNER);
            dialog.setCancelable(arguments.getBoolean(ARG_DIALOG_CANCELABLE));
        } else if (ERROR_TAG.equals(tag)) {
            dialog = DialogFactory.newAlertDialog(arguments.getString(ARG_DIALOG_MESSAGE),
                    getString(android.R.string.ok));
        } else if (TASK_PROGRESS_TAG.equals(tag)) {
            dialog = DialogFactory.newProgressDialog(getString(StringIds.progressTitle), ProgressDialog.STYLE_SPINNER);
            dialog.setCancelable(arguments.getBoolean(ARG_DIALOG_CANCELABLE));
        }

        return dialog;
    }

    @Override
    public void onDialogDismiss(app.ui.dialog.BaseDialogFragment dialog, String tag) {
        // Only the error dialog's dismissal reaches a hook; other dismissals are ignored.
        if (ERROR_TAG.equals(tag)) {
            onErrorDismissed();
        }
    }

    @Override
    public void onDialogCancel(app.ui.dialog.BaseDialogFragment dialog, String tag) {
        // Cancelling the plain progress dialog calls the subclass hook, while cancelling the task
        // progress dialog cancels the running task.
        if (PROGRESS_TAG.equals(tag)) {
            onProgressCancelled();
        } else if (TASK_PROGRESS_TAG.equals(tag)) {
            cancelTask();
        }
    }

    @Override
    public void onDialogButtonClick(app.ui.dialog.BaseDialogFragment dialog, String tag, int button) {
    }
}

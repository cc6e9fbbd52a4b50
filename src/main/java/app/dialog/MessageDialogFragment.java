/*
 * Gives a fragment an error dialog and a background task that runs one at a time. Dialogs are
 * shown and dismissed by tag through a DialogFragmentDisplayer, which calls createFragment to
 * build them. startTask wraps a DialogTask in a MessageTaskRunner, which shows and hides the task
 * progress dialog and clears the task field. Cancelling that dialog calls back onDialogCancel,
 * which cancels the task.
 */
package app.dialog;

import android.app.Fragment;
import android.app.ProgressDialog;
import android.os.Bundle;

import app.res.StringIds;
import app.ui.dialog.DialogFactory;
import app.ui.dialog.DialogFragmentDisplayer;
import app.ui.dialog.FragmentFactory;
import app.ui.dialog.OnDialogCancelListener;

/**
 * Same dialog and task handling as BaseDialogActivity, but without the plain progress dialog.
 */
public class MessageDialogFragment extends Fragment implements FragmentFactory, OnDialogCancelListener {
    private static final String TAG = MessageDialogFragment.class.getSimpleName();
    private static final String ERROR_TAG = TAG + ".dialog_error";
    private static final String PROGRESS_TAG = TAG + ".dialog_progress";
    private static final String TASK_PROGRESS_TAG = TAG + ".dialog_task_progress";

    private static final String ARG_DIALOG_CANCELABLE = "args_dialog_is_cancelable";
    private static final String ARG_DIALOG_MESSAGE = "args_dialog_message";

    /**
     * Created in onCreate with this fragment's FragmentManager, so show and hide calls must come
     * after onCreate.
     */
    private DialogFragmentDisplayer dialogManager;
    /**
     * Package-private so MessageTaskRunner can clear it; while it is non-null, startTask returns
     * false.
     */
    MessageTaskRunner task;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dialogManager = new DialogFragmentDisplayer(getFragmentManager(), this);
    }

    @Override
    public void onDestroy() {
        // Cancels any running task first, so the runner ends in onCancelled.
        cancelTask();
        super.onDestroy();
    }

    public void cancelTask() {
        if (task != null) {
            task.cancelTask();
        }
    }

    public void showError(String message) {
        Bundle args = new Bundle();
        args.putString(ARG_DIALOG_MESSAGE, message);
        dialogManager.showDialog(ERROR_TAG, args);
    }

    /**
     * MessageTaskRunner calls this from onPreExecute, passing DialogTask.getShowProgress as the
     * cancelable flag.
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
     * Shows the string resource through the error dialog; this class has no dismiss hook, so
     * nothing runs when it closes.
     */
    public void showMessage(int resource) {
        showError(getString(resource));
    }

    private MessageTaskRunner createTask(DialogTask task) {
        return new MessageTaskRunner(this, task);
    }

    /**
     * Returns false without queueing while a task runs; each call makes a new runner, since an
     * AsyncTask runs only once.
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
        if (ERROR_TAG.equals(tag)) {
            dialog = DialogFactory.newAlertDialog(arguments.getString(ARG_DIALOG_MESSAGE),
                    getString(android.R.string.ok));
        } else if (TASK_PROGRESS_TAG.equals(tag)) {
            dialog = DialogFactory.newProgressDialog(getString(StringIds.progressTitle), ProgressDialog.STYLE_SPINNER);
            // A missing cancelable key reads as false, which gives a dialog that can't be
            // cancelled.
            dialog.setCancelable(arguments.getBoolean(ARG_DIALOG_CANCELABLE));
            // Its cancel comes back to onDialogCancel here.
            dialog.setTargetFragment(this, 0);
        }

        // Any other tag yields null; tags carry this class's simple name, so they never match
        // BaseDialogActivity's.
        return dialog;
    }

    @Override
    public void onDialogCancel(app.ui.dialog.BaseDialogFragment dialog, String tag) {
        // Cancelling the task progress dialog cancels the running task.
        if (TASK_PROGRESS_TAG.equals(tag)) {
            cancelTask();
        }
    }
}

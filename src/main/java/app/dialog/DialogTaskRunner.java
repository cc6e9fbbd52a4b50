/*
 * Runs one DialogTask for a BaseDialogActivity. onPreExecute shows the task progress dialog when
 * showDialog is set and calls onStart, and doInBackground calls runInBackground. Then
 * onPostExecute, or onCancelled after a cancel, hides the dialog, clears the owner's task field
 * and calls onResult or onCancel.
 */
package app.dialog;

import android.os.AsyncTask;

class DialogTaskRunner extends AsyncTask<Void, Void, Object> {

    final BaseDialogActivity owner;

    private final DialogTask task;

    public DialogTaskRunner(BaseDialogActivity owner, DialogTask task) {
        this.owner = owner;

        this.task = task;
    }

    public void cancelTask() {
        // Asks for cancellation first, then raises the finished flag that a running
        // runInBackground can check.
        super.cancel(task.getMayInterrupt());
        task.finish();
    }

    @Override
    protected Object doInBackground(Void... params) {
        return runTask(params);
    }

    protected Object runTask(Void... params) {
        return task.runInBackground();
    }

    @Override
    protected void onPostExecute(Object result) {
        super.onPostExecute(result);

        if (task.getShowDialog()) {
            owner.hideTaskProgress();
        }
        // Cleared before onResult, so the callback itself can call startTask again.
        owner.task = null;
        task.onResult(result);
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();

        if (task.getShowDialog()) {
            owner.hideTaskProgress();
        }
        owner.task = null;
        task.onCancel();
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        if (task.getShowDialog()) {
            owner.showTaskProgress(task.getShowProgress());
        }
        task.onStart();
    }
}

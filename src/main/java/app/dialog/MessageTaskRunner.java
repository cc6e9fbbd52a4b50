/*
 * Runs one DialogTask for a MessageDialogFragment. The progress dialog is shown before onStart
 * when showDialog is set. runInBackground runs on a worker thread, and completion or cancellation
 * hides the dialog, clears the owner's task field and then calls onResult or onCancel.
 */
package app.dialog;

import android.os.AsyncTask;

class MessageTaskRunner extends AsyncTask<Void, Void, Object> {

    final MessageDialogFragment owner;

    private final DialogTask task;

    public MessageTaskRunner(MessageDialogFragment owner, DialogTask task) {
        this.owner = owner;

        this.task = task;
    }

    public void cancelTask() {
        // Asks for cancellation, then sets the task's finished flag so runInBackground can stop
        // early.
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

        if (task.getShowDialog()) owner.hideTaskProgress();

        // Cleared before onResult, so the callback can start another task.
        owner.task = null;
        task.onResult(result);
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();

        if (task.getShowDialog()) owner.hideTaskProgress();

        owner.task = null;
        task.onCancel();
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        if (task.getShowDialog())
            owner.showTaskProgress(task.getShowProgress());

        task.onStart();
    }
}

/*
 * Holds a unit of background work and the flags DialogTaskRunner reads: showDialog decides whether
 * the task progress dialog appears, showProgress becomes that dialog's cancelable flag, and
 * mayInterrupt goes to AsyncTask.cancel. The hooks run in the order onStart, runInBackground on a
 * worker thread, then onResult or onCancel.
 */
package app.dialog;

public abstract class DialogTask {

    private boolean mayInterrupt = true;
    private boolean showProgress = true;
    private boolean showDialog = true;

    /**
     * Volatile because cancelTask sets it on the UI thread while runInBackground may poll
     * getFinished on the worker thread to stop early.
     */
    private volatile boolean finished = false;

    public void setMayInterrupt(boolean mayInterrupt) {
        this.mayInterrupt = mayInterrupt;
    }

    public void setShowDialog(boolean showDialog) {
        this.showDialog = showDialog;
    }

    public void setShowProgress(boolean showProgress) {
        this.showProgress = showProgress;
    }

    public boolean getMayInterrupt() {
        return mayInterrupt;
    }

    public boolean getShowDialog() {
        return showDialog;
    }

    public boolean getShowProgress() {
        return showProgress;
    }

    public boolean getFinished() {
        return finished;
    }

    public void finish() {
        finished = true;
    }

    public void onStart() {
    }

    public abstract Object runInBackground();

    public void onResult(Object result) {
    }

    public void onCancel() {
    }
}

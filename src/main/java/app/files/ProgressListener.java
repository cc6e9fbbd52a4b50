package app.files;

/**
 * An event listener interface for progress of some long running operations.
 */
public interface ProgressListener {

    /**
     * Callback invoked periodically as the operation progresses.
     *
     * @param progress the progress made so far
     */
    void onProgress(long progress);
}

package app.ui.dialog;

public interface OnDialogCancelListener
{
    /**
     * Called after the fragment's own cancel handling. id is the fragment's getTag() value.
     */
    void onDialogCancel(
        BaseDialogFragment dialog,
        String id );
}

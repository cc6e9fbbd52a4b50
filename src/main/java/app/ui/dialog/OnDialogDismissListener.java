package app.ui.dialog;

public interface OnDialogDismissListener
{
    /**
     * Called after the fragment's own dismiss handling. id is the fragment's getTag() value.
     */
    void onDialogDismiss(
        BaseDialogFragment dialog,
        String id );
}

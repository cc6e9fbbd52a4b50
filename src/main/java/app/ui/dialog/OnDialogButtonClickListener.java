package app.ui.dialog;

public interface OnDialogButtonClickListener
{
    /**
     * which is DialogInterface BUTTON_POSITIVE, BUTTON_NEUTRAL or BUTTON_NEGATIVE. id is the
     * fragment's getTag() value.
     */
    void onDialogButtonClick(
        BaseDialogFragment dialog,
        String id,
        int which );
}

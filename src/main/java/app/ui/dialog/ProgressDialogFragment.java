/*
 * Keeps message, style, indeterminate flag, progress and button texts in fields and turns them
 * into a new ProgressDialog in onCreateDialog, after restoring saved values. Most setters change
 * only the next dialog created, while setProgress also updates the live dialog when one exists.
 * Button presses reach onClick and go to an OnDialogButtonClickListener on the target fragment or
 * activity, with the button's which value and the fragment tag.
 */
package app.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;

/**
 * Dialog fragment around a ProgressDialog. Message, style, indeterminate flag and button texts
 * survive recreation through onSaveInstanceState(Bundle).
 */
public class ProgressDialogFragment
        extends BaseDialogFragment
        implements DialogInterface.OnClickListener {

    /**
     * Used both to register the buttons and as the which value the listener receives.
     */
    public static final int POSITIVE_BUTTON = DialogInterface.BUTTON_POSITIVE;
    public static final int NEUTRAL_BUTTON = DialogInterface.BUTTON_NEUTRAL;
    public static final int NEGATIVE_BUTTON = DialogInterface.BUTTON_NEGATIVE;

    private static final String KEY_MESSAGE = "saved_message";
    private static final String KEY_IS_INDETERMINATE = "saved_is_indeterminate";
    private static final String KEY_PROGRESS_STYLE = "saved_progress_style";
    private static final String KEY_POSITIVE_BUTTON = "saved_positive_button";
    private static final String KEY_NEUTRAL_BUTTON = "saved_neutral_button";
    private static final String KEY_NEGATIVE_BUTTON = "saved_negative_button";


    private CharSequence message = null;
    /**
     * Starts false; setIndeterminate or a restore changes it.
     */
    private boolean indeterminate;
    /**
     * Null until setProgress is called. It is not written to the bundle, so a recreated fragment
     * does not reapply it.
     */
    private Integer progress;

    /**
     * -1 means not set; onCreateDialog(Bundle) applies only values >= 0.
     */
    private int progressStyle = -1;
    private CharSequence positiveButtonText = null;
    private CharSequence neutralButtonText = null;
    private CharSequence negativeButtonText = null;

    public static ProgressDialogFragment newInstance() {
        return new ProgressDialogFragment();
    }

    /**
     * onSaveInstanceState always writes the style key, so an unset style of -1 comes back as -1
     * rather than 0.
     */
    private void restoreState(Bundle savedInstanceState) {
        message = savedInstanceState.getCharSequence(KEY_MESSAGE);
        indeterminate = savedInstanceState.getBoolean(KEY_IS_INDETERMINATE);
        progressStyle = savedInstanceState.getInt(KEY_PROGRESS_STYLE);
        positiveButtonText = savedInstanceState.getCharSequence(KEY_POSITIVE_BUTTON);
        neutralButtonText = savedInstanceState.getCharSequence(KEY_NEUTRAL_BUTTON);
        negativeButtonText = savedInstanceState.getCharSequence(KEY_NEGATIVE_BUTTON);
    }

    /**
     * Casts the result of super.getDialog(). setProgress checks this result for null before using
     * it.
     */
    public ProgressDialog getProgressDialog() {
        // Must use super: getDialog() is overridden below to call this method, so calling the
        // plain getDialog() here would recurse without end.
        return (ProgressDialog) super.getDialog();
    }

    public CharSequence getMessage() {
        return message;
    }

    public boolean isIndeterminate() {
        return indeterminate;
    }

    public void setMessage(
            CharSequence message) {
        this.message = message;
    }

    public int getProgressStyle() {
        return progressStyle;
    }

    public CharSequence getPositiveButtonText() {
        return positiveButtonText;
    }

    public CharSequence getNeutralButtonText() {
        return neutralButtonText;
    }

    public CharSequence getNegativeButtonText() {
        return negativeButtonText;
    }

    public void setPositiveButtonText(
            CharSequence positiveButtonText) {
        this.positiveButtonText = positiveButtonText;
    }

    /**
     * Overridden so callers of getDialog() get the same object that getProgressDialog returns.
     */
    @Override
    public Dialog getDialog() {
        return getProgressDialog();
    }
    

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            restoreState(savedInstanceState);
        }
        // A new ProgressDialog is built each time; fields are applied only when set, so a null
        // message, a negative style or a null progress leaves the dialog's defaults.
        ProgressDialog dialog = new ProgressDialog(getActivity());
        if (message != null) {
            dialog.setMessage(message);
        }
        // With the default -1 this is skipped and ProgressDialog keeps its own default style.
        if (progressStyle >= 0) {
            dialog.setProgressStyle(progressStyle);
        }
        // Each button registers this fragment as its listener, so presses arrive in onClick.
        if (positiveButtonText != null) {
            dialog.setButton(
                    POSITIVE_BUTTON,
                    positiveButtonText,
                    this);
        }
        if (neutralButtonText != null) {
            dialog.setButton(
                    NEUTRAL_BUTTON,
                    neutralButtonText,
                    this);
        }
        if (negativeButtonText != null) {
            dialog.setButton(
                    NEGATIVE_BUTTON,
                    negativeButtonText,
                    this);
        }
        // A value given to setProgress before any dialog existed is applied here.
        if (progress != null) {
            dialog.setProgress(progress);
        }
        // Always applied, so the dialog is determinate unless setIndeterminate(true) was called or
        // restored.
        dialog.setIndeterminate(indeterminate);
        return dialog;
    }

    public void setNeutralButtonText(
            CharSequence neutralButtonText) {
        this.neutralButtonText = neutralButtonText;
    }

    /**
     * The value is stored first so it is kept for the next onCreateDialog; when a dialog already
     * exists it is updated at once as well.
     */
    public void setProgress(int value) {
        progress = value;
        ProgressDialog progressDialog = getProgressDialog();
        if (progressDialog != null) {
            progressDialog.setProgress(value);
        }
    }

    public void setNegativeButtonText(
            CharSequence negativeButtonText) {
        this.negativeButtonText = negativeButtonText;
    }

    /**
     * Like setMessage and setIndeterminate, this affects only the next dialog created, not one
     * already shown.
     */
    public void setProgressStyle(int progressStyle) {
        this.progressStyle = progressStyle;
    }

    @Override
    public void onSaveInstanceState(Bundle outBundle) {
        // super runs first so DialogFragment's own state shares the bundle.
        super.onSaveInstanceState(outBundle);

        outBundle.putCharSequence(KEY_MESSAGE, message);
        outBundle.putBoolean(KEY_IS_INDETERMINATE, indeterminate);
        outBundle.putInt(KEY_PROGRESS_STYLE, progressStyle);
        outBundle.putCharSequence(
                KEY_POSITIVE_BUTTON,
                positiveButtonText);
        outBundle.putCharSequence(
                KEY_NEUTRAL_BUTTON,
                neutralButtonText);
        outBundle.putCharSequence(
                KEY_NEGATIVE_BUTTON,
                negativeButtonText);
    }

    public void setIndeterminate(boolean indeterminate) {
        this.indeterminate = indeterminate;
    }

    @Override
    public void onClick(
            DialogInterface dialog,
            int which) {

        OnDialogButtonClickListener l = null;
        // Same order as AlertDialogFragment: the getTargetFragment() result first, then
        // getActivity(). With neither a listener, the click is dropped.
        Fragment target = getTargetFragment();
        if (target instanceof OnDialogButtonClickListener) {
            l = (OnDialogButtonClickListener) target;
        } else {
            Activity activity = getActivity();
            if (activity instanceof OnDialogButtonClickListener) {
                l = (OnDialogButtonClickListener) activity;
            }
        }
        if (l != null) {
            // getTag() is the tag the fragment was added under, passed as the listener's id.
            l.onDialogButtonClick(
                    this,
                    getTag(),
                    which);
        }
    }
}

/*
 * Builds an AlertDialog from a title, message, icon, up to three button texts, a cancelable flag
 * and an optional layout resource, all set through setters before the dialog is created.
 * onCreateDialog restores these fields from a saved bundle when there is one, asks the overridable
 * createDialog hook for a bare dialog, then applies each field that is set. Subclasses override
 * createDialog to supply picker dialogs, which then get the same fields. Button clicks come back
 * through onClick and go to an OnDialogButtonClickListener on the target fragment or the activity.
 */
package app.ui.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Fragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

/**
 * Dialog fragment that builds an AlertDialog from fields set before showing. The fields are kept
 * across recreation through onSaveInstanceState(Bundle) and the bundle passed to
 * onCreateDialog(Bundle).
 */
public class AlertDialogFragment
    extends BaseDialogFragment
    implements DialogInterface.OnClickListener
{

    private static final String TAG = AlertDialogFragment.class
        .getSimpleName();

    /**
     * Keys are prefixed with this class's simple name, so keys that subclasses build from their
     * own names do not clash with these in the same bundle.
     */
    private static final String KEY_POSITIVE_BUTTON_TEXT = TAG
                                                           + ".args_positive_button_text";
    private static final String KEY_NEUTRAL_BUTTON_TEXT = TAG
                                                           + ".args_neutral_button_text";
    private static final String KEY_NEGATIVE_BUTTON_TEXT = TAG
                                                           + ".args_negative_button_text";
    private static final String KEY_TITLE = TAG + ".args_title";
    private static final String KEY_MESSAGE = TAG + ".args_message";

    private static final String KEY_CANCELABLE = TAG + ".args_cancelable";
    private static final String KEY_ICON_ID = TAG + ".args_icon_id";
    private static final String KEY_EXTRAS = TAG + ".args_extras";
    /**
     * Holds customViewId, the layout resource id, not the inflated View; the View is inflated
     * again on each onCreateDialog.
     */
    private static final String KEY_CUSTOM_VIEW = TAG + ".args_custom_view";

    /**
     * Aliases of the DialogInterface button ids; they register the buttons and come back as the
     * which value given to the listener.
     */
    public static final int POSITIVE_BUTTON = DialogInterface.BUTTON_POSITIVE;
    public static final int NEUTRAL_BUTTON = DialogInterface.BUTTON_NEUTRAL;
    public static final int NEGATIVE_BUTTON = DialogInterface.BUTTON_NEGATIVE;

    private Bundle extras = null;

    private CharSequence positiveButtonText = null;
    private CharSequence neutralButtonText = null;
    private CharSequence negativeButtonText = null;

    private CharSequence title = null;
    private CharSequence message = null;
    /**
     * Set only in onCreateDialog when customViewId is positive; it is never written to the bundle.
     */
    private View customView = null;
    /**
     * 0 means no custom layout; only positive ids are inflated.
     */
    private int customViewId = 0;
    private boolean cancelable = true;

    /**
     * 0 means no icon; only positive values reach dialog.setIcon.
     */
    private int iconId = 0;

    public static AlertDialogFragment newInstance()
    {
        return new AlertDialogFragment();
    }

    /**
     * Overwrites every field from the bundle. A key absent from the bundle yields null for texts,
     * false for cancelable and 0 for ids. It is private, so the restoreState in
     * DatePickerDialogFragment is a separate method and both run.
     */
    private void restoreState( Bundle savedInstanceState )
    {
        positiveButtonText = savedInstanceState
            .getCharSequence( KEY_POSITIVE_BUTTON_TEXT );
        neutralButtonText = savedInstanceState.getCharSequence( KEY_NEUTRAL_BUTTON_TEXT );
        negativeButtonText = savedInstanceState
            .getCharSequence( KEY_NEGATIVE_BUTTON_TEXT );
        title = savedInstanceState.getCharSequence( KEY_TITLE );
        message = savedInstanceState.getCharSequence( KEY_MESSAGE );

        cancelable = savedInstanceState.getBoolean( KEY_CANCELABLE );
        iconId = savedInstanceState.getInt( KEY_ICON_ID );
        extras = savedInstanceState.getBundle( KEY_EXTRAS );
        customViewId = savedInstanceState.getInt( KEY_CUSTOM_VIEW );
    }

    public CharSequence getPositiveButtonText()
    {
        return positiveButtonText;
    }

    public CharSequence getNeutralButtonText()
    {
        return neutralButtonText;
    }

    public CharSequence getNegativeButtonText()
    {
        return negativeButtonText;
    }

    public void setPositiveButtonText(
        CharSequence positiveButtonText )
    {
        this.positiveButtonText = positiveButtonText;
    }

    public CharSequence getTitle()
    {
        return title;
    }

    public CharSequence getMessage()
    {
        return message;
    }

    public int getCustomViewId()
    {
        return customViewId;
    }

    public View getCustomView()
    {
        return customView;
    }

    public int getIconId()
    {
        return iconId;
    }

    public Bundle getExtras()
    {
        return extras;
    }

    public void setNeutralButtonText(
        CharSequence neutralButtonText )
    {
        this.neutralButtonText = neutralButtonText;
    }

    public void setTitle( String title )
    {
        this.title = title;
    }

    /**
     * Stored here and passed to DialogFragment, which applies its own flag to the dialog after
     * onCreateDialog(Bundle). Reported by isCancelable().
     */
    @Override
    public void setCancelable( boolean cancelable )
    {
        super.setCancelable( cancelable );
        this.cancelable = cancelable;
    }

    @Override
    public Dialog onCreateDialog( Bundle savedInstanceState )
    {
        // Base fields are restored before createDialog runs; subclasses restore their own fields
        // inside createDialog from the same bundle.
        if ( savedInstanceState != null ) {
            restoreState( savedInstanceState );
        }

        // The default createDialog returns an empty AlertDialog; DatePickerDialogFragment and
        // TimePickerDialogFragment return their picker dialogs, and everything below is applied on
        // top of those.
        AlertDialog dialog = createDialog( savedInstanceState );

        if ( title != null ) {
            dialog.setTitle( title );
        }
        if ( message != null ) {
            dialog.setMessage( message );
        }
        if ( iconId > 0 ) {
            dialog.setIcon( iconId );
        }
        // Each button registers this fragment as its click listener, so a press reaches onClick
        // with which set to POSITIVE_BUTTON, NEUTRAL_BUTTON or NEGATIVE_BUTTON.
        if ( positiveButtonText != null ) {
            dialog.setButton(
                POSITIVE_BUTTON,
                positiveButtonText,
                this );
        }
        if ( neutralButtonText != null ) {
            dialog.setButton(
                NEUTRAL_BUTTON,
                neutralButtonText,
                this );
        }
        if ( negativeButtonText != null ) {
            dialog.setButton(
                NEGATIVE_BUTTON,
                negativeButtonText,
                this );
        }
        // After a recreation this is the value restoreState read above, not the field's true
        // default.
        dialog.setCancelable( cancelable );

        // A new View is inflated each time the dialog is created, replacing any earlier
        // customView.
        if ( customViewId > 0 ) {
            customView = LayoutInflater.from( getActivity() ).inflate(
                customViewId,
                null );
            dialog.setView( customView );
        }

        return dialog;
    }

    public void setCustomViewId( int customViewId )
    {
        this.customViewId = customViewId;
    }

    public void setNegativeButtonText(
        CharSequence negativeButtonText )
    {
        this.negativeButtonText = negativeButtonText;
    }

    public void setIconId( int iconId )
    {
        this.iconId = iconId;
    }

    public void setMessage( CharSequence message )
    {
        this.message = message;
    }

    @Override
    public void onSaveInstanceState( Bundle outBundle )
    {
        // super runs first so DialogFragment's own state goes into the same bundle as these keys.
        super.onSaveInstanceState( outBundle );

        outBundle.putCharSequence(
            KEY_POSITIVE_BUTTON_TEXT,
            positiveButtonText );
        outBundle.putCharSequence(
            KEY_NEUTRAL_BUTTON_TEXT,
            neutralButtonText );
        outBundle.putCharSequence(
            KEY_NEGATIVE_BUTTON_TEXT,
            negativeButtonText );
        outBundle.putCharSequence( KEY_TITLE, title );
        outBundle.putCharSequence( KEY_MESSAGE, message );
        outBundle.putBoolean( KEY_CANCELABLE, cancelable );
        outBundle.putInt( KEY_ICON_ID, iconId );
        // Extras are not read by this class; they travel with the fragment so callers can get them
        // back through getExtras after recreation.
        outBundle.putBundle( KEY_EXTRAS, extras );
        outBundle.putInt( KEY_CUSTOM_VIEW, customViewId );
    }

    /**
     * Reports this class's field, which setCancelable and restoreState keep, instead of
     * DialogFragment's flag.
     */
    @Override
    public boolean isCancelable()
    {
        return cancelable;
    }

    /**
     * Hook called by onCreateDialog after the base fields are restored. This version ignores
     * savedInstanceState; overrides receive it to restore their own state.
     */
    protected AlertDialog createDialog(
        Bundle savedInstanceState )
    {
        AlertDialog.Builder builder = new AlertDialog.Builder( getActivity() );
        return builder.create();
    }

    public void setExtras( Bundle extras )
    {
        this.extras = extras;
    }

    @Override
    public void onClick(
        DialogInterface dialog,
        int which )
    {
        OnDialogButtonClickListener l = null;
        // The getTargetFragment() result is asked first, and getActivity() only if that one is not
        // a listener. With neither a listener, the click is dropped.
        Fragment target = getTargetFragment();
        if ( target instanceof OnDialogButtonClickListener ) {
            l = (OnDialogButtonClickListener) target;
        }
        else {
            Activity activity = getActivity();
            if ( activity instanceof OnDialogButtonClickListener ) {
                l = (OnDialogButtonClickListener) activity;
            }
        }
        if ( l != null ) {
            // getTag() is the tag the fragment was added under, such as the id
            // DialogFragmentDisplayer passes to show.
            l.onDialogButtonClick(
                this,
                getTag(),
                which );
        }
    }
}

/*
 * Static helpers that create an AlertDialogFragment or ProgressDialogFragment and set its message,
 * button texts or progress style before it is shown. Each call returns a new fragment. A null text
 * leaves that part out, because the fragments skip null texts when building the dialog.
 */
package app.ui.dialog;

public class DialogFactory
{

    /**
     * Private constructor: the class only holds static methods.
     */
    private DialogFactory()
    {
    }

    public static AlertDialogFragment newAlertDialog()
    {
        return AlertDialogFragment.newInstance();
    }

    public static AlertDialogFragment newAlertDialog(
        CharSequence message )
    {
        AlertDialogFragment fragment = AlertDialogFragment.newInstance();
        fragment.setMessage( message );
        return fragment;
    }

    public static AlertDialogFragment newAlertDialog(
        CharSequence message,
        CharSequence positiveButtonText )
    {

        AlertDialogFragment fragment = AlertDialogFragment.newInstance();
        fragment.setMessage( message );
        fragment.setPositiveButtonText( positiveButtonText );
        return fragment;
    }

    /**
     * The two texts go to the positive and negative buttons; the neutral button is left unset.
     */
    public static AlertDialogFragment newAlertDialog(
        CharSequence message,
        CharSequence positiveButtonText,
        CharSequence negativeButtonText )
    {

        AlertDialogFragment fragment = AlertDialogFragment.newInstance();
        fragment.setMessage( message );
        fragment.setPositiveButtonText( positiveButtonText );
        fragment.setNegativeButtonText( negativeButtonText );
        return fragment;
    }

    public static AlertDialogFragment newAlertDialog(
        CharSequence message,
        CharSequence positiveButtonText,
        CharSequence neutralButtonText,
        CharSequence negativeButtonText )
    {

        AlertDialogFragment fragment = AlertDialogFragment.newInstance();
        fragment.setMessage( message );
        fragment.setPositiveButtonText( positiveButtonText );
        fragment.setNeutralButtonText( neutralButtonText );
        fragment.setNegativeButtonText( negativeButtonText );
        return fragment;
    }

    /**
     * progressStyle is handed to ProgressDialog.setProgressStyle, for example
     * ProgressDialog.STYLE_HORIZONTAL; a negative value keeps the dialog's default style.
     */
    public static ProgressDialogFragment newProgressDialog(
        CharSequence message,
        int progressStyle )
    {

        ProgressDialogFragment fragment = ProgressDialogFragment.newInstance();
        fragment.setMessage( message );
        fragment.setProgressStyle( progressStyle );
        return fragment;
    }
}

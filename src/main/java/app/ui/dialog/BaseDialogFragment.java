package app.ui.dialog;

import android.app.Activity;
import android.app.DialogFragment;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.DialogInterface;

/**
 * Common base for the dialog fragments here. It forwards cancel and dismiss events to a listener
 * interface.
 */
public class BaseDialogFragment
    extends DialogFragment
{

    /**
     * Overrides DialogFragment's show, committing with state loss allowed; DialogFragmentDisplayer
     * reaches it on both of its show paths.
     */
    public void show(
        FragmentManager manager,
        String tag )
    {
        FragmentTransaction ft = manager.beginTransaction();
        ft.add( this, tag );
        ft.commitAllowingStateLoss();
    }

    /**
     * Notifies the listener(the holding target or activity) that this dialog
     * has been canceled.
     */
    @Override
    public void onCancel( DialogInterface dialog )
    {
        super.onCancel( dialog );

        OnDialogCancelListener l = null;
        // Checked in order: the getTargetFragment() result first, then the getActivity() result as
        // a fallback. The id passed on is getTag().
        Fragment target = getTargetFragment();
        if ( target instanceof OnDialogCancelListener ) {
            l = (OnDialogCancelListener) target;
        }
        else {
            Activity activity = getActivity();
            if ( activity instanceof OnDialogCancelListener ) {
                l = (OnDialogCancelListener) activity;
            }
        }
        if ( l != null ) {
            l.onDialogCancel( this, getTag() );
        }
    }

    /**
     * Notifies the listener(the holding target or activity) that this dialog
     * has been dismissed.
     */
    @Override
    public void onDismiss( DialogInterface dialog )
    {
        super.onDismiss( dialog );

        OnDialogDismissListener l = null;
        Fragment target = getTargetFragment();
        if ( target instanceof OnDialogDismissListener ) {
            l = (OnDialogDismissListener) target;
        }
        else {
            Activity activity = getActivity();
            if ( activity instanceof OnDialogDismissListener ) {
                l = (OnDialogDismissListener) activity;
            }
        }
        if ( l != null ) {
            l.onDialogDismiss( this, getTag() );
        }
    }
}

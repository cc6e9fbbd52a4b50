package app.ui.dialog;

import a.a.a.b.A;
import a.a.a.b.G;
import a.a.a.b.ab;
import a.a.a.b.u;
import a.a.a.b.v;

import android.content.DialogInterface;

/**
 * Common base for the dialog fragments here. It forwards cancel and dismiss events to a listener
 * interface.
 */
public class BaseDialogFragment
    extends u
{

    /**
     * DialogFragmentDisplayer calls this when state loss is allowed, and a(G, String) otherwise.
     */
    public void show(
        G manager,
        String tag )
    {
        ab ft = manager.a();
        ft.a( this, tag );
        ft.i();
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
        // Checked in order: the o() result first, then the q() result as a fallback. The id passed
        // on is m().
        v target = o();
        if ( target instanceof OnDialogCancelListener ) {
            l = (OnDialogCancelListener) target;
        }
        else {
            A activity = q();
            if ( activity instanceof OnDialogCancelListener ) {
                l = (OnDialogCancelListener) activity;
            }
        }
        if ( l != null ) {
            l.onDialogCancel( this, m() );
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
        v target = o();
        if ( target instanceof OnDialogDismissListener ) {
            l = (OnDialogDismissListener) target;
        }
        else {
            A activity = q();
            if ( activity instanceof OnDialogDismissListener ) {
                l = (OnDialogDismissListener) activity;
            }
        }
        if ( l != null ) {
            l.onDialogDismiss( this, m() );
        }
    }
}

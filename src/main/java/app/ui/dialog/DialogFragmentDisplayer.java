/*
 * Shows and dismisses dialog fragments by a string id, which is used as the fragment tag in the
 * given FragmentManager. showDialog first looks for a fragment with that tag and returns it unless
 * asked to replace it. Otherwise the FragmentFactory builds one from the id and arguments and it
 * is added under the same tag. The result is the existing fragment, the new one, or null when the
 * factory returns null.
 */
package app.ui.dialog;

import android.app.FragmentManager;
import android.os.Bundle;

public class DialogFragmentDisplayer
{
    private final FragmentFactory factory;
    private final FragmentManager fragmentManager;

    public DialogFragmentDisplayer(
        FragmentManager fragmentManager,
        FragmentFactory factory )
    {
        this.factory = factory;
        this.fragmentManager = fragmentManager;
    }

    /**
     * Defaults: state loss allowed and an already shown dialog is kept.
     */
    public BaseDialogFragment showDialog(
        String id,
        Bundle arguments )
    {
        return showDialog( id, arguments, true );
    }

    /**
     * stateLossAllowed only picks dismissAllowingStateLoss over dismiss when a shown dialog is
     * replaced.
     */
    public BaseDialogFragment showDialog(
        String id,
        Bundle arguments,
        boolean stateLossAllowed )
    {
        return showDialog( id, arguments, stateLossAllowed, false );
    }

    public BaseDialogFragment showDialog(
        String id,
        Bundle arguments,
        boolean stateLossAllowed,
        boolean cancelSameShowedDialog )
    {
        // Whatever fragmentManager.findFragmentByTag(id) returns must be a BaseDialogFragment, or
        // this cast throws.
        BaseDialogFragment fragment = (BaseDialogFragment) fragmentManager.findFragmentByTag(
            id );
        // Without cancelSameShowedDialog an existing dialog is returned as is and nothing new is
        // shown; with it, the old one is dismissed and the factory builds a fresh one.
        if ( fragment != null && cancelSameShowedDialog ) {
            if ( stateLossAllowed ) {
                // dismissAllowingStateLoss() on the state-loss path, dismiss() otherwise.
                fragment.dismissAllowingStateLoss();
            }
            else {
                fragment.dismiss();
            }
            fragment = null;
        }
        if ( fragment == null ) {
            if ( ( fragment = factory.createFragment( id, arguments ) ) != null ) {
                if ( stateLossAllowed ) {
                    fragment.show( fragmentManager, id );
                }
                else {
                    fragment.show( fragmentManager, id );
                }
            }
        }
        return fragment;
    }

    public void dismissDialog( String id )
    {
        // Defaults to the state-loss path, dismissAllowingStateLoss().
        dismissDialog( id, true );
    }

    /**
     * An id with no fragment under it is ignored; the same cast rule as in showDialog applies.
     */
    public void dismissDialog(
        String id,
        boolean stateLossAllowed )
    {
        BaseDialogFragment fragment = (BaseDialogFragment) fragmentManager.findFragmentByTag(
            id );
        if ( fragment != null ) {
            if ( stateLossAllowed ) {
                fragment.dismissAllowingStateLoss();
            }
            else {
                fragment.dismiss();
            }
        }
    }
}

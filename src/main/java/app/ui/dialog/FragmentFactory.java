/*
 * Turns a dialog id and its arguments into a new BaseDialogFragment for DialogFragmentDisplayer;
 * returning null makes the displayer show nothing.
 */
package app.ui.dialog;

import android.os.Bundle;

public interface FragmentFactory
{
    BaseDialogFragment createFragment(
        String id,
        Bundle arguments );
}

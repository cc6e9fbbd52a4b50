/*
 * Shows a time picker as an AlertDialogFragment: createDialog builds a StoppableTimePickerDialog
 * whose TimePickerCallback forwards the chosen time to the activity, with 24-hour display
 * following the device setting. Rather than saving hour and minute, it saves the picker dialog's
 * own state bundle and restores it into the new dialog.
 */
package app.ui.dialog;

import android.app.AlertDialog;
import android.os.Bundle;
import android.text.format.DateFormat;

import java.util.Calendar;

public class TimePickerDialogFragment
    extends AlertDialogFragment
{

    private static final String TAG = TimePickerDialogFragment.class.getSimpleName();

    private static final String KEY_SAVED = TAG + ".saved";

    /**
     * Package-visible so TimePickerCallback can ask isStopping; null until createDialog runs.
     */
    StoppableTimePickerDialog timePickerDialog = null;
    /**
     * -1 means unset; createDialog replaces a negative hour or minute with the current time.
     */
    private int hour = -1;
    private int minute = -1;

    public static TimePickerDialogFragment newInstance()
    {
        return new TimePickerDialogFragment();
    }

    public static AlertDialogFragment createInstance()
    {
        return newInstance();
    }

    public void setTime(
        int hourOfDay,
        int minute )
    {
        this.hour = hourOfDay;
        this.minute = minute;
    }

    @Override
    public void onSaveInstanceState( Bundle outBundle )
    {
        super.onSaveInstanceState( outBundle );
        if ( timePickerDialog != null ) {
            outBundle.putBundle( KEY_SAVED, timePickerDialog.onSaveInstanceState() );
        }
    }

    @Override
    protected AlertDialog createDialog( Bundle savedInstanceState )
    {
        final Calendar c = Calendar.getInstance();
        if ( hour < 0 ) {
            hour = c.get( Calendar.HOUR_OF_DAY );
        }
        if ( minute < 0 ) {
            minute = c.get( Calendar.MINUTE );
        }

        timePickerDialog = new StoppableTimePickerDialog(
            getActivity(),
            new TimePickerCallback( this ),
            hour,
            minute,
            DateFormat.is24HourFormat( getActivity() ) );

        // Restoring after construction lets the saved picker state override the hour and minute
        // just passed in.
        if ( savedInstanceState != null ) {
            timePickerDialog.onRestoreInstanceState( savedInstanceState.getBundle( KEY_SAVED ) );
        }
        return timePickerDialog;
    }
}

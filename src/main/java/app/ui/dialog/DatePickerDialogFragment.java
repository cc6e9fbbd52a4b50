/*
 * Shows a date picker as an AlertDialogFragment: createDialog builds a StoppableDatePickerDialog
 * whose DatePickerCallback forwards the chosen date to the activity. The start date comes from
 * setDate, from the saved bundle, or from today for any part still negative. On save, the picker's
 * current day, month and year are read back first, so a recreated dialog opens on what the user
 * had picked.
 */
package app.ui.dialog;

import android.app.AlertDialog;
import android.os.Bundle;
import android.widget.DatePicker;

import java.util.Calendar;

public class DatePickerDialogFragment
    extends AlertDialogFragment
{

    private static final String TAG = DatePickerDialogFragment.class.getSimpleName();

    private static final String KEY_YEAR = TAG + ".year";
    private static final String KEY_MONTH = TAG + ".month";
    private static final String KEY_DAY = TAG + ".day";

    /**
     * Package-visible so DatePickerCallback can ask isStopping; null until createDialog runs.
     */
    StoppableDatePickerDialog datePickerDialog = null;
    /**
     * -1 means unset; createDialog replaces each negative part with today's value.
     */
    private int year = -1;
    private int month = -1;
    private int day = -1;

    public static DatePickerDialogFragment newInstance()
    {
        return new DatePickerDialogFragment();
    }

    public static AlertDialogFragment createInstance()
    {
        return newInstance();
    }

    private void saveSelectedDate()
    {
        DatePicker datePicker = getDatePicker();
        if ( datePicker != null ) {
            day = datePicker.getDayOfMonth();
            // DatePicker months are zero-based, the same as Calendar.MONTH, so the value can be
            // stored and passed back unchanged.
            month = datePicker.getMonth();
            year = datePicker.getYear();
        }
    }

    private void restoreState( Bundle savedInstanceState )
    {
        year = savedInstanceState.getInt( KEY_YEAR );
        month = savedInstanceState.getInt( KEY_MONTH );
        day = savedInstanceState.getInt( KEY_DAY );
    }

    public void setDate(
        int year,
        int month,
        int day )
    {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    public DatePicker getDatePicker()
    {
        return datePickerDialog == null ? null : datePickerDialog
            .getDatePicker();
    }

    @Override
    public void onSaveInstanceState( Bundle outBundle )
    {
        super.onSaveInstanceState( outBundle );

        // Reads the live picker before writing; with no dialog yet, the values from setDate or the
        // last restore are saved as they are.
        saveSelectedDate();

        outBundle.putInt( KEY_DAY, day );
        outBundle.putInt( KEY_MONTH, month );
        outBundle.putInt( KEY_YEAR, year );
    }

    @Override
    protected AlertDialog createDialog( Bundle savedInstanceState )
    {
        if ( savedInstanceState != null ) {
            restoreState( savedInstanceState );
        }

        final Calendar c = Calendar.getInstance();
        // Each part is filled on its own: with setDate never called, all three become today's
        // values; setDate(-1, 5, 10) keeps month 5 and day 10 and takes the current year.
        if ( year < 0 ) {
            year = c.get( Calendar.YEAR );
        }
        if ( month < 0 ) {
            month = c.get( Calendar.MONTH );
        }
        if ( day < 0 ) {
            day = c.get( Calendar.DAY_OF_MONTH );
        }

        datePickerDialog = new StoppableDatePickerDialog(
            getActivity(),
            new DatePickerCallback( this ),
            year,
            month,
            day );
        return datePickerDialog;
    }
}

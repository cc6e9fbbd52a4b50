/*
 * A TimePickerDialog that reports through isStopping whether its onStop is running.
 * TimePickerCallback checks this flag and does not forward a time that is set while onStop is in
 * progress.
 */
package app.ui.dialog;

import android.app.TimePickerDialog;
import android.content.Context;

class StoppableTimePickerDialog
    extends TimePickerDialog
{
    private boolean stopping = false;

    private StoppableTimePickerDialog(
        Context context,
        int theme,
        OnTimeSetListener callBack,
        int hourOfDay,
        int minute,
        boolean is24HourView )
    {
        super( context, theme, callBack, hourOfDay, minute, is24HourView );
    }

    StoppableTimePickerDialog(
        Context context,
        OnTimeSetListener callBack,
        int hourOfDay,
        int minute,
        boolean is24HourView )
    {
        super( context, callBack, hourOfDay, minute, is24HourView );
    }

    public boolean isStopping()
    {
        return stopping;
    }

    @Override
    protected void onStop()
    {
        // The flag is true only while super.onStop runs and is reset right after it returns.
        stopping = true;
        super.onStop();
        stopping = false;
    }
}

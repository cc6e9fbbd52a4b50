/*
 * A DatePickerDialog that reports through isStopping whether its onStop is running.
 * DatePickerCallback checks this flag and does not forward a date that is set while onStop is in
 * progress.
 */
package app.ui.dialog;

import android.app.DatePickerDialog;
import android.content.Context;

class StoppableDatePickerDialog
    extends DatePickerDialog
{
    private boolean stopping = false;

    private StoppableDatePickerDialog(
        Context context,
        int theme,
        OnDateSetListener callBack,
        int year,
        int monthOfYear,
        int dayOfMonth )
    {
        super( context, theme, callBack, year, monthOfYear, dayOfMonth );
    }

    StoppableDatePickerDialog(
        Context context,
        OnDateSetListener callBack,
        int year,
        int monthOfYear,
        int dayOfMonth )
    {
        super( context, callBack, year, monthOfYear, dayOfMonth );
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

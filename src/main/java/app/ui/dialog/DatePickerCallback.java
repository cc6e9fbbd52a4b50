package app.ui.dialog;

import a.a.a.b.A;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

class DatePickerCallback
    implements DatePickerDialog.OnDateSetListener
{
    final DatePickerDialogFragment fragment;

    DatePickerCallback( DatePickerDialogFragment fragment )
    {
        this.fragment = fragment;
    }

    @Override
    public void onDateSet(
        DatePicker view,
        int year,
        int monthOfYear,
        int dayOfMonth )
    {
        // Forwards only when the q() result implements OnDateSetListener and the picker dialog
        // exists and is not stopping. o() is not consulted here.
        A activity = fragment.q();
        if ( activity instanceof DatePickerDialog.OnDateSetListener ) {
            if ( fragment.datePickerDialog != null ) {
                if ( !fragment.datePickerDialog.isStopping() ) {
                    ( (DatePickerDialog.OnDateSetListener) activity ).onDateSet(
                        view,
                        year,
                        monthOfYear,
                        dayOfMonth );
                }
            }
        }

    }
}

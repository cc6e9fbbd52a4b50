package app.ui.dialog;

import android.app.Activity;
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
        // Forwards only when the getActivity() result implements OnDateSetListener and the picker
        // dialog exists and is not stopping. getTargetFragment() is not consulted here.
        Activity activity = fragment.getActivity();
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

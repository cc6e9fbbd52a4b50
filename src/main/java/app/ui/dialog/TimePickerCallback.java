package app.ui.dialog;

import android.app.Activity;
import android.app.TimePickerDialog;
import android.widget.TimePicker;

class TimePickerCallback
    implements TimePickerDialog.OnTimeSetListener
{
    final TimePickerDialogFragment fragment;

    TimePickerCallback( TimePickerDialogFragment fragment )
    {
        this.fragment = fragment;
    }

    @Override
    public void onTimeSet(
        TimePicker view,
        int hourOfDay,
        int minute )
    {
        // Forwards only when the getActivity() result implements OnTimeSetListener and the picker
        // dialog exists and is not stopping. getTargetFragment() is not consulted here.
        Activity activity = fragment.getActivity();
        if ( activity instanceof TimePickerDialog.OnTimeSetListener ) {
            if ( fragment.timePickerDialog != null ) {
                if ( !fragment.timePickerDialog.isStopping() ) {
                    ( (TimePickerDialog.OnTimeSetListener) activity ).onTimeSet( view, hourOfDay, minute );
                }
            }
        }
    }
}

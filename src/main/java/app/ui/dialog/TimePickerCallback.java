package app.ui.dialog;

import a.a.a.b.A;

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
        // Forwards only when the q() result implements OnTimeSetListener and the picker dialog
        // exists and is not stopping. o() is not consulted here.
        A activity = fragment.q();
        if ( activity instanceof TimePickerDialog.OnTimeSetListener ) {
            if ( fragment.timePickerDialog != null ) {
                if ( !fragment.timePickerDialog.isStopping() ) {
                    TimePickerDialog.OnTimeSetListener l = (TimePickerDialog.OnTimeSetListener) activity;
                    l.onTimeSet( view, hourOfDay, minute );
                }
            }
        }
    }
}

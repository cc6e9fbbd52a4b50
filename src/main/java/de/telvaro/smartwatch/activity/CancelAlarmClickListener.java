/*
 * Dismiss handler for the alarm dialog. It stops the dialog's media player, sets the music stream
 * back to the volume the dialog saved, passing no UI flags, then finishes the dialog.
 */
package de.telvaro.smartwatch.activity;

import android.media.AudioManager;
import android.view.View;

class CancelAlarmClickListener implements View.OnClickListener {
    final CancelAlarmDialog dialog;

    CancelAlarmClickListener(final CancelAlarmDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(final View view) {
        dialog.mediaPlayer.stop();
        dialog.audioManager.setStreamVolume(
                AudioManager.STREAM_MUSIC, dialog.originalVolume, 0 );
        dialog.finish();
    }
}

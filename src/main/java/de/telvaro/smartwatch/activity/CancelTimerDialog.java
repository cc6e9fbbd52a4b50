/*
 * Shows the timer-cancel screen, reusing the alarm dialog layout with the timer texts, while the
 * timer sound loops on the music stream. The music volume is saved and raised in onCreate.
 * onDestroy stops and releases the player and then restores the saved volume, so the change ends
 * with this activity.
 */
package de.telvaro.smartwatch.activity;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import de.telvaro.smartwatch.R;

/**
 * Displays the cancel timer dialog, and plays the sound.
 */
public class CancelTimerDialog extends Activity {
	/**
	 * Media Player to play the timer sound.
	 */
	MediaPlayer mediaPlayer;

	/**
	 * Original volume to be restored once the message is gone.
	 */
	int originalVolume;

	/**
	 * Media service.
	 */
	AudioManager audioManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Has to come before setContentView, since window features cannot be requested after
		// content exists.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		/*
		 * Play sound.
		 */
		audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		// Kept before the raise below. With a maximum of 10 the new volume is Math.round(7.0) = 7,
		// and the saved value is restored in onDestroy.
		originalVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		// Set volume to 70 % of max volume
		audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
				Math.round(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC) * 0.7f), 0);
		mediaPlayer = MediaPlayer.create(this, R.raw.timer);
		mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
		mediaPlayer.setLooping(true);
		mediaPlayer.start();

		/*
		 * Show dialog.
		 */
		setContentView(R.layout.cancel_alarm_dialog);
		TextView messageView = (TextView) findViewById(R.id.cancel_alarm_dialog_message);
		messageView.setText(R.string.timer_cancel_dialog_message);
		TextView title = (TextView) findViewById(R.id.cancel_alarm_dialog_title);
		title.setText(R.string.timer_alarm_cancel_dialog_title);

		Button cancelBtn = (Button) findViewById(R.id.cancel_alarm_dialog_cancel_btn);
		cancelBtn.setText(R.string.timer_cancel_dialog_button);

		cancelBtn.setOnClickListener(new CancelTimerClickListener(this));
	}

	@Override
	protected void onDestroy() {
		mediaPlayer.stop();
		mediaPlayer.release();
		audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, originalVolume, 0);
		super.onDestroy();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Consuming ACTION_OUTSIDE here keeps the base Activity handling from closing a
		// dialog-styled window when it is touched outside.
		if (MotionEvent.ACTION_OUTSIDE == event.getAction()) {
			return true;
		}
		return super.onTouchEvent(event);
	}

}

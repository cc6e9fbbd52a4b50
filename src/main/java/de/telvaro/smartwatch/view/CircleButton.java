/*
 * A round TextView button that switches its label, background drawable and opacity among
 * stopwatch-style states, with one public method per state. Every constructor calls initialize,
 * which chooses the drawables and sizes the text, width and height from dimension resources
 * multiplied by the scale that AppPreferences returns. Each state method assigns the background
 * before calling applyAlpha, because applyAlpha fades whatever background is current at that
 * moment.
 */
package de.telvaro.smartwatch.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import de.telvaro.smartwatch.R;
import de.telvaro.smartwatch.preferences.AppPreferences;

public class CircleButton extends TextView {

	private int startBackground;

	private int stopBackground;

	private int resetBackground;

	private int setBackground;

	private int activateBackground;

	public CircleButton(Context context) {
		super(context);
		initialize(context);
	}

	public CircleButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		initialize(context);
	}

	public CircleButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initialize(context);
	}

	private void applyAlpha(float percent) {

		// Scales the fraction to the 0 to 255 alpha range, for example 0.5 gives floor(127.5) =
		// 127 and 1 gives 255.
		int alpha = (int) Math.floor(255f * percent);

		getBackground().setAlpha(alpha);
		setTextColor(getTextColors().withAlpha(alpha));
		// Every state re-enables the button here, so resetDisabled must disable it after this
		// call.
		setEnabled(true);


	}

	private void initialize(Context context) {
		stopBackground = R.drawable.f_stop_stop_circle;
		startBackground = R.drawable.f_stop_start_circle;
		resetBackground = R.drawable.f_stop_reset_circle;
		// The set and activate states share the reset drawable and differ only in their label.
		setBackground = R.drawable.f_stop_reset_circle;
		activateBackground = R.drawable.f_stop_reset_circle;
		float scale = AppPreferences.getScale(context);
		// Each size is rounded to whole pixels after scaling, so 20 px at scale 1.5 becomes 30 px.
		setTextSize(TypedValue.COMPLEX_UNIT_PX, Math.round(getResources().getDimensionPixelSize(R.dimen.settings_buttons_text_size) * scale));
		setWidth(Math.round(getResources().getDimensionPixelSize(R.dimen.cronos_clock_size) * scale));
		setHeight(Math.round(getResources().getDimensionPixelSize(R.dimen.cronos_clock_size) * scale));
	}


	public void start() {

		setText("Start");
		setBackgroundResource(startBackground);
		applyAlpha(1f);
	}

	public void stop() {
		setText("Stop");
		setBackgroundResource(stopBackground);
		applyAlpha(1f);
	}

	public void reset() {
		setText("Reset");
		setBackgroundResource(resetBackground);
		applyAlpha(1f);
	}

	public void resetDisabled() {
		setText("Reset");
		setBackgroundResource(resetBackground);
		applyAlpha(.5f);
		setEnabled(false);
	}

	public void set() {
		setText("Set");
		setBackgroundResource(setBackground);
		applyAlpha(1f);
	}

	public void activate() {
		setText("Activate");
		setBackgroundResource(activateBackground);
		applyAlpha(1f);
	}

}

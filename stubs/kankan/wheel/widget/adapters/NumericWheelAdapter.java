// A small stand-in for the outside wheel widget's numeric adapter, written for this project:
// it supplies the texts min..max through a format, and the colour, size and typeface to draw them in.
package kankan.wheel.widget.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;

public class NumericWheelAdapter {
	private final int minValue;
	private final int maxValue;
	private final String format;
	private int textColor = Color.BLACK;
	private int textSize = 24;
	private Typeface typeface = Typeface.DEFAULT;

	public NumericWheelAdapter(Context context, int minValue, int maxValue, String format) {
		this.minValue = minValue;
		this.maxValue = maxValue;
		this.format = format;
	}

	public int getItemsCount() {
		return maxValue - minValue + 1;
	}

	/** The text of the item at the index, e.g. "07" for index 7 with min 0 and "%02d". */
	public String getItemText(int index) {
		return String.format(format, minValue + index);
	}

	public void setTextColor(int textColor) {
		this.textColor = textColor;
	}

	public int getTextColor() {
		return textColor;
	}

	/** Text size in pixels. */
	public void setTextSize(int textSize) {
		this.textSize = textSize;
	}

	public int getTextSize() {
		return textSize;
	}

	public void setTypeface(Typeface typeface) {
		this.typeface = typeface;
	}

	public Typeface getTypeface() {
		return typeface;
	}
}

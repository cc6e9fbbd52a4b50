/*
 * Color matrix with saturation zero, turning drawn colors into grays.
 */
package app.ui.fonts;

import android.graphics.ColorMatrix;

public class GrayscaleMatrix extends ColorMatrix {
	public GrayscaleMatrix() {
		setSaturation(0);
	}
}

package de.telvaro.smartwatch.scroll;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.widget.TextView;

import de.telvaro.smartwatch.R;
import de.telvaro.smartwatch.preferences.AppPreferences;
import app.ui.fonts.FontCache;

/**
 * Static helpers that scale resources by a factor, mostly the scale stored in AppPreferences.
 */
public class ClockDrawables {

	public static final float SCALE_LARGE = 0.4698972f;
	public static final float SCALE_SMALL = 0.333f;

	/**
	 * Loads the drawable with the given id, scales it and returns a new bitmap drawable, which is scaled.
	 *
	 * @param resourceId
	 *            The drawable resource to load.
	 * @param ctx
	 *            The context
	 * @param scale
	 *            The scale factor to apply.
	 * @return the drawable.
	 */
	public static Drawable getScaledDrawable(int resourceId, Context ctx, float scale) {
		return loadScaledDrawable(resourceId, ctx, scale, false);
	}

	/**
	 * Calculates the dimension for the given dimension resource and scales it with the given factor.
	 *
	 * @param ctx
	 *            The context
	 * @param resourceId
	 *            The dimension resource
	 * @param scale
	 *            The scale factor to apply.
	 * @return The scaled dimension in pixels.
	 */
	public static int scaleDimension(Context ctx, int resourceId, float scale) {
		Resources mRes = ctx.getResources();
		// Already rounded to whole pixels before scaling, so the result is rounded twice.
		float sizeOrig = mRes.getDimensionPixelSize(resourceId);
		// Math.round rounds halves up: 45 px at 0.9 is 40.5, which becomes 41.
		return Math.round(sizeOrig * scale);
	}

	/**
	 * Gets the scaled dimension from the given resource, using the current scale from the {@link AppPreferences}
	 *
	 * @param ctx
	 *            The context
	 * @param resourceId
	 *            The dimension resource
	 * @return The scaled dimension in pixels.
	 */
	public static int getScaledDimension(Context ctx, int resourceId) {
		return scaleDimension(ctx, resourceId, AppPreferences.getScale(ctx));
	}

	/**
	 * Loads the drawable as bitmap, scales it and returns it as a bitmap drawable.
	 *
	 * @param resourceId
	 *            The drawable resource to load.
	 * @param ctx
	 *            The context
	 * @param scale
	 *            The scale factor to apply.
	 * @param recycleDecoded
	 *            If this is true, the decoded intermediate bitmap is recycled.
	 * @return the drawable.
	 */
	public static Drawable loadScaledDrawable(int resourceId, Context ctx, float scale,
			boolean recycleDecoded) {
		Resources mRes = ctx.getResources();

		// getIntrinsicWidth and getIntrinsicHeight return -1 for drawables without an intrinsic
		// size, which would give negative target sizes. The resource must be a bitmap-like
		// drawable.
		Drawable loaded = mRes.getDrawable(resourceId);
		// A 200 by 100 drawable at scale 0.5 gives 100 by 50.
		int scaledWidth = Math.round(loaded.getIntrinsicWidth() * scale);
		int scaledHeight = Math.round(loaded.getIntrinsicHeight() * scale);
		Bitmap decoded = BitmapScaler.decode(mRes, resourceId, scaledWidth, scaledHeight,
				ScaleMode.FIT);
		Bitmap scaled = BitmapScaler.scale(decoded, scaledWidth, scaledHeight, ScaleMode.FIT);

		// When false, the decoded bitmap is not recycled here and is left to garbage collection.
		if (recycleDecoded) {
			decoded.recycle();
		}
		return new BitmapDrawable(ctx.getResources(), scaled);
	}

	/**
	 * Sets the scaled text size to the view. If the text size is an uneven number, 1 will be added to the result.
	 *
	 * @param view
	 *            The view to change.
	 * @param baseSize
	 *            The unscaled text size in pixels.
	 */
	public static void setScaledTextSize(TextView view, int baseSize) {
		int scaledSize = Math.round(baseSize * AppPreferences.getScale(view.getContext()));
		// 15 px at scale 0.9 is 13.5, rounded to 14 and kept. 13 px at 1.0 is 13, raised to 14.
		if ((scaledSize % 2) > 0) {
			// Avoid to set an uneven font.
			scaledSize++;
		}
		view.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaledSize);
	}

	/**
	 * Sets the text size to the given text size dimensional resource.
	 *
	 * @param view
	 *            The view to change.
	 * @param resourceId
	 *            The dimension resource with the text size.
	 */
	public static void setScaledTextSizeFromResource(TextView view, int resourceId) {
		int baseSize = view.getContext().getResources().getDimensionPixelSize(resourceId);
		setScaledTextSize(view, baseSize);
	}

	/**
	 * Checks if the given context is for a small screen. This implementation checks if the cronos_clock_size is less
	 * than 300 pixels.
	 *
	 * @param ctx
	 *            The context to test.
	 * @return true for a small screen.
	 */
	public static final boolean isSmallScreen(Context ctx) {
		// Compares raw pixels, so the same dp size can fall on either side of 300 on different
		// densities.
		return ctx.getResources().getDimensionPixelSize(R.dimen.cronos_clock_size) < 300;
	}

	/**
	 * Creates the Date drawable for the given day of month.
	 *
	 * @param ctx
	 *            The context
	 * @param day
	 *            The number of the day
	 * @return Drawable
	 */
	public static Drawable createDateDrawable(Context ctx, int day) {
		// Zero padding keeps at least two characters, so charAt(1) below cannot fail: 7 becomes
		// "07".
		String dayOfMonth = String.format("%02d", day);
		float scale = AppPreferences.getScale(ctx);
		Drawable dateDrawable = loadScaledDrawable(R.drawable.l_date, ctx, scale, false);
		int bitmapWidth = dateDrawable.getIntrinsicWidth();
		int bitmapHeight = dateDrawable.getIntrinsicHeight();
		// Create a canvas
		Bitmap myBitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
		Canvas myCanvas = new Canvas(myBitmap);
		dateDrawable.setBounds(0, 0, bitmapWidth, bitmapHeight);
		dateDrawable.draw(myCanvas);

		int fontSize = ClockDrawables.scaleDimension(ctx, R.dimen.date_text_size, scale);

		Typeface typeFace = FontCache.load(ctx, "fonts/HelveticaNeue.ttf");

		Paint paint = new Paint();
		// Define text color
		paint.setColor(ctx.getResources().getColor(R.color.date_text_color));
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTextSize(fontSize);
		paint.setTypeface(typeFace);
		paint.setFlags(Paint.ANTI_ALIAS_FLAG);

		int midx = bitmapWidth / 2;
		// With midx 100, "10" moves to 95 and "01" moves to 107.
		if (dayOfMonth.equals("11")) {
			// Both digits are ones, the text stays centered.
		} else if (dayOfMonth.charAt(0) == '1') {
			// The first char moves the text to the right, so we have to move it to the left.
			midx = Math.round(midx * 0.95f);
		} else if (dayOfMonth.charAt(1) == '1') {
			// The second char moves the text to the left, so we have to move it to the right.
			midx = Math.round(midx * 1.07f);
		}

		Rect result = new Rect();
		paint.getTextBounds(dayOfMonth, 0, dayOfMonth.length(), result);
		// Integer division before the float cast. For a 60 px bitmap and 20 px text the baseline
		// is at 40, which centres the glyphs vertically.
		float midy = (bitmapHeight + result.height()) / 2;
		myCanvas.drawText(dayOfMonth, midx, midy, paint);
		dateDrawable = new BitmapDrawable(ctx.getResources(), myBitmap);
		return dateDrawable;
	}

}

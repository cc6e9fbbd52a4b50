package de.telvaro.smartwatch.scroll;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

/**
 * Decodes and scales bitmaps to a target size.
 */
public class BitmapScaler {

    /**
     * Decodes the resource, sampled down by a power of two as long as it stays at least as large
     * as the target size.
     */
    public static Bitmap decode(Resources res, int resId, int width, int height, ScaleMode mode) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(res, resId, options);
        int sampleSize = 1;
        while (options.outWidth / (sampleSize * 2) >= width && options.outHeight / (sampleSize * 2) >= height) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeResource(res, resId, options);
    }

    /**
     * Returns a new mutable bitmap of the target size with the source drawn into it; the source
     * is left as it is.
     */
    public static Bitmap scale(Bitmap source, int width, int height, ScaleMode mode) {
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // FIT: the smaller factor keeps the whole source inside the target.
        float factor = Math.min((float) width / source.getWidth(), (float) height / source.getHeight());
        float scaledWidth = source.getWidth() * factor;
        float scaledHeight = source.getHeight() * factor;
        float left = (width - scaledWidth) / 2;
        float top = (height - scaledHeight) / 2;
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(source, null, new RectF(left, top, left + scaledWidth, top + scaledHeight),
                new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG));
        return result;
    }
}

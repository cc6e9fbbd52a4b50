package de.telvaro.smartwatch.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView that can fade a horizontal band of its bitmap to transparency and then draws that
 * bitmap itself, unscaled, instead of using ImageView's own drawing.
 */
public class SettingsOverlayImageView extends ImageView {

    private Paint paint;
    Bitmap bitmap;


    public SettingsOverlayImageView(Context context) {
        super(context);
    }


    public SettingsOverlayImageView(Context context, AttributeSet attributes) {
        super(context, attributes);
    }


    public SettingsOverlayImageView(Context context, AttributeSet attributes, int defStyle) {
        super(context, attributes, defStyle);
    }


    /**
     * Gets a square bitmap and cuts it to be rounded
     *
     * @param bitmap - the input bitmap
     * @return rounded bitmap
     */
    public Bitmap createCircularBitmap(Bitmap bitmap) {

        // create a new Bitmap of the same size as input which will be transparent
        Bitmap output = Bitmap.createBitmap(
                bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        // create a new Paint instance and initialise it
        final Paint paint = new Paint();
        // Source and destination are the same full-size rect, so the input is copied one to one,
        // without scaling.
        final Rect rect = new Rect(
                0, 0, bitmap.getWidth(), bitmap.getHeight());

        paint.setAntiAlias(true);

        // fill the Canvas with transparent color
        canvas.drawARGB(0, 0, 0, 0);

        // set the color we want for the circle
        paint.setColor(0xFF424242);

        // draw a circle
        canvas.drawCircle(bitmap.getWidth() / 2, bitmap.getHeight() / 2, bitmap.getWidth() / 2, paint);

        // change the transfer mode to source in so we can apply it to the final drawing
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

        // draw the Bitmap
        canvas.drawBitmap(bitmap, rect, rect, paint);

        // return the appropriate Bitmap
        return output;
    }


    /**
     * Requires the drawable to be a BitmapDrawable holding a mutable bitmap, since the canvas
     * draws straight into it. The bitmap is changed in place, so each call fades it further.
     */
    public void applyFadeGradient(int overlayHeightPX) {

        bitmap = ((BitmapDrawable) getDrawable()).getBitmap();

        Canvas canvas = new Canvas(bitmap);

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // DST_IN keeps the existing pixels weighted by the shader's alpha: opaque black keeps
        // them, transparent clears them.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));

        int width = bitmap.getWidth();
        // The band is 26.43% of the bitmap height; e.g. 400 px gives 106, so the middle sits 53 px
        // below overlayHeightPX.
        int bandHeight = Math.round(bitmap.getHeight() * 0.2643f);

        int bandMiddleY = overlayHeightPX + (bandHeight / 2);

        int bandBottomY = overlayHeightPX + bandHeight;

        LinearGradient topFadeShader = new LinearGradient(0, overlayHeightPX, 0, bandMiddleY, Color.BLACK, Color.TRANSPARENT, Shader.TileMode.CLAMP);
        paint.setShader(topFadeShader);
        // The band covers the middle three fifths of the width (400 px wide gives x 80 to 320). It
        // is opaque at both edges and fully cleared at its middle.
        canvas.drawRect(width / 5, overlayHeightPX, width - width / 5, bandMiddleY, paint);

        LinearGradient bottomFadeShader = new LinearGradient(0, bandMiddleY, 0, bandBottomY, Color.TRANSPARENT, Color.BLACK, Shader.TileMode.CLAMP);
        paint.setShader(bottomFadeShader);
        canvas.drawRect(width / 5, bandMiddleY, width - width / 5, bandBottomY, paint);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        // Nothing is drawn until applyFadeGradient has run.
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, 0, 0, null);
        }
    }
}

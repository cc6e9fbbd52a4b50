package de.telvaro.smartwatch.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.SystemClock;

import java.util.Arrays;
import java.util.Calendar;

/**
 * Solar system dial. Its eight hands, Mercury to Neptune, point at the planets' heliocentric
 * ecliptic longitudes as seen from the north ecliptic pole, with the vernal equinox at the top.
 * All layers are centred and scaled by {@link #setScale} like the other complications; the face
 * determines the size of this view.
 */
public class SolarDialView extends ComplicationView
{
    /**
     * J2000.0, 2000-01-01 12:00, in epoch milliseconds
     */
    private static final long J2000_MILLIS = 946728000000L;
    private static final double MILLIS_PER_DAY = 86400000.0;

    /**
     * Mean longitudes at J2000.0 in degrees, Mercury to Neptune
     */
    private static final double[] MEAN_LONGITUDE = {252.25032350, 181.97909950, 100.46457166, 355.44656795,
            34.39644051, 49.95424423, 313.23810451, 304.87997031};

    /**
     * Mean motions in degrees per day, in the same order
     */
    private static final double[] DAILY_MOTION = {4.0923387847, 1.6021304692, 0.9856091020, 0.5240329277,
            0.0830868207, 0.0334700513, 0.0117311986, 0.0059810939};

    private static final long ANIMATION_MILLIS = 1000L;

    private Handler handler;
    private long frameDelay = 1000L / 60L;
    private Runnable ticker;
    private long animationStart;

    private Drawable faceDrawable;
    private Drawable bezelDrawable;
    private Drawable backdropDrawable;
    private Drawable overlayDrawable;
    private Drawable centerDotDrawable;
    private Drawable[] hands = new Drawable[8];
    private int faceWidth;
    private int faceHeight;
    private float scale = 1.0f;

    /**
     * Hand angles in degrees: where they are drawn, where an animation started and where it ends
     */
    private float[] positions = new float[8];
    private float[] startPositions = new float[8];
    private float[] targets = new float[8];

    public SolarDialView(Context context)
    {
        super(context, null, 0);

        this.handler = new Handler();
        this.ticker = new SolarDialTicker(this);
        this.refresh();
    }

    public SolarDialView setFace(Drawable drawable)
    {
        // Must be non-null. The intrinsic size is cached for onMeasure, so set it before layout.
        this.faceDrawable = drawable;
        this.faceWidth = this.faceDrawable.getIntrinsicWidth();
        this.faceHeight = this.faceDrawable.getIntrinsicHeight();
        return this;
    }

    public SolarDialView setBezel(Drawable drawable)
    {
        this.bezelDrawable = drawable;
        return this;
    }

    public SolarDialView setBackdrop(Drawable drawable)
    {
        this.backdropDrawable = drawable;
        return this;
    }

    public SolarDialView setOverlay(Drawable drawable)
    {
        this.overlayDrawable = drawable;
        return this;
    }

    public SolarDialView setHand1(Drawable drawable)
    {
        this.hands[0] = drawable;
        return this;
    }

    public SolarDialView setHand2(Drawable drawable)
    {
        this.hands[1] = drawable;
        return this;
    }

    public SolarDialView setHand3(Drawable drawable)
    {
        this.hands[2] = drawable;
        return this;
    }

    public SolarDialView setHand4(Drawable drawable)
    {
        this.hands[3] = drawable;
        return this;
    }

    public SolarDialView setHand5(Drawable drawable)
    {
        this.hands[4] = drawable;
        return this;
    }

    public SolarDialView setHand6(Drawable drawable)
    {
        this.hands[5] = drawable;
        return this;
    }

    public SolarDialView setHand7(Drawable drawable)
    {
        this.hands[6] = drawable;
        return this;
    }

    public SolarDialView setHand8(Drawable drawable)
    {
        this.hands[7] = drawable;
        return this;
    }

    public SolarDialView setCenterDot(Drawable drawable)
    {
        this.centerDotDrawable = drawable;
        return this;
    }

    public void setScale(float scale)
    {
        this.scale = scale;
        invalidate();
    }

    /**
     * Recomputes the planets' longitudes and puts the hands straight on them
     */
    public void refresh()
    {
        this.stop();
        this.updateTargets();
        System.arraycopy(this.targets, 0, this.positions, 0, this.targets.length);
        invalidate();
    }

    /**
     * Turns the hands from where they are to the planets' current longitudes
     */
    @Override
    public void start()
    {
        this.updateTargets();
        System.arraycopy(this.positions, 0, this.startPositions, 0, this.positions.length);
        this.animationStart = SystemClock.uptimeMillis();
        this.handler.removeCallbacks(this.ticker);
        this.handler.post(this.ticker);
    }

    /**
     * Halts the animation where it is and puts all hands to 0
     */
    @Override
    public void reset()
    {
        this.stop();
        Arrays.fill(this.positions, 0f);
        invalidate();
    }

    @Override
    public void stop()
    {
        this.handler.removeCallbacks(this.ticker);
    }

    /**
     * One animation frame: moves the hands on, slowing down towards the targets, and posts the next
     * frame until the animation time is over
     */
    void animateHands()
    {
        float t = (float) (SystemClock.uptimeMillis() - this.animationStart) / ANIMATION_MILLIS;
        if (t > 1.0f)
        {
            t = 1.0f;
        }
        float f = 1.0f - (1.0f - t) * (1.0f - t);

        for (int i = 0; i < this.positions.length; i++)
        {
            this.positions[i] = this.startPositions[i] + (this.targets[i] - this.startPositions[i]) * f;
        }
        invalidate();

        if (t < 1.0f)
        {
            this.handler.postDelayed(this.ticker, this.frameDelay);
        }
    }

    /**
     * Mean longitude L0 + n * d of each planet, d being the days since J2000.0: today once bought,
     * otherwise the sample date the other complications show (2014-01-01 08:00).
     */
    private void updateTargets()
    {
        Calendar c = Calendar.getInstance();
        if (!this.isActive())
        {
            c.set(2014, Calendar.JANUARY, 1, 8, 0);
        }
        double days = (c.getTimeInMillis() - J2000_MILLIS) / MILLIS_PER_DAY;

        for (int i = 0; i < this.targets.length; i++)
        {
            double longitude = (MEAN_LONGITUDE[i] + DAILY_MOTION[i] * days) % 360.0;
            if (longitude < 0)
            {
                longitude += 360.0;
            }
            this.targets[i] = (float) longitude;
        }
    }

    /**
     * All layers must be set before the first draw. Drawing order is backdrop, face, bezel, the
     * hands from Neptune in to Mercury (so the inner hands lie on top), centre dot and overlay.
     */
    protected void onDraw(Canvas canvas)
    {
        int cx = (getRight() - getLeft()) / 2;
        int cy = (getBottom() - getTop()) / 2;

        canvas.save();
        canvas.scale(this.scale, this.scale, cx, cy);

        drawCentered(canvas, this.backdropDrawable, cx, cy);
        drawCentered(canvas, this.faceDrawable, cx, cy);
        drawCentered(canvas, this.bezelDrawable, cx, cy);

        for (int i = this.hands.length - 1; i >= 0; i--)
        {
            canvas.save();
            // Longitudes grow counter-clockwise seen from the north, hence the negative angle.
            canvas.rotate(-this.positions[i], cx, cy);
            drawCentered(canvas, this.hands[i], cx, cy);
            canvas.restore();
        }

        drawCentered(canvas, this.centerDotDrawable, cx, cy);
        drawCentered(canvas, this.overlayDrawable, cx, cy);

        canvas.restore();
    }

    private static void drawCentered(Canvas canvas, Drawable d, int cx, int cy)
    {
        int w = d.getIntrinsicWidth();
        int h = d.getIntrinsicHeight();
        d.setBounds(cx - w / 2, cy - h / 2, cx + w / 2, cy + h / 2);
        d.draw(canvas);
    }

    /**
     * Same rule as the other complication views: shrink the cached face size proportionally to fit
     * the limits, never enlarge.
     */
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        float scaleWidth = widthMode == MeasureSpec.UNSPECIFIED || widthSize >= this.faceWidth ? 1.0f : (float) widthSize / this.faceWidth;
        float scaleHeight = heightMode == MeasureSpec.UNSPECIFIED || heightSize >= this.faceHeight ? 1.0f : (float) heightSize / this.faceHeight;
        float scale = Math.min(scaleWidth, scaleHeight);

        setMeasuredDimension(
                resolveSize((int) (this.faceWidth * scale), widthMeasureSpec),
                resolveSize((int) (this.faceHeight * scale), heightMeasureSpec)
        );
    }
}

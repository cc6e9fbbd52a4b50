package de.telvaro.smartwatch.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;

import de.telvaro.smartwatch.scroll.MoonDataProvider;

import java.util.Date;

/**
 * View that draws the current moon phase over a base and a background drawable.
 */
public class MoonPhaseView extends ComplicationView
{
    // Moon phase constants definition

    /**
     * Constant representing New moon phase
     */
    public final static byte PHASE_NEW = 1;

    /**
     * Constant representing Waxing crescent moon phase
     */
    public final static byte PHASE_WAXING_CRESCENT = 2;

    /**
     * Constant representing First quarter moon phase
     */
    public final static byte PHASE_FIRST_QUARTER = 3;

    /**
     * Constant representing Waxing gibbous moon phase
     */
    public final static byte PHASE_WAXING_GIBBOUS = 4;

    /**
     * Constant representing Full moon phase
     */
    public final static byte PHASE_FULL = 5;

    /**
     * Constant representing Waning gibbous moon phase
     */
    public final static byte PHASE_WANING_GIBBOUS = 6;

    /**
     * Constant representing Last quarter moon phase
     */
    public final static byte PHASE_LAST_QUARTER = 7;

    /**
     * Constant representing Waning crescent moon phase
     */
    public final static byte PHASE_WANING_CRESCENT = 8;

    private static final byte ALIGN_LEFT = 1;
    private static final byte ALIGN_CENTER = 2;
    private static final byte ALIGN_RIGHT = 3;
    private static final String TAG = MoonPhaseView.class.getSimpleName();
    @SuppressWarnings("FieldCanBeLocal")
    private Context context;
    private boolean attached;
    private boolean sizeChanged;

    private Drawable phaseDrawable;
    private Drawable baseDrawable;
    private Drawable backgroundDrawable;

    private double phase;
    private byte phaseIcon;
    private byte alignment;
    private float scale = 1.0f;
    private int baseWidth, baseHeight;

    /**
     * Lightweight constructor for Moon Phase View
     *
     * @param context - Context of the application, where View resides
     */
    public MoonPhaseView(Context context)
    {
        this(context, null);
    }

    /**
     * Extended constructor for Moon Phase View
     *
     * @param context - Context of the application, where View resides
     * @param attrs   - view attributes
     */
    public MoonPhaseView(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    /**
     * Full constructor Moon Phase View
     *
     * @param context  - context of the application, where View resides
     * @param attrs    - View attributes
     * @param defStyle - application style
     */
    public MoonPhaseView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);

        this.context = context;
        this.updateMoonPhase();
    }

    @SuppressWarnings("unused")
    public MoonPhaseView setBaseDrawable(Drawable drawable)
    {
        return setBaseDrawable(drawable, true);
    }

    @SuppressWarnings("SameParameterValue")
    public MoonPhaseView setBaseDrawable(Drawable drawable, boolean resize)
    {
        // Must be non-null. The intrinsic size is cached for onMeasure, so set it before layout.
        // resize is ignored.
        this.baseDrawable = drawable;
        this.baseWidth = this.baseDrawable.getIntrinsicWidth();
        this.baseHeight = this.baseDrawable.getIntrinsicHeight();
        return this;
    }

    @Override
    public void reset()
    {

    }

    @Override
    public void start()
    {
    }

    public void setScale(float scale)
    {
        this.scale = scale;
        invalidate();
    }

    @Override
    public void onVisibilityChanged(boolean visible)
    {
    }

    public MoonPhaseView setBackdropDrawable(Drawable drawable)
    {
        this.backgroundDrawable = drawable;
        return this;
    }

    /**
     * Sets the drawable which shows the moon phase
     *
     * @param drawable - the drawable, which should be set
     */
    public MoonPhaseView setPhaseDrawable(Drawable drawable)
    {
        this.phaseDrawable = drawable;
        return this;
    }

    /**
     * Calculates current moon phase
     */
    @SuppressWarnings("ConstantConditions")
    public void updateMoonPhase()
    {
        // Phase is taken as a fraction of the lunar cycle (0.5 is full, 0 and 1 are new). The
        // map's "phase" entry must be a Double. When inactive, a fixed 0.25 (first quarter) is
        // used.
        if (this.isActive()) this.phase = MoonDataProvider.getMoonData(new Date()).get("phase");
        else this.phase = 0.25;

        //determine a) whether it is New Moon or Full Moon, b) is it waxing or waning and the phase of lunar cycle
        if (this.phase < 0.0F + 0.02F || this.phase > 1.0F - 0.02F)
        {
            this.phaseIcon = PHASE_NEW;
            // Waxing phases align left, waning phases align right, and new and full are centred.
            this.alignment = ALIGN_CENTER;
        } else if (this.phase < 0.25F - 0.02F)
        {
            this.phaseIcon = PHASE_WAXING_CRESCENT;
            this.alignment = ALIGN_LEFT;
        } else if (this.phase < 0.25F + 0.02F)
        {
            this.phaseIcon = PHASE_FIRST_QUARTER;
            this.alignment = ALIGN_LEFT;
        } else if (this.phase < 0.5F - 0.02F)
        {
            this.phaseIcon = PHASE_WAXING_GIBBOUS;
            this.alignment = ALIGN_LEFT;
        } else if (this.phase < 0.5F + 0.02F)
        {
            this.phaseIcon = PHASE_FULL;
            this.alignment = ALIGN_CENTER;
        } else if (this.phase < 0.75F - 0.02F)
        {
            this.phaseIcon = PHASE_WANING_GIBBOUS;
            this.alignment = ALIGN_RIGHT;
        } else if (this.phase < 0.75F + 0.02F)
        {
            this.phaseIcon = PHASE_LAST_QUARTER;
            this.alignment = ALIGN_RIGHT;
        } else
        {
            this.phaseIcon = PHASE_WANING_CRESCENT;
            this.alignment = ALIGN_RIGHT;
        }

        Log.i(TAG, "Moon phase setted: " + this.phase);
    }

    /**
     * Gets moon phase icon id, which is used for this view
     *
     * @return one of moon phase icon constants
     */
    @SuppressWarnings("unused")
    public byte getPhaseIcon()
    {
        return this.phaseIcon;
    }

    @Override
    protected void onAttachedToWindow()
    {
        super.onAttachedToWindow();

        if (!this.attached)
        {
            this.attached = true;
        }
    }

    @Override
    protected void onDetachedFromWindow()
    {
        super.onDetachedFromWindow();

        if (this.attached)
        {
            this.attached = false;
        }
    }

    /**
     * The base and background drawables must be set; the phase drawable may be null. Drawing order
     * is base, then background on top, then phase.
     */
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);

        int l, r, b, cx, cy, drawableWidth, drawableHeight;

        if (this.sizeChanged)
        {
            this.sizeChanged = false;
        }

        // This outer save pairs with the last restore(), which also undoes the scale applied
        // below.
        canvas.save();

        r = getRight() - getLeft();
        b = getBottom() - getTop();
        cx = r / 2;
        cy = b / 2;

        Drawable d = this.baseDrawable;
        drawableWidth = d.getIntrinsicWidth();
        drawableHeight = d.getIntrinsicHeight();


        // Scaling about the centre applies to all three drawables.
        canvas.scale(this.scale, this.scale, cx, cy);

        d.setBounds(cx - drawableWidth / 2, cy - drawableHeight / 2, cx + drawableWidth / 2, cy + drawableHeight / 2);
        d.draw(canvas);

        d = this.backgroundDrawable;
        canvas.save();

        r = d.getIntrinsicWidth();
        b = d.getIntrinsicHeight();

        d.setBounds(cx - r / 2, cy - b / 2, cx + r / 2, cy + b / 2);
        d.draw(canvas);

        canvas.restore();

        Drawable phase = this.phaseDrawable;

        // Only l (the base width) is used below. b is overwritten by the phase height before use.
        l = this.baseDrawable.getIntrinsicWidth();
        b = this.baseDrawable.getIntrinsicHeight();

        if (phase != null)
        {
            canvas.save();

            r = phase.getIntrinsicWidth();
            b = phase.getIntrinsicHeight();

            // align the phase image to the lit side of the moon
            if (this.alignment == ALIGN_LEFT)
            {
                // Left alignment puts the phase's left edge on the base's left edge, and right
                // alignment does the same for the right edges. E.g. base 100 wide, cx 60, phase 40
                // wide: left gives 10..50 and right gives 70..110.
                phase.setBounds(cx - l / 2, cy - b / 2, cx - l / 2 + r, cy + b / 2);
            } else if (this.alignment == ALIGN_RIGHT)
            {
                phase.setBounds(l / 2 + cx - r, cy - b / 2, cx + l / 2, cy + b / 2);
            } else
            {
                phase.setBounds(cx - r / 2, cy - b / 2, cx + r / 2, cy + b / 2);
            }

            // 210 of 255 leaves the phase about 82% opaque, so the layers beneath show through.
            phase.setAlpha(210);
            phase.draw(canvas);
            canvas.restore();
        }
        canvas.restore();
    }

    /**
     * Same rule as the other complication views: shrink the cached base size proportionally to fit
     * the limits, never enlarge.
     */
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        int width;
        int height;

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);

        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        width = this.baseWidth;
        height = this.baseHeight;

        float widthF = width;
        float heightF = height;
        float scaleWidth = 1.0f;
        float scaleHeight = 1.0f;

        if (widthMode != MeasureSpec.UNSPECIFIED && widthSize < width)
        {
            scaleWidth = (float) widthSize / widthF;
        }

        if (heightMode != MeasureSpec.UNSPECIFIED && heightSize < height)
        {
            scaleHeight = (float) heightSize / heightF;
        }

        float scale = Math.min(scaleWidth, scaleHeight);

        width = (int) (widthF * scale);
        height = (int) (heightF * scale);

        setMeasuredDimension(
                resolveSize(
                        width,
                        widthMeasureSpec
                ),
                resolveSize(
                        height,
                        heightMeasureSpec
                )
        );
    }

    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight)
    {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        Log.d(TAG, "onSizeChanged(" + width + "," + height + "," + oldWidth + "," + oldHeight + ")");

        // Only cleared in onDraw and has no other effect.
        this.sizeChanged = true;
    }
}

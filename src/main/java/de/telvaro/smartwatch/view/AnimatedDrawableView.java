package de.telvaro.smartwatch.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;

/**
 * View that displays a primary {@link Drawable}. The intrinsic size of this drawable determines the size of
 * this view. An optional secondary drawable can be set with {@link #setSecondaryDrawable}. Both drawables are
 * centered, scaled by {@link #setScale} and redrawn at a fixed frame rate.
 */
public class AnimatedDrawableView extends ComplicationView
{
    private static final String TAG = AnimatedDrawableView.class.getSimpleName();
    private int drawableWidth;
    private int drawableHeight;
    private boolean needsRedraw;
    private Handler handler;
    private long fps = 60L;
    /**
     * Integer division gives 16 ms (about 62.5 fps). It is computed once, so changing fps later
     * leaves it unchanged.
     */
    private long frameDelay = 1000L / fps;
    private float scale = 1.0f;
    private Runnable ticker;
    private boolean attached;

    private Drawable primaryDrawable;
    private Drawable secondaryDrawable;

    /**
     * Base constructor for the animatable drawable view
     *
     * @param _ctx - context of this view
     */
    public AnimatedDrawableView(Context _ctx)
    {
        this(_ctx, null);
    }

    /**
     * Extended constructor for the animatable drawable view
     *
     * @param _ctx   - current context of the application
     * @param _attrs - attributes of the view
     */
    public AnimatedDrawableView(Context _ctx, AttributeSet _attrs)
    {
        this(_ctx, _attrs, 0);
    }

    /**
     * Extended constructor for the animatable drawable view
     *
     * @param _ctx      - current context of the application
     * @param _attrs    - attributes of the view
     * @param _defStyle - default style
     */
    public AnimatedDrawableView(Context _ctx, AttributeSet _attrs, int _defStyle)
    {
        super(_ctx, _attrs, _defStyle);

        this.handler = new Handler();
        // The ticker only invalidates. The frame loop continues because every onDraw posts it
        // again.
        this.ticker = new ViewInvalidator(this);
    }

    @SuppressWarnings("unused")
    public AnimatedDrawableView setPrimaryDrawable(Drawable drawable)
    {
        return setPrimaryDrawable(drawable, true);
    }

    @SuppressWarnings("SameParameterValue")
    public AnimatedDrawableView setPrimaryDrawable(Drawable drawable, boolean resize)
    {
        // Must be non-null. The intrinsic size is cached for onMeasure, so set it before layout.
        // resize is ignored.
        this.primaryDrawable = drawable;
        this.drawableWidth = this.primaryDrawable.getIntrinsicWidth();
        this.drawableHeight = this.primaryDrawable.getIntrinsicHeight();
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

    public AnimatedDrawableView setSecondaryDrawable(Drawable drawable)
    {
        this.secondaryDrawable = drawable;
        return this;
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
     * The primary drawable must be set before the first draw; the secondary is optional. Each draw
     * schedules the next one, so redrawing continues as long as the view keeps being drawn.
     */
    protected void onDraw(Canvas canvas)
    {
        int r, b, cx, cy, drawableWidth, drawableHeight;

        if (needsRedraw)
        {
            needsRedraw = false;
        }

        r = getRight() - getLeft();
        b = getBottom() - getTop();
        cx = r / 2;
        cy = b / 2;

        Drawable d = this.primaryDrawable;
        drawableWidth = d.getIntrinsicWidth();
        drawableHeight = d.getIntrinsicHeight();


        // Scaling happens before save(), so the restore() calls keep it, and the secondary
        // drawable is scaled the same way about the centre.
        canvas.scale(this.scale, this.scale, cx, cy);
        canvas.save();

        // Halves use integer division, so an odd width such as 101 gives bounds 100 wide.
        d.setBounds(cx - drawableWidth / 2, cy - drawableHeight / 2, cx + drawableWidth / 2, cy + drawableHeight / 2);
        d.draw(canvas);

        canvas.restore();

        d = this.secondaryDrawable;
        if (d != null)
        {
            canvas.save();

            // r and b are reused here for the secondary drawable's size.
            r = d.getIntrinsicWidth();
            b = d.getIntrinsicHeight();

            d.setBounds(cx - r / 2, cy - b / 2, cx + r / 2, cy + b / 2);
            d.draw(canvas);

            canvas.restore();
        }

        // schedule the next frame
        this.handler.postDelayed(this.ticker, this.frameDelay);
    }

    /**
     * Shrinks proportionally when a width or height limit is below the cached size and never
     * enlarges. E.g. 200x100 under a 150 px width limit scales by 0.75 to 150x75, which
     * resolveSize then fits to the spec.
     */
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        int drawableWidth;
        int drawableHeight;

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);

        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        drawableWidth = this.drawableWidth;
        drawableHeight = this.drawableHeight;

        float width = drawableWidth;
        float height = drawableHeight;
        float scaleWidth = 1.0f;
        float scaleHeight = 1.0f;

        if (widthMode != MeasureSpec.UNSPECIFIED && widthSize < drawableWidth)
        {
            scaleWidth = (float) widthSize / width;
        }

        if (heightMode != MeasureSpec.UNSPECIFIED && heightSize < drawableHeight)
        {
            scaleHeight = (float) heightSize / height;
        }

        float scale = Math.min(scaleWidth, scaleHeight);

        drawableWidth = (int) (width * scale);
        drawableHeight = (int) (height * scale);

        setMeasuredDimension(
                resolveSize(
                        drawableWidth,
                        widthMeasureSpec
                ),
                resolveSize(
                        drawableHeight,
                        heightMeasureSpec
                )
        );
    }

    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight)
    {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        // The flag is only cleared in onDraw and has no other effect.
        needsRedraw = true;
    }
}

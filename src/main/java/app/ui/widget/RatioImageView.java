/*
 * An ImageView whose onMeasure keeps the content area at a width-to-height ratio: the one from
 * setAspectRatio, or else the drawable's intrinsic ratio. When adjustViewBounds is on and at least
 * one side's spec is not EXACTLY, both sides are first sized from the drawable plus padding within
 * spec and max limits, then one side is recomputed from the other to match the ratio. Otherwise it
 * measures from drawable, padding and suggested minimum through resolveSize. The overridden
 * setters keep copies of max sizes and adjustViewBounds for onMeasure to read.
 */
package app.ui.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class RatioImageView
    extends ImageView
{

    /**
     * setMaxWidth and setMaxHeight below only store into these fields and do not call super.
     * Integer.MAX_VALUE means no cap. These and adjustViewBounds have no initializers, which would
     * run after ImageView's constructor and undo a layout's values; the code-only constructor sets
     * the defaults.
     */
    private int maxWidth;
    private int maxHeight;

    /**
     * Null means use the drawable's own ratio; 2f, for example, makes the content twice as wide as
     * tall.
     */
    private Float aspectRatio = null;

    /**
     * Starts true in code, so ratio fitting is on unless setAdjustViewBounds(false) is called; a
     * layout takes it from its adjustViewBounds attribute.
     */
    private boolean adjustViewBounds;

    public RatioImageView( Context context )
    {
        super( context );
        maxWidth = maxHeight = Integer.MAX_VALUE;
        adjustViewBounds = true;
    }

    /**
     * Sets no defaults here: the fields take their values when ImageView's constructor applies the
     * layout attributes through the overridden setters.
     */
    public RatioImageView( Context context,
        AttributeSet attrs )
    {
        super( context, attrs );
    }

    public RatioImageView( Context context,
        AttributeSet attrs,
        int defStyleAttr )
    {
        super( context, attrs, defStyleAttr );
    }

    /**
     * Clamps a wanted size to the spec and max. Example with desired 300 and max 250: UNSPECIFIED
     * gives 250, AT_MOST 200 gives 200, EXACTLY 400 gives 400, ignoring both desired and max.
     */
    private int resolveAdjustedSize(
        int desiredSize,
        int maxSize,
        int measureSpec )
    {
        int result = desiredSize;
        int specMode = MeasureSpec.getMode( measureSpec );
        int specSize = MeasureSpec.getSize( measureSpec );
        switch ( specMode ) {
        case MeasureSpec.UNSPECIFIED:
            result = Math.min( desiredSize, maxSize );
            break;
        case MeasureSpec.AT_MOST:
            result = Math.min( Math.min( desiredSize, specSize ), maxSize );
            break;
        case MeasureSpec.EXACTLY:
            result = specSize;
            break;
        }
        return result;
    }

    public Float getAspectRatio()
    {
        return aspectRatio;
    }

    public void setAspectRatio(
        Float aspectRatio )
    {
        this.aspectRatio = aspectRatio;
    }

    @Override
    protected void onMeasure(
        int widthMeasureSpec,
        int heightMeasureSpec )
    {
        Drawable d = getDrawable();

        int sourceWidth = 0;
        int sourceHeight = 0;
        boolean widthIsFlexible = false;
        boolean heightIsFlexible = false;

        float baseRatio = 0f;

        // With no drawable both flags stay false, so the plain branch below measures padding and
        // suggested minimum only.
        if ( d == null ) {
            sourceWidth = sourceHeight = 0;
        }
        else {
            sourceWidth = d.getIntrinsicWidth();
            sourceHeight = d.getIntrinsicHeight();

            // Drawables without an intrinsic size report -1; forcing 1 keeps the ratio division
            // below from dividing by zero, so -1 by -1 becomes a 1:1 ratio.
            if ( sourceWidth <= 0 ) {
                sourceWidth = 1;
            }

            if ( sourceHeight <= 0 ) {
                sourceHeight = 1;
            }

            // When adjustViewBounds is off, both flags stay false and baseRatio stays 0, which
            // sends measuring down the plain branch.
            if ( adjustViewBounds ) {
                int widthSpecMode = MeasureSpec.getMode( widthMeasureSpec );
                int heightSpecMode = MeasureSpec.getMode( heightMeasureSpec );
                // A side is flexible when its spec is AT_MOST or UNSPECIFIED.
                widthIsFlexible = widthSpecMode != MeasureSpec.EXACTLY;
                heightIsFlexible = heightSpecMode != MeasureSpec.EXACTLY;

                baseRatio = aspectRatio == null
                            ? (float) sourceWidth / sourceHeight
                            : aspectRatio;
            }
        }

        int pleft = getPaddingLeft();
        int pright = getPaddingRight();
        int ptop = getPaddingTop();
        int pbottom = getPaddingBottom();

        int widthSize;
        int heightSize;

        if ( widthIsFlexible || heightIsFlexible ) {
            widthSize = resolveAdjustedSize(
                sourceWidth + pleft + pright,
                maxWidth,
                widthMeasureSpec );
            heightSize = resolveAdjustedSize(
                sourceHeight + ptop + pbottom,
                maxHeight,
                heightMeasureSpec );

            // A ratio of 0 skips fitting and keeps the sizes just resolved.
            if ( baseRatio != 0f ) {
                float actualRatio = (float) ( widthSize - pleft - pright )
                                    / ( heightSize - ptop - pbottom );
                // Ratios within 1e-7 count as equal, so a drawable already at the target ratio is
                // left alone.
                if ( Math.abs( actualRatio - baseRatio ) > 1e-7 ) {
                    boolean done = false;
                    // Width is adjusted when both axes are flexible, within its spec and max.
                    // Height is adjusted when width is fixed or held back by those limits.
                    if ( widthIsFlexible ) {
                        // Example: 100x50 drawable, no padding, width AT_MOST 300, height EXACTLY
                        // 120: widthSize is 100 and heightSize 120, so newWidth is 120 * 2 = 240,
                        // resolved to 240, and done is true, giving 240x120.
                        int newWidth = (int) ( ( heightSize - ptop - pbottom )
                                               * baseRatio )
                                       + pleft + pright;
                        widthSize = resolveAdjustedSize( newWidth, maxWidth, widthMeasureSpec );
                        // done is false when width was clipped. Example: aspectRatio 4, 100x50
                        // drawable, width AT_MOST 150, height AT_MOST 120: heightSize is 50,
                        // newWidth 200 resolves to 150, so height becomes (int) (150 / 4) = 37,
                        // giving 150x37.
                        done = newWidth <= widthSize;
                    }
                    if ( !done && heightIsFlexible ) {
                        // The computed height is used as is, without passing through
                        // resolveAdjustedSize.
                        heightSize = (int) ( ( widthSize - pleft - pright )
                                             / baseRatio )
                                     + ptop + pbottom;
                    }
                }
            }
        }
        else {
            // Plain measuring: drawable plus padding, raised to the suggested minimum, then fitted
            // to each spec by View.resolveSize.
            int desiredWidth = Math.max(
                pleft + pright + sourceWidth,
                getSuggestedMinimumWidth() );
            int desiredHeight = Math.max(
                ptop + pbottom + sourceHeight,
                getSuggestedMinimumHeight() );

            widthSize = resolveSize( desiredWidth, widthMeasureSpec );
            heightSize = resolveSize( desiredHeight, heightMeasureSpec );
        }

        setMeasuredDimension( widthSize, heightSize );
    }

    @Override
    public void setAdjustViewBounds( boolean adjustViewBounds )
    {
        // ImageView.setAdjustViewBounds(true) switches the scale type to FIT_CENTER, so the
        // caller's scale type is saved and set again afterwards.
        ScaleType saveScaleType = getScaleType();
        super.setAdjustViewBounds( adjustViewBounds );
        setScaleType( saveScaleType );
        this.adjustViewBounds = adjustViewBounds;
    }

    @Override
    public void setMaxHeight( int maxHeight )
    {
        this.maxHeight = maxHeight;
    }

    @Override
    public void setMaxWidth( int maxWidth )
    {
        this.maxWidth = maxWidth;
    }
}

/*
 * A centered text view used as a button with two looks, price and activate, each setting its own
 * text color and background. Every style switch calls updateTouchArea, and onLayout calls it again
 * whenever the bounds change. The delegate is built from the hit rect, which is empty before the
 * first layout, so the delegate only matches real bounds once layout has run.
 */
package de.telvaro.smartwatch.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.TouchDelegate;
import android.view.View;
import android.widget.TextView;

import de.telvaro.smartwatch.R;
import de.telvaro.smartwatch.scroll.ClockDrawables;

public class TextButton extends TextView
{
    public TextButton(Context context)
    {
        super(context);
        init(context);
    }

    public TextButton(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init(context);
    }

    public TextButton(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context)
    {
        ClockDrawables.setScaledTextSizeFromResource(this, R.dimen.text_button_size);
        setGravity(Gravity.CENTER);

        applyPriceStyle();
        updateTouchArea();
    }

    public void applyPriceStyle()
    {
        setTextColor(getContext().getResources().getColor(R.color.s_price_btn_color));
        setBackgroundResource(R.drawable.price_button_bg);

        updateTouchArea();
    }

    public void applyActivateStyle()
    {
        setTextColor(getContext().getResources().getColor(R.color.s_activate_btn_color));
        setBackgroundResource(R.drawable.edit_button_bg);

        updateTouchArea();
    }

    /**
     * Each style change and each layout that moves the button reinstalls the delegate on the
     * parent from the current hit rect, which is in the parent's coordinates.
     */
    public void updateTouchArea()
    {
        // Worked example: a hit rect of left 0, right 200, bottom 50 becomes left 105, right 205,
        // bottom 75. The left edge moves right by 105, the right edge by 5, the bottom grows by
        // 25, and the top stays.
        Rect r = new Rect();
        getHitRect(r);
        r.bottom += 25;
        r.left += 105;
        r.right += 5;

        TouchDelegate touchDelegate = new TouchDelegate(r, this);
        // A View holds a single TouchDelegate, so this replaces any delegate the parent had.
        // Before the button has a parent, nothing is installed.
        if (getParent() instanceof View)
        {
            ((View) getParent()).setTouchDelegate(touchDelegate);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom)
    {
        super.onLayout(changed, left, top, right, bottom);
        // The hit rect is empty until the first layout.
        if (changed)
        {
            updateTouchArea();
        }
    }
}

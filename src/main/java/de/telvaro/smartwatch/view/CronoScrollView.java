/*
 * A horizontal scroll view that does not handle touch input itself and leaves drawing entirely to
 * its parent class. Each size change is only written to the log with the new width and height.
 */
package de.telvaro.smartwatch.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

public class CronoScrollView extends HorizontalScrollView {

	public CronoScrollView(Context context) {
		super(context);
	}

	public CronoScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CronoScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		Log.i(CronoScrollView.class.getSimpleName(), " w: " + w + " h: " + h);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Returning false marks the event as unhandled, so it goes back to the parent views.
		return false;
	}

}

// A small stand-in for the outside wheel widget, written for this project: a View that draws the
// current item with its neighbours and moves it by a vertical drag, wrapping round when cyclic.
package kankan.wheel.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import kankan.wheel.widget.adapters.NumericWheelAdapter;

public class WheelView extends View {
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private NumericWheelAdapter adapter;
	private boolean cyclic;
	private int visibleItems = 5;
	private int currentItem;
	// Pixels the rows are dragged from their resting place, less than one row.
	private float dragOffset;
	private float lastY;

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setTextAlign(Paint.Align.CENTER);
	}

	public void setViewAdapter(NumericWheelAdapter adapter) {
		this.adapter = adapter;
		requestLayout();
		invalidate();
	}

	public void setCyclic(boolean cyclic) {
		this.cyclic = cyclic;
		invalidate();
	}

	public void setVisibleItems(int visibleItems) {
		this.visibleItems = visibleItems;
		requestLayout();
		invalidate();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	public void setCurrentItem(int index) {
		setCurrentItem(index, false);
	}

	/** Sets the item at once; the stand-in does not animate. */
	public void setCurrentItem(int index, boolean animated) {
		if (adapter == null || adapter.getItemsCount() <= 0) {
			return;
		}
		int count = adapter.getItemsCount();
		if (cyclic) {
			index = ((index % count) + count) % count;
		} else {
			index = Math.max(0, Math.min(count - 1, index));
		}
		if (index != currentItem) {
			currentItem = index;
			invalidate();
		}
	}

	private void applyAdapterStyle() {
		paint.setColor(adapter.getTextColor());
		paint.setTextSize(adapter.getTextSize());
		paint.setTypeface(adapter.getTypeface());
	}

	private float rowHeight() {
		return getHeight() / (float) visibleItems;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int textSize = adapter != null ? adapter.getTextSize() : 24;
		int wantedWidth = getPaddingLeft() + getPaddingRight() + textSize * 2;
		int wantedHeight = getPaddingTop() + getPaddingBottom() + Math.round(textSize * 1.5f) * visibleItems;
		setMeasuredDimension(resolveSize(wantedWidth, widthMeasureSpec), resolveSize(wantedHeight, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (adapter == null || adapter.getItemsCount() <= 0) {
			return;
		}
		applyAdapterStyle();
		int count = adapter.getItemsCount();
		float rowHeight = rowHeight();
		float centreY = getHeight() / 2f + dragOffset;
		float baseline = -(paint.ascent() + paint.descent()) / 2f;
		int half = visibleItems / 2 + 1;
		for (int row = -half; row <= half; row++) {
			int index = currentItem + row;
			if (cyclic) {
				index = ((index % count) + count) % count;
			} else if (index < 0 || index >= count) {
				continue;
			}
			// Neighbours are drawn fainter than the current item.
			paint.setAlpha(row == 0 ? 255 : 110);
			canvas.drawText(adapter.getItemText(index), getWidth() / 2f, centreY + row * rowHeight + baseline, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled() || adapter == null) {
			return false;
		}
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			lastY = event.getY();
			if (getParent() != null) {
				getParent().requestDisallowInterceptTouchEvent(true);
			}
			return true;
		case MotionEvent.ACTION_MOVE:
			dragOffset += event.getY() - lastY;
			lastY = event.getY();
			float rowHeight = rowHeight();
			int rows = rowHeight > 0 ? (int) (dragOffset / rowHeight) : 0;
			if (rows != 0) {
				// Dragging down brings the earlier items into the middle.
				setCurrentItem(currentItem - rows);
				dragOffset -= rows * rowHeight;
			}
			if (!cyclic && ((currentItem == 0 && dragOffset > 0)
					|| (currentItem == adapter.getItemsCount() - 1 && dragOffset < 0))) {
				dragOffset = 0;
			}
			invalidate();
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Settles on the nearer row; at a non-cyclic end the offset is already 0.
			if (Math.abs(dragOffset) > rowHeight() / 2) {
				setCurrentItem(currentItem - (int) Math.signum(dragOffset));
			}
			dragOffset = 0;
			invalidate();
			return true;
		}
		return super.onTouchEvent(event);
	}
}

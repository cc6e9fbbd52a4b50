package app.ui.widget;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Accepts only {@link GestureDetector.OnGestureListener#onFling(MotionEvent, MotionEvent, float, float)}. All other
 * touch events are discarded.
 */
class FlingGestureListener implements GestureDetector.OnGestureListener {

  final GestureListView listView;

  FlingGestureListener( GestureListView listView ) {
    this.listView = listView;
  }

  @Override
  public boolean onSingleTapUp( MotionEvent e ) {
    return false;
  }

  /**
   * Returns true only when a scroll started, which makes ListTouchListener consume the touch.
   */
  @Override
  public boolean onFling( MotionEvent e1, MotionEvent e2, float velocityX, float velocityY  ) {
    // The direction is taken from the y positions of the first and the last event of the fling.
    boolean result = false;
    // The row under the fling's last event is the reference. No row there (a negative position)
    // means no scroll.
    int position = listView.pointToPosition( (int)e2.getX(), (int)e2.getY() );
    if( position >= 0 ) {
      if( e1.getY() < e2.getY() ) {
        // There is no scroll before the first row or past the last one, and the fling then stays
        // unconsumed.
        if( position > 0 ) {
          // finger moved down, scroll to the previous item
          listView.smoothScrollToPosition( position - 1 );
          result = true;
        }
      } else if( position + 1 < listView.getCount() ) {
        // finger moved up, scroll to the next item
        listView.smoothScrollToPosition( position + 1 );
        result = true;
      }
    }
    return result;
  }

  @Override
  public void onLongPress( MotionEvent e ) {
  }

  @Override
  public boolean onDown( MotionEvent e ) {
    return false;
  }

  @Override
  public boolean onScroll( MotionEvent e1, MotionEvent e2, float distanceX, float distanceY ) {
    return false;
  }

  @Override
  public void onShowPress( MotionEvent e ) {
  }

}

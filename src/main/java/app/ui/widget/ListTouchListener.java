package app.ui.widget;

import android.view.MotionEvent;
import android.view.View;

/**
 * Forwards touch events to the gesture detectors of the {@link GestureListView}. When a touch ends
 * that was neither a tap nor a fling, the list scrolls to the touched row.
 */
class ListTouchListener implements View.OnTouchListener {

  final GestureListView listView;

  ListTouchListener( GestureListView listView ) {
    this.listView = listView;
  }

  @Override
  public boolean onTouch( View view, MotionEvent event ) {
    // True consumes the event. A fling, or an up event that was not a tap, is consumed. Everything
    // else goes on to the list's own handling.
    boolean result = true;
    boolean tap = listView.tapDetector.onTouchEvent( event );
    boolean fling = listView.flingDetector.onTouchEvent( event );
    if( !fling ) {
      if( event.getAction() == MotionEvent.ACTION_UP && !tap ) {
        int x = (int)event.getX();
        int y = (int)event.getY();
        int position = listView.pointToPosition( x, y );
        listView.smoothScrollToPosition( position );
      } else {
        result = false;
      }
    }
    return result;
  }

}

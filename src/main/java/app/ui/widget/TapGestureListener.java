/*
 * Gesture callbacks for the tap detector of a GestureListView. Only a single tap makes the
 * detector report true, which ListTouchListener uses to tell taps from other touches that end in a
 * lift.
 */
package app.ui.widget;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Accepts only {@link GestureDetector.OnGestureListener#onSingleTapUp(MotionEvent)}. All other
 * touch events are discarded.
 */
class TapGestureListener implements GestureDetector.OnGestureListener {

  final GestureListView listView;

  TapGestureListener( GestureListView listView ) {
    this.listView = listView;
  }

  @Override
  public boolean onSingleTapUp( MotionEvent e ) {
    // This true becomes the detector's return for the lifting event.
    return true;
  }

  @Override
  public boolean onFling( MotionEvent e1, MotionEvent e2, float velocityX, float velocityY ) {
    return false;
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

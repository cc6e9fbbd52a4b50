package app.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A {@link ListView} that scrolls to the neighbouring item on a fling and to the touched item
 * when a touch ends that was neither a tap nor a fling. Adapters implementing
 * {@link HeightListener} are told about the height of the list.
 */
public class GestureListView extends ListView {

  GestureDetector tapDetector;
  GestureDetector flingDetector;

  /**
   * Stays -1 until the first size change. setAdapter reports a height only once one is known.
   */
  private int height = -1;

  public GestureListView( Context context ) {
    super( context );
    setupGestures( context );
  }

  public GestureListView( Context context, AttributeSet attrs ) {
    super( context, attrs );
    setupGestures( context );
  }

  public GestureListView( Context context, AttributeSet attrs, int defaultStyle ) {
    super( context, attrs, defaultStyle );
    setupGestures( context );
  }

  /**
   * Both detectors see every touch through ListTouchListener. A later setOnTouchListener call
   * would replace it and stop the gestures.
   */
  private void setupGestures( Context context ) {
    tapDetector = new GestureDetector( context, new TapGestureListener( this ) );
    flingDetector = new GestureDetector( context, new FlingGestureListener( this ) );
    setOnTouchListener( new ListTouchListener( this ) );
  }

  @Override
  protected void onSizeChanged( int w, int h, int oldw, int oldh ) {
    super.onSizeChanged( w, h, oldw, oldh );
    // Only an actual height change is reported, and only to an adapter implementing
    // HeightListener.
    if( h != height ) {
      height = h;
      // inform an already set adapter about the height change
      ListAdapter adapter = getAdapter();
      if( adapter != null && adapter instanceof HeightListener ) {
        ( (HeightListener)adapter ).onHeightChanged( height );
      }
    }
  }

  @Override
  public void setAdapter( ListAdapter adapter ) {
    // The new adapter learns the known height before it is attached.
    if( height >= 0 && adapter instanceof HeightListener ) {
      ( (HeightListener)adapter ).onHeightChanged( height );
    }
    super.setAdapter( adapter );
  }

}

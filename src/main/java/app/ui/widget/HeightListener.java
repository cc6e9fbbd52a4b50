/*
 * Lets an adapter learn the pixel height of the GestureListView showing it.
 */
package app.ui.widget;

public interface HeightListener {

  void onHeightChanged( int height );

}

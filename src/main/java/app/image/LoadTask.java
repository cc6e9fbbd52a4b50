/*
 * Loads one bitmap for an ImageView in the background through the owning ImageLoader and delivers
 * it on the UI thread. Both views are held weakly, and the bitmap is shown only if this task is
 * still the one tagged on the image view.
 */
package app.image;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;

import java.lang.ref.WeakReference;

class LoadTask extends AsyncTask {

  private final WeakReference progressViewRef;
  private final WeakReference imageViewRef;
  private final ImageLoader owner;

  Object key;

  public LoadTask( ImageView imageView, View progressView, ImageLoader imageLoader ) {
    imageViewRef = new WeakReference( imageView );
    progressViewRef = new WeakReference( progressView );
    this.owner = imageLoader;
  }

  @Override
  protected Object doInBackground( Object... params ) {
    return loadBitmap( params );
  }

  @Override
  protected void onPostExecute( Object result ) {
    deliverBitmap( (Bitmap)result );
  }

  protected Bitmap loadBitmap( Object... params ) {
    // Until this runs, ImageLoader sees a null key and cancels this task on the next display for
    // the view.
    key = params[ 0 ];
    return owner.loadBitmap( key );
  }

  protected void deliverBitmap( Bitmap bitmap ) {
    // A cancelled task neither caches nor shows its bitmap.
    if( isCancelled() ) {
      bitmap = null;
    }
    if( bitmap != null ) {
      owner.cacheBitmap( key, bitmap );
      if( imageViewRef != null ) {
        ImageView imageView = (ImageView)imageViewRef.get();
        View progressView = (View)progressViewRef.get();
        if( this == ImageLoader.getLoadTask( imageView ) ) {
          if( progressView != null ) {
            progressView.setVisibility( View.GONE );
          }
          imageView.setImageBitmap( bitmap );
        }
      }
    }
  }

}

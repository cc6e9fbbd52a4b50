/*
 * Shows bitmaps in ImageViews from a memory cache and loads misses off the UI thread. On a miss
 * startLoad runs a LoadTask and tags the view with a weak TaskReference to it. That tag lets later
 * calls for the same view keep a task already loading an equal key or cancel one for another key.
 * It also lets a finished task, which caches its bitmap through cacheBitmap, show the bitmap only
 * while it still owns the view. Cache access is synchronized on the cache.
 */
package app.image;

import android.graphics.Bitmap;
import android.util.LruCache;
import android.view.View;
import android.widget.ImageView;

public abstract class ImageLoader {

  private final LruCache cache;

  public ImageLoader( int cacheSizeInKilobyte ) {
    cache = new BitmapMemoryCache( this, cacheSizeInKilobyte * 1024 );
  }

  protected abstract Bitmap fetchBitmap( Object key );

  public void clearCache() {
    synchronized( cache ) {
      cache.evictAll();
    }
  }

  public void display( Object key, ImageView imageView ) {
    display( key, imageView, null );
  }

  public void display( Object key, ImageView imageView, View progressView ) {
    Bitmap bitmap = key == null ? null : getCachedBitmap( key );
    if( bitmap == null ) {
      startLoad( key, imageView, progressView );
    } else {
      // A hit still cancels a running task for this view whose key differs or is not yet set, so
      // it cannot later replace this bitmap.
      shouldLoad( key, imageView );
      if( progressView != null ) {
        progressView.setVisibility( View.GONE );
      }
      imageView.setImageBitmap( bitmap );
    }
  }

  /**
   * Puts the given bitmap into the cache, unless it is {@code null}.
   */
  void cacheBitmap( Object key, Bitmap bitmap ) {
    if( bitmap != null ) {
      synchronized( cache ) {
        cache.put( key, bitmap );
      }
    }
  }

  Bitmap loadBitmap( Object key ) {
    return fetchBitmap( key );
  }

  static LoadTask getLoadTask( ImageView imageView ) {
    if( imageView != null ) {
      TaskReference ref = (TaskReference)imageView.getTag();
      if( ref != null ) {
        return ref.getTask();
      }
    }
    return null;
  }

  private void startLoad( Object key, ImageView imageView, View progressView ) {
    // A null key clears the image and loads nothing.
    if( key == null ) {
      if( progressView != null ) {
        progressView.setVisibility( View.GONE );
      }
      imageView.setImageDrawable( null );
    } else if( shouldLoad( key, imageView ) ) {
      LoadTask loadTask = new LoadTask( imageView, progressView, this );
      imageView.setTag( new TaskReference( loadTask ) );
      loadTask.execute( key );
    }
  }

  private boolean shouldLoad( Object key, ImageView imageView ) {
    boolean shouldLoad = true;
    LoadTask task = getLoadTask( imageView );
    if( task != null ) {
      Object taskKey = task.key;
      if( taskKey != null && taskKey.equals( key ) ) {
        shouldLoad = false;
      } else {
        task.cancel( true );
      }
    }
    return shouldLoad;
  }

  private Bitmap getCachedBitmap( Object key ) {
    synchronized( cache ) {
      return (Bitmap)cache.get( key );
    }
  }

}

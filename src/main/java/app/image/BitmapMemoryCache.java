package app.image;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * A cache that measures its entries by the memory size of their bitmaps
 * (see {@link #sizeOf(Object, Bitmap)}).
 */
class BitmapMemoryCache extends LruCache {

  final ImageLoader imageLoader;

  /**
   * Creates a new bitmap cache with the given maximum memory size.
   *
   * @param imageLoader The image loader that owns this instance.
   * @param size The maximum memory size in bytes.
   */
  BitmapMemoryCache( ImageLoader imageLoader, int size ) {
    super( size );
    this.imageLoader = imageLoader;
  }

  /**
   * Size is row bytes times height. For example, 100 rows of 400 bytes give 40000. A null bitmap
   * counts as 0.
   */
  protected int sizeOf( Object key, Bitmap bitmap ) {
    return bitmap == null ? 0 : bitmap.getRowBytes() * bitmap.getHeight();
  }

  /**
   * sizeOf(Object, Object) reports each entry's size through sizeOf(Object, Bitmap).
   */
  @Override
  protected int sizeOf( Object key, Object value ) {
    return sizeOf( key, (Bitmap)value );
  }

}

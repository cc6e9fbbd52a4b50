/*
 * Loads bitmaps over HTTP for ImageLoader. fetchBitmap treats each key as a String, and
 * downloadBitmap joins it to the optional URL prefix. It then sends a GET through a client from
 * createHttpClient and decodes the body only on status 200, so subclasses can change the client by
 * overriding that method.
 */
package app.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

import java.io.IOException;

/**
 * An {@link ImageLoader} implementation that loads bitmaps over HTTP.
 */
public class HttpImageLoader extends ImageLoader {

  private static final String TAG = HttpImageLoader.class.getSimpleName();
  private static final boolean DEBUG = false;

  private String urlPrefix;

  /**
   * The size is in kilobytes; ImageLoader turns it into the byte limit of its cache.
   */
  public HttpImageLoader( int cacheSizeInKilobyte ) {
    super( cacheSizeInKilobyte );
  }

  @Override
  protected Bitmap fetchBitmap( Object key ) {
    return downloadBitmap( (String)key );
  }

  protected Bitmap downloadBitmap( String key ) {
    String url;
    // A null or empty prefix uses the key as the whole URL; otherwise the two are joined with
    // nothing between, e.g. prefix "/img/" and key "a.png" give "/img/a.png".
    if( TextUtils.isEmpty( urlPrefix ) ) {
      url = key;
    } else {
      url = urlPrefix + key;
    }
    HttpGet request = new HttpGet( url );
    HttpClient httpClient = createHttpClient();
    Bitmap result = null;
    // any failure leaves the result null
    try {
      HttpResponse response = httpClient.execute( request );
      if( response.getStatusLine().getStatusCode() == HttpStatus.SC_OK ) {
        result = BitmapFactory.decodeStream( response.getEntity().getContent() );
      }
    } catch( ClientProtocolException e ) {
    } catch( IOException e ) {
    } catch( OutOfMemoryError e ) {
    } catch( Exception e ) {
    }
    return result;
  }

  public String getUrlPrefix() {
    return urlPrefix;
  }

  public void setUrlPrefix( String urlPrefix ) {
    this.urlPrefix = urlPrefix;
  }

  protected HttpClient createHttpClient() {
    return new DefaultHttpClient();
  }

}

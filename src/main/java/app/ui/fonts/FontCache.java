/*
 * Loads typefaces from app assets once and shares them process-wide, keyed by asset path.
 */
package app.ui.fonts;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;

import java.util.concurrent.ConcurrentHashMap;

public class FontCache {

	private static final String TAG = FontCache.class.getSimpleName();

	private static final ConcurrentHashMap<String, Typeface> cache = new ConcurrentHashMap<>();

	public static Typeface load(Context ctx, String asset) {
		Typeface tf = cache.get(asset);
		if (tf == null) {
			// Checked again under the lock, so threads that miss together create the typeface
			// once. A failed load is logged, returns null, and is tried again on the next call.
			synchronized (cache) {
				tf = cache.get(asset);
				if (tf == null) {
					try {
						tf = Typeface.createFromAsset(ctx.getAssets(), asset);
						cache.put(asset, tf);
					} catch (Exception e) {
						Log.e(TAG, "Could not get typeface " + asset, e);
						return null;
					}
				}
			}
		}
		return tf;
	}

}

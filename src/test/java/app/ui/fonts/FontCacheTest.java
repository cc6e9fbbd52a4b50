/*
 * Checks two helpers from the fonts package under Robolectric. Loading an asset font must return
 * one cached Typeface per path and null for a path with no asset. The grayscale color matrix must
 * turn an RGB mix into three equal channels and leave alpha as it was.
 */
package app.ui.fonts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.graphics.Typeface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FontCacheTest {

    @Test
    public void loadsEachAssetFontOnceAndReturnsNullForAMissingOne() {
        Application app = RuntimeEnvironment.getApplication();
        Typeface thin = FontCache.load(app, "fonts/HelveticaNeue-Thin.ttf");
        assertNotNull(thin);
        // assertSame rather than assertEquals: the second load of the same path must return the
        // very object from the first, which only a cache gives.
        assertSame(thin, FontCache.load(app, "fonts/HelveticaNeue-Thin.ttf"));
        assertNull(FontCache.load(app, "fonts/missing.ttf"));
    }

    @Test
    public void grayscaleMatrixMakesEqualChannelsAndKeepsAlpha() {
        float[] m = new GrayscaleMatrix().getArray();
        float[] rgba = {200, 40, 10, 0x80, 1};
        float[] out = new float[4];
        for (int row = 0; row < 4; row++) {
            for (int col = 0; col < 5; col++) {
                // Multiplies the 4x5 row-major matrix by the column (r, g, b, a, 1), as
                // ColorMatrix applies it; the trailing 1 picks up each row's offset.
                out[row] += m[row * 5 + col] * rgba[col];
            }
        }
        // Luma weights traced: 0.213 * 200 + 0.715 * 40 + 0.072 * 10 = 42.6 + 28.6 + 0.72 = 71.92.
        assertEquals(0.213f * 200 + 0.715f * 40 + 0.072f * 10, out[0], 1e-3);
        assertEquals(out[0], out[1], 1e-3);
        assertEquals(out[0], out[2], 1e-3);
        // Alpha goes in as 128 and must come out as 128.
        assertEquals(0x80, out[3], 1e-3);
    }
}

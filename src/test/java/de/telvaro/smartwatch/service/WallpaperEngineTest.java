/*
 * Renders the watch-face wallpaper engine onto a 360×640 bitmap and checks that it draws frames
 * only while visible. A proxy SurfaceHolder counts lockCanvas calls and hands out a canvas on the
 * bitmap, and an anonymous WatchFaceEngine returns that holder. Pixel counts then show which face
 * picture was drawn: the date face while the date preference is on, and the plain face after it is
 * turned off.
 */
package de.telvaro.smartwatch.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Looper;
import android.view.SurfaceHolder;

import de.telvaro.smartwatch.preferences.AppPreferences;
import de.telvaro.smartwatch.scroll.ClockCollection;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WallpaperEngineTest {

    /** Colours of the theme's pictures: backdrop, main face, main date face, the sun of the sunrise complication. */
    private static final int BACKGROUND = Color.rgb(20, 24, 32);
    private static final int FACE = Color.rgb(58, 63, 69);
    private static final int DATE_FACE = Color.rgb(52, 73, 94);
    private static final int SUN = Color.rgb(255, 208, 32);

    private final Bitmap surface = Bitmap.createBitmap(360, 640, Bitmap.Config.ARGB_8888);
    /**
     * Incremented by each lockCanvas, so it counts the frames begun.
     */
    private int frames;

    @Test
    public void drawsBackgroundComplicationAndClockWhileVisibleAndStopsWhenHidden() {
        Context app = RuntimeEnvironment.getApplication();
        AppPreferences.setWallpaperIndex(ClockCollection.SLOT_SUNRISE, app);
        AppPreferences.setDateActivated(true, app);
        MyWallpaperService service = Robolectric.setupService(MyWallpaperService.class);
        // The engine as onCreateEngine builds it, but the host's surface never gives a canvas
        // here, so its holder hands out the bitmap's.
        SurfaceHolder holder = (SurfaceHolder) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {SurfaceHolder.class}, (proxy, method, args) -> {
                    if (method.getName().equals("lockCanvas")) {
                        frames++;
                        return new Canvas(surface);
                    }
                    return null;
                });
        WatchFaceEngine engine = new WatchFaceEngine(service) {
            @Override
            public SurfaceHolder getSurfaceHolder() {
                return holder;
            }
        };
        // Gives the engine the surface size before it becomes visible.
        engine.onSurfaceChanged(holder, PixelFormat.RGBA_8888, 360, 640);

        engine.onVisibilityChanged(true);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        // Five frames or more in 100 ms of main-looper time means the engine keeps rescheduling
        // itself while visible.
        assertTrue(frames >= 5);
        // Only exact ARGB matches are counted, so the count thresholds below are lower bounds that
        // leave antialiased edges out.
        assertEquals(Color.BLACK, surface.getPixel(2, 2));
        assertEquals(BACKGROUND, surface.getPixel(180, 60));
        assertTrue(count(SUN) > 50);
        assertTrue(count(DATE_FACE) > 5000);
        // With the date preference on, no pixel of the plain face may appear.
        assertEquals(0, count(FACE));

        engine.onVisibilityChanged(false);
        int drawn = frames;
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(drawn, frames);
        // Duration.ZERO means the main looper has no task queued, so hiding must drop the pending
        // redraw, not merely skip drawing.
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());

        // Changed while hidden; the next visible pass must show the plain face, so the preference
        // is read again after visibility returns.
        AppPreferences.setDateActivated(false, app);
        engine.onVisibilityChanged(true);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertTrue(frames > drawn);
        assertTrue(count(FACE) > 5000);
        assertEquals(0, count(DATE_FACE));
    }

    private int count(int color) {
        int n = 0;
        for (int y = 0; y < surface.getHeight(); y++) {
            for (int x = 0; x < surface.getWidth(); x++) {
                n += surface.getPixel(x, y) == color ? 1 : 0;
            }
        }
        return n;
    }
}

/*
 * Robolectric test of HttpImageLoader against a local JDK HttpServer. The server returns a 100x100
 * PNG only for /img/a.png and 404 for everything else, counting every request. AsyncTask work runs
 * inline, so each display needs only a main-looper idle to finish. The request count shows which
 * displays come from the memory cache and which reach the network.
 */
package app.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.net.InetSocketAddress;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class HttpImageLoaderTest {

    private HttpServer server;

    @After
    public void stopServer() {
        // Stops with no grace delay.
        server.stop(0);
    }

    @Test
    public void loadsOverHttpShowsAndCachesAndIgnoresNon200() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A blank ARGB image of 100 × 100 × 4 = 40000 bytes when decoded, encoded as PNG for the
        // response body.
        ImageIO.write(new BufferedImage(100, 100, BufferedImage.TYPE_INT_ARGB), "png", png);
        AtomicInteger requests = new AtomicInteger();
        // Port 0 makes the system pick a free port, which the prefix below reads back.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            requests.incrementAndGet();
            boolean found = exchange.getRequestURI().getPath().equals("/img/a.png");
            byte[] body = found ? png.toByteArray() : "missing".getBytes();
            exchange.sendResponseHeaders(found ? 200 : 404, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        // Runs submitted AsyncTask work at once on the submitting thread instead of queuing it.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);

        // 1024 KB hold a 100x100 bitmap (40000 bytes) many times over
        HttpImageLoader loader = new HttpImageLoader(1024);
        loader.setUrlPrefix("http://127.0.0.1:" + server.getAddress().getPort() + "/img/");
        ImageView first = new ImageView(RuntimeEnvironment.getApplication());
        View progress = new View(RuntimeEnvironment.getApplication());
        loader.display("a.png", first, progress);
        // Delivers the decoded bitmap to the ImageView on the main thread.
        shadowOf(Looper.getMainLooper()).idle();
        BitmapDrawable shown = (BitmapDrawable) first.getDrawable();
        assertEquals(100, shown.getBitmap().getWidth());
        assertEquals(View.GONE, progress.getVisibility());
        assertEquals(1, requests.get());

        ImageView second = new ImageView(RuntimeEnvironment.getApplication());
        // Asserted without idling: a cached key is expected to be shown at once, and the request
        // count stays 1.
        loader.display("a.png", second);
        assertEquals(shown.getBitmap(), ((BitmapDrawable) second.getDrawable()).getBitmap());
        assertEquals(1, requests.get());

        ImageView missing = new ImageView(RuntimeEnvironment.getApplication());
        View missingProgress = new View(RuntimeEnvironment.getApplication());
        loader.display("b.png", missing, missingProgress);
        shadowOf(Looper.getMainLooper()).idle();
        // The 404 still counts as a request but leaves no image and keeps the progress view
        // visible.
        assertEquals(2, requests.get());
        assertNull(missing.getDrawable());
        assertEquals(View.VISIBLE, missingProgress.getVisibility());

        loader.clearCache();
        loader.display("a.png", second);
        shadowOf(Looper.getMainLooper()).idle();
        // After clearCache the same key is fetched again, making the third request.
        assertEquals(3, requests.get());
        assertNotNull(second.getDrawable());

        // A row without an image: a null key clears the shown image and hides the progress view.
        progress.setVisibility(View.VISIBLE);
        loader.display(null, first, progress);
        assertNull(first.getDrawable());
        assertEquals(View.GONE, progress.getVisibility());
    }
}

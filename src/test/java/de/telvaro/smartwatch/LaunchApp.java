/*
 * Boots the app inside Robolectric as a phone would. installHost binds a StoreStandIn as the
 * store's billing service, with one price for each of six product ids, and gives the media player
 * fixed media info. launch starts the manifest's launcher activity, waits until it opens the next
 * screen and builds that screen. The start test prints what that screen shows and renders its
 * window to a PNG file. Other test classes reuse installHost, restorePurchases and launch, calling
 * installHost before they build screens.
 */
package de.telvaro.smartwatch;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.android.vending.billing.StoreStandIn;

import de.telvaro.smartwatch.activity.ShopActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * The start: Robolectric plays the device. Run it with {@code mvn -B test -Dtest=LaunchApp}.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchApp {

    /** The host's part: the store's billing service and the media the player knows. */
    public static StoreStandIn installHost(Application app) {
        // One entry per product id, each being the package prefix plus a feature suffix, all at
        // the same price.
        Map<String, String> prices = new HashMap<>();
        for (String id : new String[] {"timer", "alarm", "date", "sunrise", "moonphases", "solarsystem"}) {
            prices.put("de.telvaro.smartwatch." + id, "0,99 €");
        }
        StoreStandIn store = new StoreStandIn(app, prices);
        // Robolectric hands a bindService for this component the given binder, so the app's
        // billing connection talks to the store object within the test process.
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName("com.android.vending", "InAppBillingService"), store);
        // Every data source given to the media player reports a 400 ms duration and no preparation
        // delay, whatever the source is.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(400, 0));
        return store;
    }

    /** Marks the ids owned in the store stand-in and lets the shop restore them, as the app does. */
    public static void restorePurchases(Application app, String... ids) {
        // A freshly built store is installed, and only the ids given here are marked owned in it.
        StoreStandIn store = installHost(app);
        for (String id : ids) {
            store.markOwned(id);
        }
        // setup runs create, start and resume, which gives the shop its chance to restore; pause,
        // stop and destroy then end it.
        Robolectric.buildActivity(ShopActivity.class, ShopActivity.newIntent(app, 0)).setup().pause().stop().destroy();
    }

    /** Starts the manifest's launcher activity and idles until it has opened the next screen. */
    public static Activity launch(Application app) throws Exception {
        // Takes the launcher intent from the package manager rather than naming a class, so the
        // test follows whatever the manifest declares.
        Intent start = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(start.getComponent().getClassName()).asSubclass(Activity.class);
        Activity splash = Robolectric.buildActivity(launcher, start).setup().get();
        Intent next = null;
        // Polls up to 500 rounds with 10 ms sleeps, roughly five seconds: each round idles the
        // main looper so posted callbacks run, and stops once the launcher has started an
        // activity.
        for (int i = 0; i < 500 && next == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(splash).getNextStartedActivity();
            if (next == null) {
                Thread.sleep(10);
            }
        }
        // If no activity was started within the polls, next is still null and this line throws a
        // NullPointerException.
        Class<? extends Activity> screen =
                Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        Activity main = Robolectric.buildActivity(screen, next).setup().get();
        // One more idle so work posted during the screen's setup has run before the caller
        // inspects it.
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        installHost(app);
        Activity main = launch(app);
        System.out.println("Screen: " + main.getClass().getSimpleName());
        System.out.println("Title: " + text(main, R.id.main_large_clock_title));
        System.out.println("Subtitle: " + text(main, R.id.main_large_clock_subtitle));
        View price = main.findViewById(R.id.main_large_clock_price_btn);
        View progress = main.findViewById(R.id.main_large_clock_price_progress);
        // Shows the button text when the price is visible, otherwise "(hidden)", and appends
        // "(loading)" while the progress view is visible.
        System.out.println("Price: " + (price.getVisibility() == View.VISIBLE ? text(main, R.id.main_large_clock_price_btn) : "(hidden)")
                + (progress.getVisibility() == View.VISIBLE ? " (loading)" : ""));

        View root = main.getWindow().getDecorView();
        // Draws the laid-out decor view into an ARGB bitmap; with native graphics mode set on the
        // class this is real rendering, and a root of zero width or height would make createBitmap
        // throw.
        Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(picture));
        File file = new File("target/screens/main.png");
        // Creates target/screens when it is missing, so the write below can open the file.
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture: " + file.getAbsolutePath());
    }

    private static CharSequence text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText();
    }
}

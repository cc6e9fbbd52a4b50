/*
 * Drives the splash and main screens under Robolectric as a user and the store would. Each test
 * installs the host through LaunchApp, stores a starting carousel index and first-start flag,
 * builds MainActivity, then sends touches through dispatchTouchEvent, clicks views and hands back
 * activity results. The looper's clock is advanced with idle so snaps, fades and posted work
 * finish before the assertions, and private clock fields are read by reflection. State is shared
 * through the app's preferences and the ThemeResources singleton, so a test writes the preferences
 * it depends on before start builds the screen.
 */
package de.telvaro.smartwatch.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.android.vending.billing.StoreStandIn;

import de.telvaro.smartwatch.LaunchApp;
import de.telvaro.smartwatch.R;
import de.telvaro.smartwatch.preferences.AppPreferences;
import de.telvaro.smartwatch.scroll.ThemeResources;
import de.telvaro.smartwatch.view.MyAnalogClock;

import java.lang.reflect.Field;
import java.util.Calendar;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * The launcher and the main screen, driven with touches, clicks and results as the app gets them.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
// The carousel times a press with System.currentTimeMillis: instrumented, it reads the looper's clock.
@Config(instrumentedPackages = "de.telvaro.smartwatch.scroll")
public class MainActivityTest {

    private Application app;
    /**
     * The store installed in setUp, kept so a test can mark ids owned before a screen queries it.
     */
    private StoreStandIn store;
    /**
     * Set by start and reused to pause, resume, stop, restart or recreate that same screen.
     */
    private ActivityController<MainActivity> controller;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        store = LaunchApp.installHost(app);
    }

    private MainActivity start(int centre, boolean firstStart) {
        // Written before the build because the screen takes the centre index and the first-start
        // flag from the preferences as it starts.
        AppPreferences.setWallpaperIndex(centre, app);
        AppPreferences.setFirstStart(firstStart, app);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        // Runs work posted during setup without moving the clock forward.
        idle(0);
        return controller.get();
    }

    private static void idle(long ms) {
        // Moves the main looper's clock forward by ms and runs everything due by then, so timed
        // animations and delayed posts complete.
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
    }

    /** One event with a pointer at each x,y pair, handed to the screen as the window does. */
    private static void touch(Activity a, int action, float... xy) {
        int n = xy.length / 2;
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[n];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
        for (int i = 0; i < n; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        // Down and event time are the looper's current uptime; that clock moves only in idle, so a
        // hold is made by idling between down and up.
        long now = SystemClock.uptimeMillis();
        MotionEvent e = MotionEvent.obtain(now, now, action, n, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
        // Dispatching through the activity lets the window's views see the event first, as a real
        // touch would.
        a.dispatchTouchEvent(e);
        e.recycle();
    }

    private static float[] centre(MainActivity a) {
        // Middle of the centre clock in screen coordinates, where every gesture helper puts its
        // fingers.
        View c = a.cronoPager.getCenterClock();
        int[] xy = new int[2];
        c.getLocationOnScreen(xy);
        return new float[] {xy[0] + c.getWidth() / 2f, xy[1] + c.getHeight() / 2f};
    }

    private static void tap(MainActivity a) {
        float[] c = centre(a);
        touch(a, MotionEvent.ACTION_DOWN, c[0], c[1]);
        touch(a, MotionEvent.ACTION_UP, c[0], c[1]);
        idle(0);
    }

    /** Drags by dx past the 10 px slop, releases and lets the snap and the title fade run out. */
    private static void drag(MainActivity a, float dx) {
        float[] c = centre(a);
        // signum puts the slop step on the drag's side; for dx 0 there is no slop step at all.
        float slop = Math.signum(dx) * 20;
        touch(a, MotionEvent.ACTION_DOWN, c[0], c[1]);
        touch(a, MotionEvent.ACTION_MOVE, c[0] + slop, c[1]);
        touch(a, MotionEvent.ACTION_MOVE, c[0] + slop + dx, c[1]);
        touch(a, MotionEvent.ACTION_UP, c[0] + slop + dx, c[1]);
        idle(1000);
    }

    /** Two fingers around the centre, spread from half-distance `from` to `to`. */
    private static void pinch(MainActivity a, float from, float to) {
        float[] c = centre(a);
        // Second finger's index placed in the action's pointer index bits.
        int second = 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
        touch(a, MotionEvent.ACTION_DOWN, c[0] - from, c[1]);
        touch(a, MotionEvent.ACTION_POINTER_DOWN | second, c[0] - from, c[1], c[0] + from, c[1]);
        for (int i = 1; i <= 4; i++) {
            // Four moves spread the half-distance evenly: from 90 to 150 they go 105, 120, 135,
            // 150.
            float s = from + (to - from) * i / 4;
            touch(a, MotionEvent.ACTION_MOVE, c[0] - s, c[1], c[0] + s, c[1]);
        }
        touch(a, MotionEvent.ACTION_POINTER_UP | second, c[0] - to, c[1], c[0] + to, c[1]);
        touch(a, MotionEvent.ACTION_UP, c[0] - to, c[1]);
        idle(0);
    }

    private static void centreOn(MainActivity a, int type) {
        // Scrolls in code to the clock of that type; 100 ms lets the scroll settle.
        a.cronoPager.scrollToClock(a.cronoRepository.getClockVariant(type));
        idle(100);
    }

    /**
     * Reads a private field by reflection; getDeclaredField looks only at the owner's own class,
     * not its superclasses.
     */
    private static Object field(Object owner, String name) throws Exception {
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }

    private static Bitmap bitmap(Object drawable) {
        return ((BitmapDrawable) drawable).getBitmap();
    }

    private static int visibility(Activity a, int id) {
        return a.findViewById(id).getVisibility();
    }

    /**
     * Minimal purchase data holding only the productId, in the form the purchase result extra
     * carries.
     */
    private static String purchase(String id) {
        return "{\"productId\":\"" + id + "\"}";
    }

    /** The splash preloads the theme and opens the main screen; only the first splash spins. */
    @Test
    public void splashPreloadsTheThemeAndSpinsOnlyTheFirstTime() throws Exception {
        // Clears the ThemeResources singleton so the splash has to load it, which the later
        // non-null check confirms.
        Field theme = ThemeResources.class.getDeclaredField("instance");
        theme.setAccessible(true);
        theme.set(null, null);
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        assertEquals(View.VISIBLE, visibility(splash, R.id.splash_progress));
        ShadowActivity.IntentForResult next = null;
        // Polls like LaunchApp.launch: up to 500 rounds of idling and 10 ms sleeps until the
        // splash starts the main screen for a result.
        for (int i = 0; i < 500 && next == null; i++) {
            idle(0);
            next = shadowOf(splash).getNextStartedActivityForResult();
            if (next == null) {
                Thread.sleep(10);
            }
        }
        assertEquals(MainActivity.class.getName(), next.intent.getComponent().getClassName());
        assertEquals(333, next.requestCode);
        assertNotNull(theme.get(null));

        // A second splash in the same process keeps its progress view gone.
        Splash again = Robolectric.buildActivity(Splash.class).setup().get();
        assertEquals(View.GONE, visibility(again, R.id.splash_progress));
        // Returning from the main screen closes the splash.
        shadowOf(splash).receiveResult(next.intent, Activity.RESULT_CANCELED, null);
        assertTrue(splash.isFinishing());
    }

    /** The large clock shows the current time; the date face once the date is activated. */
    @Test
    public void largeClockShowsTheTimeAndTheDateFaceWhenActivated() throws Exception {
        MainActivity a = start(0, false);
        MyAnalogClock clock = (MyAnalogClock) a.findViewById(R.id.main_large_clock);
        Calendar now = Calendar.getInstance();
        // Hours as a fraction, so 14:30 gives 14.5; the gap is measured both ways round a 24 h
        // dial, so 23.99 against 0.0 counts as 0.01.
        float off = Math.abs(now.get(Calendar.HOUR_OF_DAY) + now.get(Calendar.MINUTE) / 60f
                - (Float) field(clock, "hoursPosition"));
        // Under 2 minutes apart, which allows for the clock moving between building the screen and
        // reading the time.
        assertTrue(Math.min(off, 24 - off) < 2 / 60f);
        assertFalse((Boolean) field(clock, "dateEnabled"));
        ThemeResources theme = ThemeResources.getInstance(a);
        assertTrue(bitmap(field(clock, "faceDrawable")).sameAs(bitmap(theme.getFaceDrawable())));

        AppPreferences.setDateActivated(true, app);
        // Pausing and resuming makes the screen read the date preference again.
        controller.pause().resume();
        assertTrue((Boolean) field(clock, "dateEnabled"));
        assertTrue(bitmap(field(clock, "faceDrawable")).sameAs(bitmap(theme.getDateFaceDrawable())));
        // If the two faces were the same picture, the check above would prove nothing.
        assertFalse(bitmap(theme.getDateFaceDrawable()).sameAs(bitmap(theme.getFaceDrawable())));
    }

    /** A long drag steps to the neighbour, the header follows, the index is stored; a short one snaps back. */
    @Test
    public void dragSnapsToTheNeighbourOrBack() {
        MainActivity a = start(0, false);
        // Distance between neighbouring clocks; drags are sized in strides.
        int stride = a.cronoPager.getItemStride();
        // Two strides of finger move the carousel half a stride, past the 1/12 threshold, so it
        // steps one clock from type 0 to 1 and stores the new index.
        drag(a, -2 * stride);
        assertEquals(1, a.cronoPager.getCenterClock().getType());
        assertEquals(a.cronoPager.getCenterClock().getTitle(), a.titleView.getText().toString());
        assertEquals(1, AppPreferences.getWallpaperIndex(app));

        // A quarter stride of finger moves the carousel by 1/16 stride, under the 1/12 threshold.
        drag(a, -stride / 4f);
        assertEquals(1, a.cronoPager.getCenterClock().getType());

        // Two drags right from type 1 pass 0 and end on 9, so the carousel wraps from the first
        // type to the last.
        drag(a, 2 * stride);
        drag(a, 2 * stride);
        assertEquals(9, a.cronoPager.getCenterClock().getType());
        assertEquals(a.cronoPager.getCenterClock().getTitle(), a.titleView.getText().toString());
        assertEquals(9, AppPreferences.getWallpaperIndex(app));
    }

    /** A tap on the centre opens its settings screen, the large view, or the shop. */
    @Test
    public void tapOnTheCentreOpensItsTarget() {
        // Restores three purchases first, so bought items open their settings and unbought ones
        // open the shop.
        LaunchApp.restorePurchases(app, BillingBaseActivity.TIMER_ID, BillingBaseActivity.DATE_ID, BillingBaseActivity.MOONPHASES_ID);
        MainActivity a = start(0, false);
        // Each row holds the centre type, the expected intent and the expected request code; -1 is
        // what Robolectric records for a plain startActivity and 100 is the shop's request.
        Object[][] cases = {
                {0, LargeCronosActivity.createIntent(a, 0), -1},
                {1, new Intent(a, StopperSettingsActivity.class), 0},
                {2, new Intent(a, SecondTimeSettingsActivity.class), 0},
                {3, ShopActivity.newIntent(a, 3), 100}, // alarm not bought
                {4, new Intent(a, TimerSettingsActivity.class), 0},
                {5, new Intent(a, InfoSettingsActivity.class), 0},
                {6, ShopActivity.newIntent(a, 6), 100}, // date bought: switched in the shop
                {7, LargeCronosActivity.createIntent(a, 7), -1},
                {8, ShopActivity.newIntent(a, 8), 100}};
        for (Object[] c : cases) {
            centreOn(a, (Integer) c[0]);
            tap(a);
            ShadowActivity.IntentForResult started = shadowOf(a).getNextStartedActivityForResult();
            // Intents are compared as URIs, which carry action, component and extras, since Intent
            // has no value equality.
            assertEquals("type " + c[0], ((Intent) c[1]).toUri(0), started.intent.toUri(0));
            assertEquals("type " + c[0], c[2], started.requestCode);
        }
        // A finger moved 50 px, or held 200 ms, is no tap.
        float[] c = centre(a);
        touch(a, MotionEvent.ACTION_DOWN, c[0], c[1]);
        touch(a, MotionEvent.ACTION_MOVE, c[0], c[1] + 50);
        touch(a, MotionEvent.ACTION_UP, c[0], c[1]);
        touch(a, MotionEvent.ACTION_DOWN, c[0], c[1]);
        idle(200);
        touch(a, MotionEvent.ACTION_UP, c[0], c[1]);
        // Neither the moved nor the held gesture started anything.
        assertNull(shadowOf(a).getNextStartedActivityForResult());
    }

    /** Spreading two fingers opens the large view of the centre, not while the first-start hint is active. */
    @Test
    public void pinchOpensTheLargeViewAfterTheFirstSettle() {
        MainActivity a = start(7, true);
        // Type 7 centred on a first start, so the swipe hint is showing.
        assertTrue(a.showSwipeHint);
        // On the first start neither a tap nor a spread opens anything; the final lift settles.
        tap(a);
        assertNull(shadowOf(a).getNextStartedActivity());
        // The tap's lift cleared the first-start state, so the flag and hint are set again to try
        // the pinch in the same state.
        AppPreferences.setFirstStart(true, app);
        a.showSwipeHint = true;
        pinch(a, 90, 150);
        assertNull(shadowOf(a).getNextStartedActivity());
        // The pinch's final lift cleared both the flag and the hint.
        assertFalse(AppPreferences.isFirstStart(app));
        assertFalse(a.showSwipeHint);

        // Pinching in opens nothing.
        pinch(a, 150, 90);
        assertNull(shadowOf(a).getNextStartedActivity());
        // Once settled, spreading from 90 to 150 px half-distance opens the large view of type 7.
        pinch(a, 90, 150);
        assertEquals(LargeCronosActivity.createIntent(a, 7).toUri(0),
                shadowOf(a).getNextStartedActivity().toUri(0));
    }

    /** The price of a not-bought item shows, and tapping it starts the store's buy intent. */
    @Test
    public void priceShowsAndStartsTheBuyFlow() {
        MainActivity a = start(4, false);
        // The store has answered with prices, so the progress view is gone and type 4's price from
        // installHost's table shows.
        assertEquals(View.GONE, visibility(a, R.id.main_large_clock_price_progress));
        assertEquals(View.VISIBLE, a.priceButton.getVisibility());
        assertEquals("0,99 €", a.priceButton.getText().toString());

        a.priceButton.performClick();
        // The click hands an IntentSender to the activity with request code 1001; send() fires it
        // so the buy intent can be inspected.
        ShadowActivity.IntentSenderRequest buy = shadowOf(a).getLastIntentSenderRequest();
        assertEquals(1001, buy.requestCode);
        buy.send();
        Intent flow = shadowOf(app).getNextStartedActivity();
        assertEquals("com.android.vending.billing.PURCHASE", flow.getAction());
        assertEquals(BillingBaseActivity.TIMER_ID, flow.getStringExtra("ITEM_ID"));

        // A free item has no price and only toasts.
        drag(a, -2 * a.cronoPager.getItemStride());
        assertEquals(View.GONE, a.priceButton.getVisibility());
        a.priceButton.performClick();
        assertEquals("Trying to buy free item!", ShadowToast.getTextOfLatestToast());
        // No new IntentSender request was made: the last one is still the timer's.
        assertEquals(buy, shadowOf(a).getLastIntentSenderRequest());

        // A second item's price starts the flow for that item, not the first one.
        centreOn(a, 3);
        a.priceButton.performClick();
        shadowOf(a).getLastIntentSenderRequest().send();
        assertEquals(BillingBaseActivity.ALARM_ID, shadowOf(app).getNextStartedActivity().getStringExtra("ITEM_ID"));
    }

    /** A successful purchase result grants the feature; the date one also activates the date. */
    @Test
    public void purchaseResultGrantsTheFeature() {
        MainActivity a = start(6, false);
        assertEquals(View.VISIBLE, a.priceButton.getVisibility());
        // A cancelled result changes nothing, even when its data is valid.
        a.onActivityResult(1001, Activity.RESULT_CANCELED,
                new Intent().putExtra("INAPP_PURCHASE_DATA", purchase(BillingBaseActivity.DATE_ID)));
        // Data that is not valid JSON is reported with a toast and grants nothing.
        a.onActivityResult(1001, Activity.RESULT_OK, new Intent().putExtra("INAPP_PURCHASE_DATA", "{"));
        assertEquals("Failed to parse purchase data.", ShadowToast.getTextOfLatestToast());
        assertFalse(AppPreferences.isDate(app));

        // Grants and activates only the date, leaving the timer unbought; the centre clock turns
        // active, the price hides and the subtitle shows.
        a.onActivityResult(1001, Activity.RESULT_OK,
                new Intent().putExtra("INAPP_PURCHASE_DATA", purchase(BillingBaseActivity.DATE_ID)));
        assertTrue(AppPreferences.isDate(app));
        assertTrue(AppPreferences.isDateActivated(app));
        assertFalse(AppPreferences.isTimer(app));
        assertTrue(a.cronoPager.getCenterClock().isActive());
        assertEquals(View.GONE, a.priceButton.getVisibility());
        assertEquals(View.VISIBLE, visibility(a, R.id.main_large_clock_subtitle));

        a.onActivityResult(1001, Activity.RESULT_OK,
                new Intent().putExtra("INAPP_PURCHASE_DATA", purchase(BillingBaseActivity.SUNRISE_ID)));
        assertTrue(AppPreferences.isSunrise(app));
        // A purchase need not be for the centre: sunrise activates type 8 while it is off centre.
        assertTrue(a.cronoRepository.getClockVariant(8).isActive());

        // Bought in the shop opened from the main screen: on return the main screen shows it bought.
        centreOn(a, 3);
        // updateHeader refreshes the header for the centre, which shows the alarm's price while it
        // is unbought.
        a.updateHeader(a.cronoPager.getCenterClock());
        assertEquals(View.VISIBLE, a.priceButton.getVisibility());
        a.findViewById(R.id.main_large_clock_title).performClick();
        Intent opened = shadowOf(a).getNextStartedActivityForResult().intent;
        // The shop is built from the exact intent the main screen started, receives the alarm
        // purchase and closes with back; its result code and intent then go to the main screen.
        ShopActivity shop = Robolectric.buildActivity(ShopActivity.class, opened).setup().get();
        shop.onActivityResult(1001, Activity.RESULT_OK,
                new Intent().putExtra("INAPP_PURCHASE_DATA", purchase(BillingBaseActivity.ALARM_ID)));
        shop.onBackPressed();
        shadowOf(a).receiveResult(opened, shadowOf(shop).getResultCode(), shadowOf(shop).getResultIntent());
        // Idles so the carousel and header update from the result.
        idle(1000);
        assertTrue(a.cronoPager.getCenterClock().isActive());
        assertEquals(View.GONE, a.priceButton.getVisibility());
    }

    /** Restoring purchases enables the ids the store reports owned, and only those. */
    @Test
    public void restoringPurchasesEnablesOwnedIds() {
        store.markOwned(BillingBaseActivity.TIMER_ID);
        store.markOwned(BillingBaseActivity.MOONPHASES_ID);
        // Building the shop makes it query the store, and the idle lets the restore finish; alarm
        // and date were not marked owned and stay off.
        Robolectric.buildActivity(ShopActivity.class, ShopActivity.newIntent(app, 4)).setup();
        idle(0);
        assertTrue(AppPreferences.isTimer(app));
        assertTrue(AppPreferences.isMoonphases(app));
        assertFalse(AppPreferences.isAlarm(app));
        assertFalse(AppPreferences.isDate(app));
        // A main screen built afterwards shows the restored timer as bought.
        MainActivity a = start(4, false);
        assertTrue(a.cronoPager.getCenterClock().isActive());
        assertEquals(View.GONE, a.priceButton.getVisibility());
    }

    /** Title and subtitle open the shop at the centre; its result moves the carousel. */
    @Test
    public void headerOpensTheShopAndItsResultMovesTheCarousel() {
        MainActivity a = start(2, false);
        // Title and subtitle behave alike: each starts the shop for the centre's type with request
        // code 100.
        for (int id : new int[] {R.id.main_large_clock_title, R.id.main_large_clock_subtitle}) {
            a.findViewById(id).performClick();
            ShadowActivity.IntentForResult shop = shadowOf(a).getNextStartedActivityForResult();
            assertEquals(ShopActivity.newIntent(a, 2).toUri(0), shop.intent.toUri(0));
            assertEquals(100, shop.requestCode);
            // A result carrying position 7 moves the carousel to type 7; centreOn puts type 2 back
            // for the next round.
            shadowOf(a).receiveResult(shop.intent, Activity.RESULT_OK, new Intent().putExtra("position", 7));
            idle(1000);
            assertEquals(7, a.cronoPager.getCenterClock().getType());
            assertEquals(a.cronoPager.getCenterClock().getTitle(), a.titleView.getText().toString());
            centreOn(a, 2);
        }
    }

    /** The rate dialog at the 10th counted start: positive opens the store page, negative starts over. */
    @Test
    public void rateDialogAtTheTenthStart() {
        MainActivity a = start(0, false);
        assertEquals(2, AppPreferences.getLaunchCounter(app));
        // While another screen of the app is started, a start is not counted.
        Robolectric.buildActivity(MainActivity.class).setup().pause().stop();
        assertEquals(2, AppPreferences.getLaunchCounter(app));

        // With the counter at 10, a stop and restart brings up the rate dialog.
        AppPreferences.setLaunchCounter(10, app);
        controller.pause().stop().restart();
        idle(0);
        rateButton(a, DialogInterface.BUTTON_POSITIVE);
        Intent page = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        // Positive opens the store's web page for this package, the counter ends at 11 and the
        // dialog is gone.
        assertEquals("https://play.google.com/store/apps/details?id=" + app.getPackageName(),
                page.getDataString());
        assertEquals(11, AppPreferences.getLaunchCounter(app));
        assertNull(a.getFragmentManager().findFragmentByTag("rate_us_dialog"));
        // A further restart leaves the counter at 11 and shows no dialog.
        controller.stop().restart();
        idle(0);
        assertNull(a.getFragmentManager().findFragmentByTag("rate_us_dialog"));
        assertEquals(11, AppPreferences.getLaunchCounter(app));

        AppPreferences.setLaunchCounter(10, app);
        controller.stop().restart();
        idle(0);
        // Negative starts nothing and resets the counter to 1.
        rateButton(a, DialogInterface.BUTTON_NEGATIVE);
        assertNull(shadowOf(a).getNextStartedActivity());
        assertEquals(1, AppPreferences.getLaunchCounter(app));
    }

    /**
     * Presses a button of the dialog found by the "rate_us_dialog" tag and idles so the click's
     * work runs; with no such dialog showing, this throws a NullPointerException.
     */
    private static void rateButton(Activity a, int which) {
        DialogFragment dialog = (DialogFragment) a.getFragmentManager().findFragmentByTag("rate_us_dialog");
        ((AlertDialog) dialog.getDialog()).getButton(which).performClick();
        idle(0);
    }

    /** The centre survives recreation, even when the stored index differs. */
    @Test
    public void centreSurvivesRecreation() {
        MainActivity a = start(0, false);
        // A shop result moves the centre to type 5 without storing the index, so the preference
        // stays 0.
        a.onActivityResult(100, Activity.RESULT_OK, new Intent().putExtra("position", 5));
        assertEquals(0, AppPreferences.getWallpaperIndex(app));
        // After recreation the centre is type 5 again, not the stored 0, and the title matches it.
        MainActivity again = controller.recreate().get();
        idle(0);
        assertEquals(5, again.cronoPager.getCenterClock().getType());
        assertEquals(again.cronoPager.getCenterClock().getTitle(),
                ((TextView) again.findViewById(R.id.main_large_clock_title)).getText().toString());
    }
}

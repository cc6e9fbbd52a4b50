/*
 * Robolectric tests for the shop screen, which shows clock faces by position with a title,
 * subtitle and one action button. The button's text and effect depend on the centred face and on
 * whether it is owned. LaunchApp.installHost or restorePurchases sets up the billing state before
 * an activity is built. The helpers build the screen, feed it single touch events, and read the
 * class of the next started activity. The tests cover the buy flow, swiping, activating owned
 * items, the date toggle, a store that cannot be bound, and the position returned on closing.
 */
package de.telvaro.smartwatch.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import de.telvaro.smartwatch.LaunchApp;
import de.telvaro.smartwatch.R;
import de.telvaro.smartwatch.preferences.AppPreferences;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ShopActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Builds the activity through create, start and resume with the given intent.
     */
    private ShopActivity open(Intent intent) {
        return Robolectric.buildActivity(ShopActivity.class, intent).setup().get();
    }

    /**
     * Sends one MotionEvent straight to onTouchEvent at height 60, with both down time and event
     * time set to now. Only x and the action vary between calls.
     */
    private static void touch(ShopActivity shop, int action, float x) {
        long t = SystemClock.uptimeMillis();
        shop.onTouchEvent(MotionEvent.obtain(t, t, action, x, 60, 0));
    }

    /**
     * Takes the next intent from the shadow's queue of started activities, so each call consumes
     * one start.
     */
    private static String started(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void actionFollowsTheCentreFromPriceToActivate() {
        // The billing host is installed with nothing owned, so position 4 shows the Timer face at
        // its price.
        LaunchApp.installHost(app);
        ActivityController<ShopActivity> controller =
                Robolectric.buildActivity(ShopActivity.class, ShopActivity.newIntent(app, 4)).setup();
        ShopActivity shop = controller.get();
        assertEquals("Timer", shop.titleView.getText().toString());
        assertEquals(app.getString(R.string.crono_subtitle_timer),
                ((TextView) shop.findViewById(R.id.shop_large_clock_subtitle)).getText().toString());
        assertEquals("0,99 €", shop.actionButton.getText().toString());
        assertEquals(View.VISIBLE, shop.actionButton.getVisibility());
        // Once prices are known the progress spinner is hidden and the price button is shown.
        assertEquals(View.GONE, shop.findViewById(R.id.shop_large_clock_btn_progress).getVisibility());

        // The price starts the store's buy flow for the centre's id.
        shop.actionButton.performClick();
        // The buy intent sender is fired by hand so that request code 1001 and the started
        // intent's ITEM_ID extra can be checked.
        shadowOf(shop).getLastIntentSenderRequest().send();
        assertEquals(1001, shadowOf(shop).getLastIntentSenderRequest().requestCode);
        assertEquals(BillingBaseActivity.TIMER_ID,
                shadowOf(app).getNextStartedActivity().getStringExtra("ITEM_ID"));

        // A drag to the left brings the next face, "More info", to the centre; the title fades over.
        touch(shop, MotionEvent.ACTION_DOWN, 300);
        touch(shop, MotionEvent.ACTION_MOVE, 280);
        touch(shop, MotionEvent.ACTION_MOVE, 100);
        touch(shop, MotionEvent.ACTION_UP, 100);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("More info", shop.titleView.getText().toString());
        assertEquals(app.getString(R.string.crono_funcion_label_info), shop.actionButton.getText().toString());
        shop.actionButton.performClick();
        assertEquals(InfoSettingsActivity.class.getName(), started(shop));

        // The centre survives recreation.
        shop = controller.recreate().get();
        assertEquals("More info", shop.titleView.getText().toString());
    }

    @Test
    public void restoredPurchaseShowsActivateAndOpensTheSettings() {
        // Marking the timer item owned makes the screen offer Activate in the activate colour
        // instead of a price.
        LaunchApp.installHost(app).markOwned(BillingBaseActivity.TIMER_ID);
        ShopActivity shop = open(ShopActivity.newIntent(app, 4));
        assertTrue(AppPreferences.isTimer(app));
        assertEquals(View.VISIBLE, shop.actionButton.getVisibility());
        assertEquals(app.getColor(R.color.s_activate_btn_color), shop.actionButton.getCurrentTextColor());
        assertEquals("Activate", shop.actionButton.getText().toString());
        shop.actionButton.performClick();
        assertEquals(TimerSettingsActivity.class.getName(), started(shop));
        // No buy flow was started, because the item is already owned.
        assertEquals(null, shadowOf(shop).getLastIntentSenderRequest());
    }

    @Test
    public void dateToggleSwitchesTheDate() {
        // Restoring the date purchase makes position 6 offer Activate. Each click flips the stored
        // date flag and the button text.
        LaunchApp.restorePurchases(app, BillingBaseActivity.DATE_ID);
        ShopActivity shop = open(ShopActivity.newIntent(app, 6));
        assertEquals("Activate", shop.actionButton.getText().toString());
        shop.actionButton.performClick();
        assertTrue(AppPreferences.isDateActivated(app));
        assertEquals("Deactivate", shop.actionButton.getText().toString());
        shop.actionButton.performClick();
        assertFalse(AppPreferences.isDateActivated(app));
        assertEquals("Activate", shop.actionButton.getText().toString());
    }

    @Test
    public void withoutTheStoreTheSpinnerGivesUpAfterThirtySeconds() {
        // Binding to the billing service action fails, so no store answer ever arrives.
        shadowOf(app).declareActionUnbindable("com.android.vending.billing.InAppBillingService.BIND");
        ShopActivity shop = open(ShopActivity.newIntent(app, 4));
        View spinner = shop.findViewById(R.id.shop_large_clock_btn_progress);
        assertEquals(View.VISIBLE, spinner.getVisibility());
        assertEquals(View.GONE, shop.actionButton.getVisibility());
        // The spinner still shows at 29 seconds and is gone by 31, with the action button still
        // hidden. This puts the give-up point between them.
        ShadowLooper.idleMainLooper(29, TimeUnit.SECONDS);
        assertEquals(View.VISIBLE, spinner.getVisibility());
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(View.GONE, spinner.getVisibility());
        assertEquals(View.GONE, shop.actionButton.getVisibility());
    }

    @Test
    public void onlyWallpaperModeStoresTheIndexOnClosing() {
        LaunchApp.installHost(app);
        AppPreferences.setWallpaperIndex(7, app);
        // It stays in wallpaper mode when recreated.
        ShopActivity shop = Robolectric.buildActivity(ShopActivity.class, new Intent(app, ShopActivity.class))
                .setup().recreate().get();
        assertEquals("Moon phases", shop.titleView.getText().toString());
        // Another screen stores its own centre meanwhile; tapping the centre picks this one.
        AppPreferences.setWallpaperIndex(2, app);
        // A down and an up at the same x of 160 with no move between them is a tap on the centre
        // face.
        touch(shop, MotionEvent.ACTION_DOWN, 160);
        touch(shop, MotionEvent.ACTION_UP, 160);
        assertTrue(shop.isFinishing());
        // The index becomes 7 again over the 2 set meanwhile, so closing writes the screen's own
        // centre instead of keeping the newer value.
        assertEquals(7, AppPreferences.getWallpaperIndex(app));
        assertEquals(7, shadowOf(shop).getResultIntent().getIntExtra(ShopActivity.EXTRA_POSITION, -1));

        // Opened at a position, the back arrow returns the centre but keeps the stored index.
        shop = open(ShopActivity.newIntent(app, 8));
        shop.findViewById(R.id.settings_bottom_back_arrow).performClick();
        assertTrue(shop.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(shop).getResultCode());
        assertEquals(8, shadowOf(shop).getResultIntent().getIntExtra(ShopActivity.EXTRA_POSITION, -1));
        // The stored index stays 7: a screen opened at a position returns its centre only through
        // the result intent.
        assertEquals(7, AppPreferences.getWallpaperIndex(app));
    }
}

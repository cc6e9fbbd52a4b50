/*
 * Shows a scrollable carousel of clock faces and, for the face in the centre, its title,
 * description and an action area. That area holds a price button, a spinner or an activate toggle.
 * The faces come from one ClockCollection that is also handed to billing, so purchase and price
 * results rebind the centre face through onPricesLoaded and onPurchaseCompleted. When started with
 * a position extra, the screen opens at that face and returns the centre face's type as its
 * result. When started without one, it runs in wallpaper mode: it opens at the stored wallpaper
 * index and saves the centre type back through applyWallpaperAndFinish.
 */
package de.telvaro.smartwatch.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import de.telvaro.smartwatch.R;
import de.telvaro.smartwatch.preferences.AppPreferences;
import de.telvaro.smartwatch.scroll.ClockCarousel;
import de.telvaro.smartwatch.scroll.ClockCollection;
import de.telvaro.smartwatch.scroll.ClockDrawables;
import de.telvaro.smartwatch.scroll.ThemeResources;
import de.telvaro.smartwatch.view.ComplicationView;
import de.telvaro.smartwatch.view.CronoScrollView;
import de.telvaro.smartwatch.view.SolarDialView;
import de.telvaro.smartwatch.view.TextButton;

public class ShopActivity extends BillingBaseActivity {

    /**
     * Key for the launch extra and for the result extra in onBackPressed. In both places the value
     * is a clock type from getType, not a carousel index.
     */
    public static final String EXTRA_POSITION = "position";
    /**
     * Bundle key whose value, written in onSaveInstanceState, is the centre clock's type.
     */
    public static final String STATE_INDEX = "state_index";
    private static final int DEFAULT_POSITION = 0;
    private static final int WALLPAPER_MODE = 1;
    private static final String TAG = ShopActivity.class.getSimpleName();

    private ImageView faceBackground;
    private ImageView faceOverlay;

    private ImageView backArrow;

    FrameLayout cronoHolder;
    CronoScrollView scrollView;
    LinearLayout scrollContent;

    TextView titleView;
    private TextView subtitleView;

    TextButton actionButton;
    private ProgressBar actionProgress;

    ClockCarousel controller;
    private ClockCollection purchases;

    /**
     * Either 0 (normal) or WALLPAPER_MODE. It is set only in onCreate and read by onBackPressed
     * and applyWallpaperAndFinish.
     */
    private byte wallpaperMode = 0;

    /**
     * Starts true, so an item with a summary but no subtitle gets the spinner in bindItem. When
     * false, the same item gets neither button nor spinner, and its subtitle view is made visible.
     */
    boolean loading = true;

    /**
     * The title only dims to 60% opacity and back rather than vanishing. animateTitleChange sets
     * each fade to 40 ms.
     */
    final Animation fadeIn = new AlphaAnimation(0.6f, 1.0f);
    final Animation fadeOut = new AlphaAnimation(1.0f, 0.6f);

    /**
     * Builds the launch intent for normal mode. Any intent without EXTRA_POSITION makes onCreate
     * pick wallpaper mode instead.
     */
    public static Intent newIntent(Context context, int position) {
        Intent intent = new Intent(context, ShopActivity.class);
        intent.putExtra(EXTRA_POSITION, position);
        return intent;
    }

    /**
     * Opens the settings screen for the face type (stopwatch to timer), using the same vertical
     * flip transition as onBackPressed. Other types open nothing.
     */
    private void openSettings(ComplicationView clock) {
        switch (clock.getType()) {
        case ClockCollection.SLOT_STOPWATCH: {
            startActivity(new Intent(this, StopperSettingsActivity.class));
            overridePendingTransition(R.anim.vertical_flip_in, R.anim.vertical_flip_out);
            break;
        }
        case ClockCollection.SLOT_SECOND_TIME: {
            startActivity(new Intent(this, SecondTimeSettingsActivity.class));
            overridePendingTransition(R.anim.vertical_flip_in, R.anim.vertical_flip_out);
            break;
        }
            case ClockCollection.SLOT_ALARM: {
                startActivity(new Intent(this, AlarmClockSettingsActivity.class));
                overridePendingTransition(R.anim.vertical_flip_in, R.anim.vertical_flip_out);
                break;
            }
            case ClockCollection.SLOT_TIMER: {
                startActivity(new Intent(this, TimerSettingsActivity.class));
                overridePendingTransition(R.anim.vertical_flip_in, R.anim.vertical_flip_out);
                break;
            }
        default:
            break;
        }
    }

    /**
     * Starts only the fade-out, with a ShopItemAnimationListener that holds the new item. Both
     * durations are reset on each call because the two Animation objects are shared fields.
     */
    void animateTitleChange(ComplicationView item) {
        if (!titleView.getText().equals(item.getTitle())) {
            fadeOut.setDuration(40);
            fadeIn.setDuration(40);

            fadeOut.setAnimationListener(new ShopItemAnimationListener(this, item));
            titleView.startAnimation(fadeOut);
        }
    }

    /**
     * Picks the action area state. A price button shows when there is a summary, the item is
     * inactive and it has a subtitle. A spinner shows while prices are still loading. An activate
     * button shows for items with an intent. The date type gets an activate or deactivate toggle
     * that follows isDateActivated. Otherwise the area stays empty.
     */
    void bindItem(ComplicationView item) {
        titleView.setText(item.getTitle());
        subtitleView.setText(item.getDescription());
        if (item.hasSummary() && !item.isActive()) {
            if (item.getSubtitle() != null) {
                actionButton.setText(item.getSubtitle());
                actionButton.setVisibility(View.VISIBLE);
                actionButton.applyPriceStyle();
                actionProgress.setVisibility(View.GONE);
            } else {
                if (loading) {
                    actionProgress.setVisibility(View.VISIBLE);
                    actionButton.setVisibility(View.GONE);

                    // Each bind that reaches this branch posts one more ShopRefreshRunnable, 30
                    // 000 ms later, on a Handler for the calling thread's looper.
                    new Handler().postDelayed(new ShopRefreshRunnable(this), 1000 * 30);
                } else {
                    actionProgress.setVisibility(View.GONE);
                    actionButton.setVisibility(View.GONE);
                    // Only this branch makes the subtitle visible; the other branches leave its
                    // visibility as it was.
                    subtitleView.setVisibility(View.VISIBLE);
                }
            }
        } else if (item.hasIntent()) {
            actionButton.setText(item.getLabel());
            actionButton.setVisibility(View.VISIBLE);
            actionButton.applyActivateStyle();
            actionProgress.setVisibility(View.GONE);
        } else if (item.getType() == ClockCollection.SLOT_DATE) {
            // The toggle's label comes from the stored date flag, not from the item, so it
            // reflects the preference at bind time.
            if (AppPreferences.isDateActivated(this)) {
                actionButton.setText(getString(R.string.crono_funcion_label_deactivate));
            } else {
                actionButton.setText(getString(R.string.crono_funcion_label_activate));
            }
            actionButton.setVisibility(View.VISIBLE);
            actionButton.applyActivateStyle();
            actionProgress.setVisibility(View.GONE);
        } else {
            actionButton.setVisibility(View.GONE);
            actionProgress.setVisibility(View.GONE);
        }

            ((View) actionButton.getParent()).post(new ShopTouchAreaExpander(this));
    }

    private void setupClickListeners() {
        backArrow.setOnClickListener(new ShopBackClickListener(this));
        actionButton.setOnClickListener(new ShopBuyClickListener(this));
    }

    /**
     * In wallpaper mode, the centre clock's type becomes the stored wallpaper index, the same
     * value onCreate reads when started without a position. In either mode the screen then closes
     * through onBackPressed, which also sets the result.
     */
    final void applyWallpaperAndFinish() {
        if (wallpaperMode == WALLPAPER_MODE) {
            int newIndex = controller.getCenterClock().getType();
            AppPreferences.setWallpaperIndex(newIndex, this);

            Toast.makeText(this, "wallpaper index set to: " + newIndex, Toast.LENGTH_SHORT).show();
        }

        onBackPressed();
    }

    @Override
    public void onBillingConnected() {
        // Prices and purchases are both queried against the same collection that feeds the
        // carousel. Purchases come first, so the rebind after the prices shows what is owned.
        queryPurchases(purchases);
        loadPrices(purchases);
    }

    @Override
    public void onPricesLoaded() {
        // Rebinding the centre clock lets bindItem pick the price button if the item now has a
        // subtitle.
        bindItem(controller.getCenterClock());
    }

    @Override
    public void onPurchaseCompleted() {
        // Values are updated before the rebind so that bindItem works on the updated collection.
        purchases.updateClockValues();
        bindItem(controller.getCenterClock());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Clocks are refreshed before the base class handles the result.
        purchases.refreshClocks(true);

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // The result must be set before super.onBackPressed finishes the activity. Its extra is
        // the centre type, so passing it back into newIntent reopens the same face.
        Intent intent = new Intent();
        intent.putExtra(EXTRA_POSITION, controller.getCenterClock().getType());
        setResult(RESULT_OK, intent);

        super.onBackPressed();

        // Wallpaper mode closes with the default transition; otherwise the vertical flip used by
        // the settings screens plays.
        if (wallpaperMode == 0) {
            overridePendingTransition(R.anim.vertical_flip_in, R.anim.vertical_flip_out);
        }
    }

    @SuppressWarnings("RedundantCast")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A restored state wins over the launch intent, and the launch intent wins over the stored
        // wallpaper index.
        int currentPosition = DEFAULT_POSITION;
        if (savedInstanceState != null) {
            // The restored value is the type written by onSaveInstanceState; a missing key yields
            // 0.
            currentPosition = savedInstanceState.getInt(STATE_INDEX);
            // The launch intent survives recreation, and with it the mode.
            if (!getIntent().hasExtra(EXTRA_POSITION)) {
                wallpaperMode = WALLPAPER_MODE;
            }
        } else if (getIntent().hasExtra(EXTRA_POSITION)) {
            currentPosition = getIntent().getIntExtra(EXTRA_POSITION, DEFAULT_POSITION);
        } else {
            // Started without a position: run in wallpaper mode
            wallpaperMode = WALLPAPER_MODE;
            currentPosition = AppPreferences.getWallpaperIndex(this);

            Toast.makeText(this, "Run in wallpaper mode", Toast.LENGTH_SHORT).show();
        }

        setContentView(R.layout.shop_activity);

        final float scale = AppPreferences.getScale(this);

        scrollView = (CronoScrollView) findViewById(R.id.shop_crono_scroll);
        scrollContent = (LinearLayout) findViewById(R.id.shop_crono_scroll_linear_layout);

        titleView = (TextView) findViewById(R.id.shop_large_clock_title);
        subtitleView = (TextView) findViewById(R.id.shop_large_clock_subtitle);
        subtitleView.setTextColor(getResources().getColor(R.color.gray_text_color));
        actionButton = (TextButton) findViewById(R.id.shop_large_clock_btn);
        actionProgress = (ProgressBar) findViewById(R.id.shop_large_clock_btn_progress);

        actionButton.setVisibility(View.GONE);
        actionProgress.setVisibility(View.GONE);

        titleView.setText("SmartWatch");
        subtitleView.setText("Smart Watch Face\nCompany");

        // Sizes are pixel dimensions multiplied by the user scale, rounded, and set in pixel
        // units. For example, 40 px at scale 0.8 becomes 32 px.
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                Math.round(getResources().getDimensionPixelSize(R.dimen.shop_face_title_size) * scale));
        subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                Math.round(getResources().getDimensionPixelSize(R.dimen.shop_face_subtitle_size) * scale));

        faceBackground = (ImageView) findViewById(R.id.shop_face_bg);
        faceBackground.setImageDrawable(ThemeResources.getInstance(this).getFaceBackground());

        faceOverlay = (ImageView) findViewById(R.id.shop_face_overlay);
        faceOverlay.setImageDrawable(ThemeResources.getInstance(this).getFaceOverlay());

                backArrow = (ImageView) findViewById(R.id.settings_bottom_back_arrow);
        backArrow.setImageDrawable(ClockDrawables.getScaledDrawable(R.drawable.f_bottom_arrow, this, scale));

                // Horizontal padding is three times the vertical. For example, 10 px at scale 1.5
                // gives 15, so the padding is 45, 15, 45, 15.
                final int backArrowPadding = Math.round(getResources().getDimensionPixelSize(R.dimen.shop_bottom_arrow_btn_margin) * scale);
        backArrow.setPadding(backArrowPadding * 3, backArrowPadding, backArrowPadding * 3, backArrowPadding);

        cronoHolder = (FrameLayout) findViewById(R.id.shop_cronos_holder_frame);
        // Posting defers the resize to a later pass of the UI message loop instead of running it
        // inside onCreate.
        cronoHolder.post(new ShopClockResizeRunnable(this, scale));

       Math.round(getResources().getDimensionPixelSize(R.dimen.cronos_clock_size) * scale);

           // Half the difference between clock_size and cronos_clock_size, unscaled. The
           // subtraction and division are integer, so 300 and 251 give 49 / 2 = 24 before
           // Math.round.
           final int clockMargin = Math.round((getResources().getDimensionPixelSize(R.dimen.clock_size)
                    - getResources().getDimensionPixelSize(R.dimen.cronos_clock_size)) / 2);


            // The collection must exist before bindBillingService, because onBillingConnected
            // queries it. It must also exist before the controller, which takes its clocks.
            purchases = new ClockCollection(this);
            bindBillingService();
            controller = new ShopItemListController(this, this, scrollView, scrollContent,

                    clockMargin, currentPosition, purchases.getClocks(), scale, false);

            setupClickListeners();
            // Needs the controller built just above. It replaces the placeholder title and
            // subtitle set earlier.
            bindItem(controller.getCenterClock());

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only a solar dial centre face is refreshed on resume; the collection is refreshed for
        // every face.
        if (controller.getCenterClock() instanceof SolarDialView) {
            ((SolarDialView) controller.getCenterClock()).refresh();
        }
        purchases.refreshClocks(true);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The type, not a carousel index, is saved; onCreate hands it straight to the controller
        // as currentPosition.
        outState.putInt(STATE_INDEX, controller.getCenterClock().getType());

        super.onSaveInstanceState(outState);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches that reach the activity itself are forwarded to the carousel with no view, then
        // still passed to the base class.
        controller.onTouch(null, event);

        return super.onTouchEvent(event);
    }
}

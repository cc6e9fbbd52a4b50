/*
 * Runs the home screen: a large themed analog clock above a scrolling row of smaller clocks. Above
 * the row sits a header, which shows a title and either a subtitle, a price button or a progress
 * spinner, depending on the clock at the centre of the row. onCreate restores the centre index,
 * builds the views and the ClockCarousel from a ClockCollection, and then binds billing. The
 * billing callbacks redo the header and prices, and a shop result scrolls the row to the returned
 * clock. launchCronoTarget decides whether opening a clock leads to the shop, the clock's own
 * intent or LargeCronosActivity. onStart counts launches to decide when to show a rate dialog, and
 * each onResume redraws the analog clock.
 */
package de.telvaro.smartwatch.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import de.telvaro.smartwatch.R;
import de.telvaro.smartwatch.SmartwatchApplication;
import de.telvaro.smartwatch.preferences.AppPreferences;
import de.telvaro.smartwatch.scroll.ClockCarousel;
import de.telvaro.smartwatch.scroll.ClockCollection;
import de.telvaro.smartwatch.scroll.ClockDrawables;
import de.telvaro.smartwatch.scroll.ThemeResources;
import de.telvaro.smartwatch.view.ComplicationView;
import de.telvaro.smartwatch.view.CronoScrollView;
import de.telvaro.smartwatch.view.SettingsOverlayImageView;
import de.telvaro.smartwatch.view.MyAnalogClock;
import app.ui.dialog.BaseDialogFragment;
import app.ui.dialog.DialogFactory;

public class MainActivity extends BillingBaseActivity {

    private static final String RATE_US_DIALOG_TAG = "rate_us_dialog";

    /**
     * Request code used only for shop launches; onActivityResult reacts to this code alone.
     */
    static final int REQUEST_SHOP = 100;

    public static final float CLOCK_SCALE_FACTOR = 33f;

    /**
     * Bundle key for the centre clock, written in onSaveInstanceState and read back in onCreate.
     */
    private static final String STATE_INDEX_KEY = "state_index";

    private static final String TAG = MainActivity.class.getSimpleName();

    ClockCarousel cronoPager;

    float clockScale;

    TextView titleView;

    private TextView subtitleView;

    TextView priceButton;

    private ProgressBar priceProgress;

    private MyAnalogClock analogClock;

    private SettingsOverlayImageView clockOverlay;

    private ImageView clockFace;

    FrameLayout cronoHolder;

    ImageView cronoShadow;

    ImageView swipeHint;

    ClockCollection cronoRepository;

    boolean showSwipeHint;

    final Animation fadeIn = new AlphaAnimation(0.0f, 1.0f);

    final Animation fadeOut = new AlphaAnimation(1.0f, 0.0f);

    private int currentIndex = 0;

    /**
     * Starts true, so the first header update for an inactive summary clock without a subtitle
     * shows the spinner instead of the plain subtitle.
     */
    boolean loadingVisible = true;

    boolean swipeHintShown = false;

    String pendingTag = null;

    /**
     * The title fades only dim it to 60 % and back, never to fully transparent.
     */
    final Animation titleFadeIn = new AlphaAnimation(0.6f, 1.0f);

    final Animation titleFadeOut = new AlphaAnimation(1.0f, 0.6f);

    /**
     * Uses the flip transition with request code 0, which onActivityResult does not match.
     */
    private void startFlipActivity(final Intent intent) {
        startFlipActivityForResult(intent, 0);
    }

    void startFlipActivityForResult(final Intent intent, final int requestCode) {
        startActivityForResult(intent, requestCode);
        overridePendingTransition(R.anim.vertical_flip_in, R.anim.vertical_flip_out);
    }

    /**
     * Runs only when the shown title differs from the clock's title, so an unchanged title is not
     * animated. Both fades are set to 40 ms, and only the fade-out is started here. The listener,
     * built with the clock, takes over when it ends.
     */
    void animateTitle(final ComplicationView clockView) {
        if (!titleView.getText().equals(clockView.getTitle())) {
            titleFadeOut.setDuration(40);
            titleFadeIn.setDuration(40);
            titleFadeOut.setAnimationListener(new MainItemAnimationListener(this, clockView));
            titleView.startAnimation(titleFadeOut);
        }
    }

    /**
     * The index is handed on as LargeCronosActivity's lookup index; launchCronoTarget passes the
     * clock's getType() here.
     */
    void openCrono(final int index) {
        final Intent cronoIntent = LargeCronosActivity.createIntent(this, index);
        startActivity(cronoIntent);
        overridePendingTransition(R.anim.vertical_flip_in, R.anim.vertical_flip_out);
    }

    /**
     * Picks one of three header states. An inactive clock with a summary hides the subtitle and
     * shows its price text on the button, or the spinner while loadingVisible is true. With
     * loadingVisible false it falls back to the subtitle. Every other clock shows only the
     * subtitle.
     */
    void updateHeader(final ComplicationView clockView) {
        titleView.setText(clockView.getTitle());
        subtitleView.setText(getString(R.string.general_subtitle));

        if (clockView.hasSummary() && !clockView.isActive()) {
            subtitleView.setVisibility(View.GONE);
            if (clockView.getSubtitle() != null) {
                priceProgress.setVisibility(View.GONE);
                priceButton.setText(clockView.getSubtitle());
                priceButton.setVisibility(View.VISIBLE);
                ((View) priceButton.getParent()).post(new MainTouchDelegateRunnable(this));
            } else {
                if (loadingVisible) {
                    priceProgress.setVisibility(View.VISIBLE);
                    priceButton.setVisibility(View.GONE);
                    // Each call in this state posts its own 30 s MainResetRunnable, on a new
                    // Handler tied to the calling thread's looper.
                    new Handler().postDelayed(new MainResetRunnable(this), 30000);
                } else {
                    priceProgress.setVisibility(View.GONE);
                    priceButton.setVisibility(View.GONE);
                    subtitleView.setVisibility(View.VISIBLE);
                }
            }
        } else {
            priceProgress.setVisibility(View.GONE);
            priceButton.setVisibility(View.GONE);
            subtitleView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Rules: an inactive summary clock opens the shop. An active one uses its own intent if it has
     * one. Without an intent, the date opens the shop and other types open the large view.
     * Non-summary clocks use their intent or the large view. Only shop launches use REQUEST_SHOP,
     * so only they are handled in onActivityResult.
     */
    void launchCronoTarget(final ComplicationView clockView) {
        Intent intent = null;
        boolean startCrono = false;
        int requestCode = 0;
        if (clockView.hasSummary()) {
            if (clockView.isActive()) {
                if (clockView.hasIntent()) {
                    intent = clockView.getIntent();
                } else {
                    if (clockView.getType() == ClockCollection.SLOT_DATE) {
                        requestCode = REQUEST_SHOP;
                        intent = ShopActivity.newIntent(this, clockView.getType());
                    } else {
                        startCrono = true;
                    }
                }
            } else {
                requestCode = REQUEST_SHOP;
                intent = ShopActivity.newIntent(this, clockView.getType());
            }
        } else {
            if (clockView.hasIntent()) {
                intent = clockView.getIntent();
            } else {
                startCrono = true;
            }
        }

        // An intent takes precedence over the large view; a non-shop intent carries request code
        // 0, so its result skips the shop branch in onActivityResult.
        if (intent != null) {
            startFlipActivityForResult(intent, requestCode);
        } else if (startCrono) {
            openCrono(clockView.getType());
        }
    }

    /**
     * Called from onCreate and from every onResume, so the face and date follow the current date
     * preference each time the screen returns.
     */
    private void updateClock() {

        // A centre solar system clock is reset and restarted each time the clock updates, including
        // every resume.
        if (cronoPager != null && cronoPager.getCenterClock().getType() == ClockCollection.SLOT_SOLAR_SYSTEM) {
            cronoPager.getCenterClock().reset();
            cronoPager.getCenterClock().start();
        }

        if (cronoRepository != null) {
            cronoRepository.refreshClocks(true);
        }

        // The date preference chooses the face drawable and whether a scaled date gap is set; with
        // the date off, the gap is left unchanged.
        if (AppPreferences.isDateActivated(this)) {
            analogClock.showDate(true);
            analogClock.setDateGap(ClockDrawables.scaleDimension(this, R.dimen.date_large_clock_right_margin, clockScale));
            analogClock.setFaceDrawable(ThemeResources.getInstance(this).getDateFaceDrawable());
        } else {
            analogClock.showDate(false);
            analogClock.setFaceDrawable(ThemeResources.getInstance(this).getFaceDrawable());
        }

        // Called only after the face and date settings above are chosen.
        analogClock.showCurrentTime();
    }

    private void setClickListeners() {

        priceButton.setOnClickListener(new MainBuyClickListener(this));

        titleView.setOnClickListener(new MainTitleClickListener(this));

        subtitleView.setOnClickListener(new MainShopClickListener(this));

    }

    @Override
    public BaseDialogFragment createFragment(final String tag, final Bundle args) {
        // Only the rate dialog is built here; any other tag goes to the base class.
        if (RATE_US_DIALOG_TAG.equals(tag)) {
            return DialogFactory.newAlertDialog(getString(R.string.dialog_rate_us_message), getString(R.string.dialog_rate_us_positive_btn), getString(R.string.dialog_rate_us_negative_btn));
        }
        return super.createFragment(tag, args);
    }

    @Override
    public void onDialogButtonClick(final BaseDialogFragment dialog, final String tag, final int which) {
        // These counter values steer onStart. The positive button opens the store listing and sets
        // 11, which is above the threshold of 10, so onStart neither asks nor counts again. The
        // negative button sets 1, so counting restarts and the dialog returns on the tenth
        // qualifying start after that (1 → 10 in nine starts). Any button with this tag dismisses
        // the dialog.
        if (RATE_US_DIALOG_TAG.equals(tag)) {
            if (which == DialogInterface.BUTTON_POSITIVE) {
                final String appPackageName = getApplication().getPackageName();
                final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName));
                startActivity(intent);
                AppPreferences.setLaunchCounter(11, this);
            } else if (which == DialogInterface.BUTTON_NEGATIVE) {
                AppPreferences.setLaunchCounter(1, this);
            }
            dialog.dismiss();
        }
        // super still receives every click, including the rate dialog's.
        super.onDialogButtonClick(dialog, tag, which);
    }

    @Override
    public void onBillingConnected() {
        animateTitle(cronoPager.getCenterClock());
        updateHeader(cronoPager.getCenterClock());
        loadPrices(cronoRepository);
    }

    @Override
    public void onPricesLoaded() {
        // Hands the refresh to the UI thread, so the views are updated there whatever thread
        // delivers this callback.
        runOnUiThread(new MainRefreshRunnable(this));
    }

    @Override
    public void onPurchaseCompleted() {
        // Clock values are updated before the header, so updateHeader reads the centre clock's
        // state after the purchase.
        cronoRepository.updateClockValues();
        updateHeader(cronoPager.getCenterClock());
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // A null result, as when the screen closes without setting one, skips this branch; super
        // runs either way.
        if (data != null) {
            if (requestCode == REQUEST_SHOP) {
                // The shop reports its position under "position"; a missing value gives 0, which
                // then selects the clock variant at index 0.
                currentIndex = data.getIntExtra("position", 0);
                if (cronoPager != null && cronoRepository != null) {
                    // Purchases and restores made in the shop show here too.
                    onPurchaseCompleted();
                    // The header was just redone for the old centre clock; after that, the row
                    // scrolls to the returned clock and animates its title.
                    final ComplicationView clock = cronoRepository.getClockVariant(currentIndex);
                    cronoPager.scrollToClock(clock);
                    animateTitle(clock);
                }
            }
        }

        Log.i(TAG, "ON ACTIVITY RESULT");

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Leaves with no transition, unlike the flip used when opening screens.
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.main);

        // Recreation keeps the saved centre index; a fresh start uses the wallpaper index
        // preference.
        if (savedInstanceState != null) {
            currentIndex = savedInstanceState.getInt(STATE_INDEX_KEY);
        } else {
            currentIndex = AppPreferences.getWallpaperIndex(this);
        }

        clockScale = AppPreferences.getScale(this);
        showSwipeHint = AppPreferences.isFirstStart(this);

        // The overlay gradient size scales with clock size and scale. For example, a 500 px clock
        // at scale 1.2 gives round(600 × 0.0515625) = round(30.94) = 31 px. The same value goes to
        // MainLayoutRunnable.
        final int overlaySize = Math.round(getResources().getDimensionPixelSize(R.dimen.clock_size) * clockScale * 0.0515625f);

        analogClock = (MyAnalogClock) findViewById(R.id.main_large_clock);
        clockFace = (ImageView) findViewById(R.id.main_large_clock_face);
        clockOverlay = (SettingsOverlayImageView) findViewById(R.id.main_large_clock_face_overlay);
        swipeHint = (ImageView) findViewById(R.id.main_tutorial_swipe_left);
        cronoShadow = (ImageView) findViewById(R.id.main_cronos_shadow);
        cronoHolder = (FrameLayout) findViewById(R.id.main_cronos_holder_frame);
        titleView = (TextView) findViewById(R.id.main_large_clock_title);
        subtitleView = (TextView) findViewById(R.id.main_large_clock_subtitle);

        priceButton = (TextView) findViewById(R.id.main_large_clock_price_btn);
        priceProgress = (ProgressBar) findViewById(R.id.main_large_clock_price_progress);

        final CronoScrollView cronoPagerScrollView = (CronoScrollView) findViewById(R.id.main_crono_scroll);
        final LinearLayout cronoPagerContainer = (LinearLayout) findViewById(R.id.main_crono_scroll_linear_layout);

        final ThemeResources themeResources = ThemeResources.getInstance(this);

        analogClock.setFaceDrawable(themeResources.getFaceDrawable());
        analogClock.setHourDrawable(themeResources.getHourDrawable());
        analogClock.setMinuteDrawable(themeResources.getMinuteDrawable());
        analogClock.setFrameDrawable(themeResources.getFrameDrawable());

        clockFace.setImageDrawable(themeResources.getFaceDrawable());
        clockOverlay.setImageDrawable(themeResources.getOverlayDrawable());
        clockOverlay.applyFadeGradient(overlaySize);

        swipeHint.setImageDrawable(themeResources.getSwipeHintDrawable());
        swipeHint.setVisibility(View.GONE);

        cronoShadow.setImageDrawable(ClockDrawables.getScaledDrawable(R.drawable.l_shadow_for_chrono, this, clockScale));
        cronoShadow.setVisibility(View.GONE);

        // The second value is the scaled clock size times 0.602, so the example above gives
        // round(361.2) = 361 px. Both values are applied from the holder's queue after onCreate
        // returns.
        cronoHolder.post(new MainLayoutRunnable(this, overlaySize, Math.round(0.602f * (getResources().getDimensionPixelSize(R.dimen.clock_size) * clockScale))));

        ClockDrawables.setScaledTextSizeFromResource(priceButton, R.dimen.text_button_size);

        priceButton.setGravity(Gravity.CENTER);
        priceButton.setTextColor(getResources().getColor(R.color.s_price_btn_color));
        priceButton.setBackgroundResource(R.drawable.price_button_bg);

        final FrameLayout subtitleHolder = (FrameLayout) findViewById(R.id.main_subtitle_holder);
        final LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) subtitleHolder.getLayoutParams();
        final int clockSize = getResources().getDimensionPixelSize(R.dimen.cronos_clock_size);
        // Same formula as LargeCronosActivity's subtitle margin, so both screens place the
        // subtitle alike for a given scale.
        final int topMargin = Math.round(clockSize * clockScale * 0.023584906f);
        layoutParams.topMargin = topMargin;

        subtitleHolder.post(new MainLayoutParamsRunnable(this, subtitleHolder, layoutParams));

        // Hidden until updateHeader decides which header state applies.
        priceButton.setVisibility(View.GONE);
        priceProgress.setVisibility(View.GONE);

        ClockDrawables.setScaledTextSizeFromResource(titleView, R.dimen.clock_face_title_size);
        ClockDrawables.setScaledTextSizeFromResource(subtitleView, R.dimen.clock_face_subtitle_size);

        cronoRepository = new ClockCollection(this);

        // The carousel starts on currentIndex. It must exist before updateHeader and updateClock,
        // which both read cronoPager.
        cronoPager = new MainCronoScrollListener(this, this, cronoPagerScrollView, cronoPagerContainer, 0, currentIndex, cronoRepository.getClocks(), clockScale, true);
        updateHeader(cronoPager.getCenterClock());

        setClickListeners();

        updateClock();

        // Billing is bound last, because onBillingConnected uses cronoPager and cronoRepository,
        // both set above.
        bindBillingService();

        if (showSwipeHint) {
            // On a first start only, the swipe hint animation begins three seconds later.
            swipeHint.postDelayed(new MainAnimationRunnable(this), 3000);
        }

        Log.i(TAG, "ON CREATE");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        updateClock();
        super.onResume();
    }

    @Override
    protected void onSaveInstanceState(final Bundle outState) {
        // Falls back to a new bundle if none is given. The value stored is the centre clock's
        // type, which onCreate reads back as currentIndex.
        final Bundle bundle = outState != null ? outState : new Bundle();

        if (cronoPager != null) {
            bundle.putInt(STATE_INDEX_KEY, cronoPager.getCenterClock().getType());
        }

        super.onSaveInstanceState(bundle);
    }

    @Override
    protected void onStart() {

        // Launches are counted only when hasActivity() returns false. For example, a counter of 9
        // becomes 10 here, and the next qualifying start shows the rate dialog without changing
        // the counter. The dialog keeps coming back on later starts until one of its buttons sets
        // the counter to 1 or 11.
        if (!((SmartwatchApplication) getApplication()).hasActivity()) {
            final int currentLaunchCounter = AppPreferences.getLaunchCounter(this);
            if (currentLaunchCounter == 10) {
                createDialog(RATE_US_DIALOG_TAG, null);
            } else if (currentLaunchCounter < 10) {
                AppPreferences.setLaunchCounter(currentLaunchCounter + 1, this);
            }
        }
        super.onStart();
    }

    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        // Touches go to the carousel first, then to super.
        cronoPager.handleTouch(event);
        return super.onTouchEvent(event);
    }

}

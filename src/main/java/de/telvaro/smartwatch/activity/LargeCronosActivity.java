/*
 * Shows one clock full screen, chosen by an index in the launching intent, with a theme
 * background, a title and a subtitle. onCreate looks the clock view up in a new ClockCollection
 * and picks the background by the clock's type. It then adds the view to the frame and posts a
 * delayed refresh, and for most types it starts a three-second fade on the hidden title holder.
 * Taps and pinches reach helper listeners through onTouchEvent, and onResume refreshes the
 * collection's clocks. Back leaves with the same flip animation that MainActivity uses to open
 * this screen.
 */
package de.telvaro.smartwatch.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import de.telvaro.smartwatch.R;
import de.telvaro.smartwatch.preferences.AppPreferences;
import de.telvaro.smartwatch.scroll.ClockCollection;
import de.telvaro.smartwatch.scroll.ClockDrawables;
import de.telvaro.smartwatch.scroll.ThemeResources;
import de.telvaro.smartwatch.view.ComplicationView;

public class LargeCronosActivity extends BillingBaseActivity {

    /**
     * Extra key shared by createIntent and onCreate; when the extra is missing, onCreate falls
     * back to index 0.
     */
    private static final String CRONOS_INDEX_KEY = "args_cronos_index";

    private ClockCollection cronoRepository;

    View titleHolder;

    ComplicationView cronoView;

    TextView subtitleView;

    private ImageView backgroundImage;

    /**
     * One animation instance, from fully transparent to opaque, reused by every startFadeIn call.
     */
    final Animation fadeIn = new AlphaAnimation(0.0f, 1.0f);

    private TextView titleView;

    private GestureDetector gestureDetector;

    private ScaleGestureDetector scaleDetector;

    public static Intent createIntent(final Context context, final int cronoIndex) {
        final Intent intent = new Intent(context, LargeCronosActivity.class);
        intent.putExtra(CRONOS_INDEX_KEY, cronoIndex);
        return intent;
    }

    /**
     * Duration and listener are set right before the start, so each fade carries the current
     * listener. The holder was set to GONE in onCreate, and LargeCronosAnimationListener handles
     * the end of the fade.
     */
    private void startFadeIn() {
        fadeIn.setDuration(3000);
        fadeIn.setAnimationListener(new LargeCronosAnimationListener(this));
        titleHolder.startAnimation(fadeIn);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.vertical_flip_in, R.anim.vertical_flip_out);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.large_cronos_activity);

        // The scale preference multiplies the clock size when the subtitle margin is worked out
        // below.
        final float scale = AppPreferences.getScale(LargeCronosActivity.this);
        final int cronosIndex = getIntent().getIntExtra(CRONOS_INDEX_KEY, 0);

        cronoRepository = new ClockCollection(this);
        cronoView = cronoRepository.getClock(cronosIndex);

        final FrameLayout cronoWrapper = (FrameLayout) findViewById(R.id.large_cronos_activity_frame);
        backgroundImage = (ImageView) findViewById(R.id.large_cronos_activity_bg);
        titleView = (TextView) findViewById(R.id.large_cronos_activity_title);
        subtitleView = (TextView) findViewById(R.id.large_cronos_activity_subtitle);
        titleHolder = findViewById(R.id.large_cronos_activity_title_holder);

        titleHolder.setVisibility(View.GONE);

        final FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) subtitleView.getLayoutParams();
        final int clockSize = getResources().getDimensionPixelSize(R.dimen.cronos_clock_size);
        // The margin grows with clock size and scale. For example, a 400 px clock at scale 1.5
        // gives round(600 × 0.023584906) = round(14.15) = 14 px. MainActivity computes its
        // subtitle margin the same way.
        final int topMargin = Math.round(clockSize * scale * 0.023584906f);
        layoutParams.topMargin = topMargin;

        // The params go to a posted runnable instead of being applied here, so that work runs from
        // the view's queue after onCreate returns.
        subtitleView.post(new LargeCronosLayoutRunnable(this, layoutParams));

        // The info and solar system types start no fade-in, so the title holder keeps the state set
        // above. The solar system also hides the background.
        switch (cronoView.getType()) {
            case ClockCollection.SLOT_INFO:
                backgroundImage.setImageDrawable(ThemeResources.getInstance(this).getBackgroundPlain());
                break;
            case ClockCollection.SLOT_DATE:
                backgroundImage.setImageDrawable(ThemeResources.getInstance(this).getBackgroundGlow());
                startFadeIn();
                break;
            case ClockCollection.SLOT_SUNRISE:
                backgroundImage.setImageDrawable(ThemeResources.getInstance(this).getBackgroundPulse());
                startFadeIn();
                break;
            case ClockCollection.SLOT_SOLAR_SYSTEM:
                backgroundImage.setVisibility(View.GONE);
                break;
            default:
                backgroundImage.setImageDrawable(ThemeResources.getInstance(this).getBackgroundFade());
                startFadeIn();
                break;
        }

        cronoWrapper.addView(cronoView);

        // Half a second later the refresh runnable runs from the queue of the clock view that was
        // just added.
        cronoView.postDelayed(new LargeCronosRefreshRunnable(this), 500);

        ClockDrawables.setScaledTextSizeFromResource(titleView, R.dimen.clock_face_title_size);
        ClockDrawables.setScaledTextSizeFromResource(subtitleView, R.dimen.clock_face_subtitle_size);

        titleView.setText(cronoView.getTitle());
        subtitleView.setText(getString(R.string.general_subtitle));

        // Both detectors are fed only by onTouchEvent; without them no pinch or gesture reaches
        // the helper listeners.
        scaleDetector = new ScaleGestureDetector(LargeCronosActivity.this, new LargeCronosScaleListener(this));
        gestureDetector = new GestureDetector(LargeCronosActivity.this, new LargeCronosGestureListener(this));
    }

    @Override
    protected void onResume() {
        // Refreshes with false, while MainActivity.updateClock passes true.
        cronoRepository.refreshClocks(false);
        super.onResume();
    }

    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        // Both detectors see every event, but their return values are ignored; the result always
        // comes from super.
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        return super.onTouchEvent(event);
    }

}

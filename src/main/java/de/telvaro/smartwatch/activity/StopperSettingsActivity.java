/*
 * Runs a stopwatch whose whole state lives in two stored values, a start time and a paused elapsed
 * time, so the state survives leaving the screen. Idle means both are zero, running means the
 * start is set, and paused means the elapsed time is set. Start, pause and reset each read both
 * values, throw on a wrong state, and write the new pair. refreshState then copies the pair into
 * fields and sets the two buttons. A StopperTicker is posted on the handler after each change and
 * removed in onDestroy.
 */
package de.telvaro.smartwatch.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import de.telvaro.smartwatch.R;
import de.telvaro.smartwatch.preferences.AppPreferences;
import de.telvaro.smartwatch.scroll.ClockDrawables;
import de.telvaro.smartwatch.scroll.ThemeResources;
import de.telvaro.smartwatch.view.CircleButton;

public class StopperSettingsActivity extends BillingBaseActivity {

    TextView hourDisplay;
    TextView minuteDisplay;
    TextView secondDisplay;
    TextView millisDisplay;
    TextView colonFirst;
    private TextView colonSecond;
    private TextView dotView;

    /**
     * Mirrors the stored state; refreshState sets it from preferences.
     */
    boolean running;
    /**
     * Copies of the stored pair made by refreshState. startTime is the wall-clock millisecond of a
     * possibly back-dated start, and pausedElapsed is the milliseconds run before pausing.
     */
    long startTime;
    long pausedElapsed;
    Handler handler = new Handler();

    Runnable tickRunnable = new StopperTicker(this);

    CircleButton leftButton;
    CircleButton rightButton;
    private LinearLayout displayHolder;
    private ImageView backgroundFace;
    private ImageView backArrow;
    private TextView titleView;

    @SuppressWarnings("RedundantCast")
    private void applyScale(final float scale) {

        // Every size here is a fraction of clock_size times scale. The circle is 0.33, its right
        // margin 0.0792 (0.33 × 0.24) and its bottom margin 0.1188 (0.33 × 0.36). The display's
        // top margin is 0.2532 and the title's is 0.07.
        final int circleSize = ClockDrawables.scaleDimension(this, R.dimen.clock_size, scale * 0.33f);

        final int marginRight = ClockDrawables.scaleDimension(this, R.dimen.clock_size, scale * 0.33f * 0.24f);
        final int marginBottom = ClockDrawables.scaleDimension(this, R.dimen.clock_size, scale * 0.33f * 0.36f);

        LinearLayout.LayoutParams leftParams = (LinearLayout.LayoutParams) leftButton.getLayoutParams();
        leftParams.height = circleSize;
        leftParams.width = circleSize;
        leftParams.rightMargin = marginRight;
        leftParams.bottomMargin = marginBottom;
        leftButton.setLayoutParams(leftParams);

        LinearLayout.LayoutParams rightParams = (LinearLayout.LayoutParams) rightButton.getLayoutParams();
        rightParams.height = circleSize;
        rightParams.width = circleSize;
        rightParams.bottomMargin = marginBottom;
        rightButton.setLayoutParams(rightParams);

        final int marginTop = ClockDrawables.scaleDimension(this, R.dimen.clock_size, 0.2532f * scale);
        RelativeLayout.LayoutParams displayParams = (RelativeLayout.LayoutParams) displayHolder.getLayoutParams();
        displayParams.topMargin = marginTop;
        displayHolder.setLayoutParams(displayParams);

        backgroundFace.setImageDrawable(ThemeResources.getInstance(this).getBackgroundFace());

        ClockDrawables.setScaledTextSizeFromResource(hourDisplay, R.dimen.settings_wheel_size);
        ClockDrawables.setScaledTextSizeFromResource(minuteDisplay, R.dimen.settings_wheel_size);
        ClockDrawables.setScaledTextSizeFromResource(secondDisplay, R.dimen.settings_wheel_size);
        ClockDrawables.setScaledTextSizeFromResource(millisDisplay, R.dimen.settings_wheel_size);

        ClockDrawables.setScaledTextSizeFromResource(colonFirst, R.dimen.settings_wheel_size);
        ClockDrawables.setScaledTextSizeFromResource(colonSecond, R.dimen.settings_wheel_size);
        ClockDrawables.setScaledTextSizeFromResource(dotView, R.dimen.settings_wheel_size);

        final int titleTopMargin = ClockDrawables.scaleDimension(this, R.dimen.clock_size, 0.07f * scale);
        RelativeLayout.LayoutParams titleParams = (RelativeLayout.LayoutParams) titleView.getLayoutParams();
        titleParams.topMargin = titleTopMargin;
        titleView.setLayoutParams(titleParams);

                // The back arrow is looked up here, not in onCreate, so applyScale must run before
                // anything uses backArrow.
                backArrow = (ImageView) findViewById(R.id.settings_bottom_back_arrow);
        backArrow.setImageDrawable(ThemeResources.getInstance(this).getBackArrow());

                // Horizontal padding is three times the vertical; both come from
                // bottom_arrow_btn_margin times scale.
                final int margin = Math.round(getResources().getDimensionPixelSize(R.dimen.bottom_arrow_btn_margin) * scale);
        backArrow.setPadding(margin * 3, margin, margin * 3, margin);

        ClockDrawables.setScaledTextSizeFromResource(titleView, R.dimen.clock_face_title_size);

        backArrow.setOnClickListener(new StopperBackListener(this));
    }

    private void setupClicks() {

        leftButton.setOnClickListener(new StopperToggleListener(this));
        rightButton.setOnClickListener(new StopperResetListener(this));
    }

    /**
     * Throws if a start is already stored. Resuming from pause back-dates the start by the paused
     * time: paused at 5 000 ms and resumed at wall time 100 000 gives a stored start of 95 000, so
     * now minus start continues from 5 000.
     */
    final void startStopper() {
        long savedStartTime = AppPreferences.getStopperStart(this);
        long savedPausedTime = AppPreferences.getStopperElapsed(this);

        if (savedStartTime > 0) {
            throw new RuntimeException("starting stoper that is already starter");
        }

        long newStartTime = savedPausedTime > 0 ? System.currentTimeMillis() - savedPausedTime : System.currentTimeMillis();

        // Elapsed is cleared in the same step so the stored pair reads as running, not paused.
        AppPreferences.setStopperElapsed(0, this);
        AppPreferences.setStopperStart(newStartTime, this);

        running = true;

        refreshState();

        // A tick still queued from before would start a second loop.
        handler.removeCallbacks(tickRunnable);
        handler.post(tickRunnable);

    }

    /**
     * Throws if already paused. From running, it stores now minus start as elapsed and clears the
     * start. From idle, it changes no stored value but still refreshes and posts a tick.
     */
    final void pauseStopper() {
        long savedStartTime = AppPreferences.getStopperStart(this);
        long savedPausedTime = AppPreferences.getStopperElapsed(this);

        if (savedPausedTime > 0) {
            throw new RuntimeException("pause stoper that is not running");
        }

        if (savedStartTime > 0) {
            long newPausedTime = System.currentTimeMillis() - savedStartTime;
            AppPreferences.setStopperStart(0, this);
            AppPreferences.setStopperElapsed(newPausedTime, this);
            running = false;
        }

        refreshState();
        handler.post(tickRunnable);
    }

    /**
     * Throws while running. Only a paused stopper has its values cleared; an idle one stays as it
     * is.
     */
    final void resetStopper() {
        long savedStartTime = AppPreferences.getStopperStart(this);
        long savedPausedTime = AppPreferences.getStopperElapsed(this);

        if (savedStartTime > 0) {
            throw new RuntimeException("cant reset running stopper");
        }

        if (savedPausedTime > 0) {
            AppPreferences.setStopperStart(0, this);
            AppPreferences.setStopperElapsed(0, this);
            running = false;
        }

        refreshState();
        handler.post(tickRunnable);
    }

    private void refreshState() {
        long savedStartTime = AppPreferences.getStopperStart(this);
        long savedPausedTime = AppPreferences.getStopperElapsed(this);

        // && binds tighter than ||, so the test reads as (both zero) or (paused); both show start
        // and an enabled reset.
        if (savedStartTime == 0 && savedPausedTime == 0 || savedPausedTime > 0) {
            running = false;
            leftButton.start();
            rightButton.reset();
        } else if (savedStartTime > 0) {
            running = true;
            leftButton.stop();
            rightButton.resetDisabled();
        }

        startTime = savedStartTime;
        pausedElapsed = savedPausedTime;

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.vertical_flip_in, R.anim.vertical_flip_out);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.stopper_settings_activity);

        final float scale = AppPreferences.getScale(this);

        titleView = (TextView) findViewById(R.id.settings_title);
        titleView.setText(getString(R.string.crono_title_stopwatch));
        backgroundFace = (ImageView) findViewById(R.id.settings_background_face);

        leftButton = (CircleButton) findViewById(R.id.stoper_left_btn);
        rightButton = (CircleButton) findViewById(R.id.stoper_right_btn);
        hourDisplay = (TextView) findViewById(R.id.stoper_settings_time_display_hour);
        minuteDisplay = (TextView) findViewById(R.id.stoper_settings_time_display_min);
        secondDisplay = (TextView) findViewById(R.id.stoper_settings_time_display_sec);
        millisDisplay = (TextView) findViewById(R.id.stoper_settings_time_display_miilis);
        colonFirst = (TextView) findViewById(R.id.stopper_settings_colon1);
        colonSecond = (TextView) findViewById(R.id.stopper_settings_colon2);
        dotView = (TextView) findViewById(R.id.stopper_settings_dot);

        // With the hour field and its colon hidden, the display shows minutes, seconds and
        // milliseconds.
        hourDisplay.setVisibility(View.GONE);
        colonFirst.setVisibility(View.GONE);

        displayHolder = (LinearLayout) findViewById(R.id.stoper_display_holder);

        // refreshState needs the buttons found above, and applyScale needs the display holder and
        // title, so these calls follow all lookups.
        refreshState();
        setupClicks();
        applyScale(scale);
        handler.post(tickRunnable);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any tick still queued on the handler once the screen is destroyed.
        handler.removeCallbacks(tickRunnable);
    }
}

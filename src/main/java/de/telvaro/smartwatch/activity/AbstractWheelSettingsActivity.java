/*
 * Builds a time-picking settings screen over the themed clock face. onCreate inflates the shared
 * layout and reads the global scale from AppPreferences once. It then sets up three cyclic numeric
 * wheels, with two-digit white labels and three visible rows. The same scale goes to
 * applyScaledLayout, which sizes the wheels, circle buttons, colons, title and wheel holder and
 * themes the face and overlay from ThemeResources. Subclasses can use the protected wheel, colon
 * and button fields once super.onCreate has returned. Back navigation from either the arrow or the
 * system key plays the vertical flip transition.
 */
package de.telvaro.smartwatch.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import de.telvaro.smartwatch.R;
import de.telvaro.smartwatch.preferences.AppPreferences;
import de.telvaro.smartwatch.scroll.ClockDrawables;
import de.telvaro.smartwatch.scroll.ThemeResources;
import de.telvaro.smartwatch.view.CircleButton;
import de.telvaro.smartwatch.view.SettingsOverlayImageView;

import app.ui.fonts.FontCache;
import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.NumericWheelAdapter;

/**
 * Base screen with three cyclic hour, minute and second wheels over the themed clock face.
 * Subclasses supply the title text through getScreenTitle.
 */
public abstract class AbstractWheelSettingsActivity extends BillingBaseActivity {

    // GUI references
    private ImageView faceImage;
    private SettingsOverlayImageView backgroundOverlay;
    protected TextView leftColon;
    protected TextView rightColon;
    protected CircleButton leftButton;
    protected CircleButton rightButton;
    private TextView titleView;
    private LinearLayout wheelHolder;
    private ImageView backArrow;
    protected WheelView hourWheel;
    protected WheelView minuteWheel;
    protected WheelView secondWheel;

    /**
     * Called from onCreate before the wheel fields are assigned, so an implementation must not
     * rely on the wheels or buttons.
     */
    protected abstract String getScreenTitle();

    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        // The layout must be set before any findViewById call, or every lookup below returns null.
        setContentView( R.layout.timer_settings_activity );

        // Read once and passed to applyScaledLayout, so every size on this screen uses the same
        // scale.
        final float globalScale = AppPreferences.getScale( AbstractWheelSettingsActivity.this );

        faceImage = (ImageView) findViewById( R.id.settings_background_face );
        backgroundOverlay = (SettingsOverlayImageView) findViewById( R.id.settings_background_face_overlay );
        titleView = (TextView) findViewById( R.id.settings_title );
        titleView.setText( getScreenTitle() );
        wheelHolder = (LinearLayout) findViewById( R.id.settings_wheel_holder );
        leftButton = (CircleButton) findViewById( R.id.timer_left_btn );
        rightButton = (CircleButton) findViewById( R.id.timer_right_btn );
        leftColon = (TextView) findViewById( R.id.settings_left_colon );
        rightColon = (TextView) findViewById( R.id.settings_right_colon );

        // Pixel size scaled and rounded, e.g. a 40 px dimension at scale 1.5 gives 60 px for all
        // three adapters.
        final int wheelTextSize = Math.round( getResources().getDimensionPixelSize( R.dimen.settings_wheel_size ) * globalScale );
        hourWheel = (WheelView) findViewById( R.id.hour );
        // The range 0 to 23 is inclusive, giving 24 entries; "%02d" pads single digits, so 7 shows
        // as "07".
        final NumericWheelAdapter hourAdapter = new NumericWheelAdapter( this, 0, 23, "%02d" );
        hourAdapter.setTextColor( Color.WHITE );
        hourAdapter.setTextSize( wheelTextSize );
        hourAdapter.setTypeface( FontCache.load( this, "fonts/HelveticaNeue-Thin.ttf" ) );
        hourWheel.setViewAdapter( hourAdapter );
        // Cyclic, so scrolling past 23 wraps back to 00 instead of stopping.
        hourWheel.setCyclic( true );
        hourWheel.setVisibleItems( 3 );

        minuteWheel = (WheelView) findViewById( R.id.mins );
        // 60 entries, 00 to 59, with the same styling as the hour wheel.
        final NumericWheelAdapter minuteAdapter = new NumericWheelAdapter( this, 0, 59, "%02d" );
        minuteAdapter.setTextColor( Color.WHITE );
        minuteAdapter.setTextSize( wheelTextSize );
        minuteAdapter.setTypeface( FontCache.load( this, "fonts/HelveticaNeue-Thin.ttf" ) );
        minuteWheel.setViewAdapter( minuteAdapter );
        minuteWheel.setCyclic( true );
        minuteWheel.setVisibleItems( 3 );

        secondWheel = (WheelView) findViewById( R.id.sec );
        final NumericWheelAdapter secondAdapter = new NumericWheelAdapter( this, 0, 59, "%02d" );
        secondAdapter.setTextColor( Color.WHITE );
        secondAdapter.setTextSize( wheelTextSize );
        secondAdapter.setTypeface( FontCache.load( this, "fonts/HelveticaNeue-Thin.ttf" ) );
        secondWheel.setViewAdapter( secondAdapter );
        secondWheel.setCyclic( true );
        secondWheel.setVisibleItems( 3 );

        backArrow = (ImageView) findViewById( R.id.settings_bottom_back_arrow );
        final ThemeResources themeResources = ThemeResources.getInstance( AbstractWheelSettingsActivity.this );
        backArrow.setImageDrawable( themeResources.getBackArrow() );
        final int edgePadding = Math.round( getResources()
                .getDimensionPixelSize( R.dimen.bottom_arrow_btn_margin ) * globalScale );
        // Horizontal padding is three times the vertical padding, which widens the tap area. For
        // example, a 10 px margin at scale 1 gives 30 px left and right and 10 px top and bottom.
        backArrow.setPadding( edgePadding * 3, edgePadding, edgePadding * 3, edgePadding );
        // Must come after all the lookups above, because it reads and rewrites the wheels',
        // buttons' and views' layout params.
        applyScaledLayout( globalScale );

        // Routes through onBackPressed, so the arrow gets the same flip transition as the system
        // back key.
        backArrow.setOnClickListener( new BackButtonClickListener( this ) );
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Called after super.onBackPressed finishes the activity, so the flip animations replace
        // the default exit transition.
        overridePendingTransition( R.anim.vertical_flip_in, R.anim.vertical_flip_out );
    }

    /**
     * Derives each size from clock_size or settings_wheel_size times a factor of globalScale. Each
     * view's layout params are mutated and then set back.
     */
    private void applyScaledLayout( float globalScale ) {

        // At scale 1 this factor is 0.33. The button size uses it directly, the gap uses 0.24 of
        // it (0.0792) and the bottom margin uses 0.36 of it (0.1188).
        final float facePadding = globalScale * 0.33f;

        final int circlePadding = ClockDrawables.scaleDimension( this,
                R.dimen.clock_size, facePadding * 0.24f );
        final int circleBottomMargin = ClockDrawables.scaleDimension( this,
                R.dimen.clock_size, facePadding * 0.36f );
        final int circleButtonSize = ClockDrawables.scaleDimension( this,
                R.dimen.clock_size, facePadding );

        LinearLayout.LayoutParams wheelParams;
        // One width, with a factor of 1.7 times the scale, shared by all three wheels so they line
        // up evenly.
        int scaledWheelWidth = ClockDrawables.scaleDimension( this,
                R.dimen.settings_wheel_size, globalScale * 1.7f );
        wheelParams = (LinearLayout.LayoutParams) hourWheel.getLayoutParams();
        wheelParams.width = scaledWheelWidth;
        hourWheel.setLayoutParams( wheelParams );
        wheelParams = (LinearLayout.LayoutParams) minuteWheel.getLayoutParams();
        wheelParams.width = scaledWheelWidth;
        minuteWheel.setLayoutParams( wheelParams );
        wheelParams = (LinearLayout.LayoutParams) secondWheel.getLayoutParams();
        wheelParams.width = scaledWheelWidth;
        secondWheel.setLayoutParams( wheelParams );

        LinearLayout.LayoutParams leftButtonParams, rightButtonParams;

        leftButtonParams = (LinearLayout.LayoutParams) leftButton.getLayoutParams();
        leftButtonParams.height = circleButtonSize;
        leftButtonParams.width = circleButtonSize;
        // Only the left button gets a right margin, which sets the gap between the two buttons.
        leftButtonParams.rightMargin = circlePadding;
        leftButtonParams.bottomMargin = circleBottomMargin;
        leftButton.setLayoutParams( leftButtonParams );

        rightButtonParams = (LinearLayout.LayoutParams) rightButton.getLayoutParams();
        rightButtonParams.height = circleButtonSize;
        rightButtonParams.width = circleButtonSize;
        rightButtonParams.bottomMargin = circleBottomMargin;
        rightButton.setLayoutParams( rightButtonParams );

        // Top margin factor of 0.156 times the scale; the overlay gradient below is also derived
        // from it.
        final int holderTopMargin = ClockDrawables.scaleDimension( this,
                R.dimen.clock_size, globalScale * 0.156f );
        final RelativeLayout.LayoutParams holderParams = (RelativeLayout.LayoutParams) wheelHolder.getLayoutParams();
        holderParams.topMargin = holderTopMargin;
        wheelHolder.setLayoutParams( holderParams );

        // Both colons use 0.8 times the scale of the wheel dimension, so they stay smaller than
        // the digits.
        ClockDrawables.setScaledTextSize( leftColon, ClockDrawables.scaleDimension( this,
                R.dimen.settings_wheel_size, globalScale * 0.8f ) );
        ClockDrawables.setScaledTextSize( rightColon, ClockDrawables.scaleDimension( this,
                R.dimen.settings_wheel_size, globalScale * 0.8f ) );

        final ThemeResources themeResources = ThemeResources.getInstance( AbstractWheelSettingsActivity.this );
        faceImage.setImageDrawable( themeResources.getFaceBackground() );
        // Ties the overlay fade to the wheel holder's position, e.g. a 100 px margin gives
        // round(115.0) = 115.
        final int overlayScaleHint = Math.round( holderTopMargin * 1.15f );
        backgroundOverlay.setImageDrawable( themeResources.getFaceOverlay() );
        backgroundOverlay.applyFadeGradient( overlayScaleHint );

        final int faceTitleMargin = ClockDrawables.scaleDimension( this,
                R.dimen.clock_size, globalScale * 0.07f );
        final RelativeLayout.LayoutParams faceTitleParams = (RelativeLayout.LayoutParams) titleView.getLayoutParams();
        faceTitleParams.topMargin = faceTitleMargin;
        titleView.setLayoutParams( faceTitleParams );
        // The title text size comes straight from the resource; globalScale is not applied to it
        // here.
        ClockDrawables.setScaledTextSizeFromResource( titleView,
                R.dimen.clock_face_title_size );
    }
}

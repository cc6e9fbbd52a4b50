/*
 * Builds the info screen. It inflates the layout, fills the title and the two text blocks, and
 * applies the theme's background face and back arrow. Padding, the title margin and the text sizes
 * are scaled from the stored scale factor. The three clickable views get their listeners only
 * after they have been looked up, and leaving the screen uses the vertical flip transition.
 */
package de.telvaro.smartwatch.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import de.telvaro.smartwatch.R;
import de.telvaro.smartwatch.preferences.AppPreferences;
import de.telvaro.smartwatch.scroll.ClockDrawables;
import de.telvaro.smartwatch.scroll.ThemeResources;
import de.telvaro.smartwatch.view.TextButton;

/**
 * Displays the info screen with two texts and two buttons.
 */
public class InfoSettingsActivity extends BillingBaseActivity {
	private ImageView backgroundFace;
	private ImageView backArrow;
	private TextView titleView;
	private TextView textTop, textBottom;
	private TextButton topButton;

	private TextButton bottomButton;

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Runs after super so that this flip transition replaces the default one for the closing
		// activity.
		overridePendingTransition(R.anim.vertical_flip_in, R.anim.vertical_flip_out);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.info_settings_activity);

		// User scale factor, used below for the arrow padding and the title margin.
		float scale = AppPreferences.getScale(this);

		titleView = (TextView) findViewById(R.id.settings_title);
		titleView.setText(getString(R.string.info_title));
		backgroundFace = (ImageView) findViewById(R.id.settings_background_face);
		backArrow = (ImageView) findViewById(R.id.settings_bottom_back_arrow);
		topButton = (TextButton) findViewById(R.id.info_settings_top_btn);
		// Only the top button gets the activate style; the bottom one keeps its layout style.
		topButton.applyActivateStyle();
		bottomButton = (TextButton) findViewById(R.id.info_settings_bottom_btn);
		textTop = (TextView) findViewById(R.id.info_settings_text_top);
		textTop.setText(getString(R.string.info_text_top));
		// A color state list lets the text color follow the view's pressed or enabled state.
		textTop.setTextColor(getResources().getColorStateList(R.color.gray_text_color_selector));
		textBottom = (TextView) findViewById(R.id.info_settings_text_bottom);
		textBottom.setText(getString(R.string.info_text_bottom));
		textBottom.setTextColor(getResources().getColorStateList(R.color.gray_text_color_selector));

		// Must follow the findViewById calls above, because the listeners are attached to those
		// fields, which are still null before.
		setClickListeners();

		backgroundFace.setImageDrawable(ThemeResources.getInstance(this).getBackgroundFace());
		backArrow.setImageDrawable(ThemeResources.getInstance(this).getBackArrow());
		/*
		 * Scaled padding of the back arrow.
		 */
		int padding = Math.round(getResources().getDimensionPixelSize(R.dimen.bottom_arrow_btn_margin) * scale);
		// Horizontal padding is three times the vertical. For example, a 10 px margin at scale 1.5
		// gives 15, so 45 px left and right and 15 px top and bottom.
		backArrow.setPadding(padding * 3, padding, padding * 3, padding);

		ClockDrawables.setScaledTextSizeFromResource(textTop, R.dimen.clock_face_title_size);
		ClockDrawables.setScaledTextSizeFromResource(textBottom, R.dimen.clock_face_title_size);

		/*
		 * Scaled top margin of the title.
		 */
		int topMargin = ClockDrawables.scaleDimension(this, R.dimen.clock_size, 0.07f * scale);
		// The cast requires the title's parent to be a RelativeLayout. The params are set back
		// afterwards so the new top margin takes effect.
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) titleView.getLayoutParams();
		layoutParams.topMargin = topMargin;
		titleView.setLayoutParams(layoutParams);
		ClockDrawables.setScaledTextSizeFromResource(titleView, R.dimen.clock_face_title_size);
		ClockDrawables.setScaledTextSizeFromResource(textTop, R.dimen.clock_face_title_size);
		ClockDrawables.setScaledTextSizeFromResource(textBottom, R.dimen.clock_face_title_size);
	}

	/**
	 * Prepares all click listeners.
	 */
	private void setClickListeners() {
		backArrow.setOnClickListener(new InfoBackClickListener(this));
		topButton.setOnClickListener(new InfoWebsiteClickListener(this));
		bottomButton.setOnClickListener(new InfoBottomClickListener(this));
	}
}

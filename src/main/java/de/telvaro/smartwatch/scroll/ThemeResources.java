package de.telvaro.smartwatch.scroll;

import android.content.Context;
import android.graphics.drawable.Drawable;

import de.telvaro.smartwatch.R;
import de.telvaro.smartwatch.preferences.AppPreferences;

/**
 * The drawables of the theme, one instance per process. The public fields are loaded once, at
 * carousel size, when the instance is built; the methods load a new drawable on each call, so the
 * caller may change it, e.g. fade it, without touching the ones other screens hold.
 */
public class ThemeResources {

    private static ThemeResources instance;

    /**
     * Rotation offsets of the dials: the theme draws 12 o'clock, and noon on the 24-hour sunrise
     * dial, at the top.
     */
    public final int rotation = 0;
    public final int sunriseRotation = 0;
    public final Drawable hourHandDrawable;
    public final Drawable faceDrawable;
    public final Drawable dateFaceDrawable;
    public final Drawable sunriseFaceDrawable;
    public final Drawable minuteDrawable;
    public final Drawable secondDrawable;
    public final Drawable overlayDrawable;
    public final Drawable sunDrawable;
    public final Drawable moreInfoPrimary;
    public final Drawable moreInfoSecondary;
    public final Drawable moonBase;
    public final Drawable moonBackground;
    public final Drawable moonPhase1;
    public final Drawable moonPhase2;
    public final Drawable moonPhase3;
    public final Drawable moonPhase4;
    public final Drawable moonPhase6;
    public final Drawable moonPhase7;
    public final Drawable moonPhase8;
    public final Drawable solarBezel;
    public final Drawable solarBackdrop;
    public final Drawable solarOverlay;
    public final Drawable hand1;
    public final Drawable hand2;
    public final Drawable hand3;
    public final Drawable hand4;
    public final Drawable hand5;
    public final Drawable hand6;
    public final Drawable hand7;
    public final Drawable hand8;
    public final Drawable centerDot;
    public final Drawable shadow;

    private final Context context;
    /**
     * The scale from AppPreferences, read once.
     */
    private final float scale;

    private ThemeResources(Context context) {
        this.context = context;
        this.scale = AppPreferences.getScale(context);
        this.hourHandDrawable = this.load(R.drawable.theme_hour_hand, ClockDrawables.SCALE_SMALL);
        this.faceDrawable = this.load(R.drawable.theme_face, ClockDrawables.SCALE_SMALL);
        this.dateFaceDrawable = this.load(R.drawable.theme_date_face, ClockDrawables.SCALE_SMALL);
        this.sunriseFaceDrawable = this.load(R.drawable.theme_sunrise_face, ClockDrawables.SCALE_SMALL);
        this.minuteDrawable = this.load(R.drawable.theme_minute_hand, ClockDrawables.SCALE_SMALL);
        this.secondDrawable = this.load(R.drawable.theme_second_hand, ClockDrawables.SCALE_SMALL);
        this.overlayDrawable = this.load(R.drawable.theme_alarm_overlay, ClockDrawables.SCALE_SMALL);
        this.sunDrawable = this.load(R.drawable.theme_sun, ClockDrawables.SCALE_SMALL);
        this.moreInfoPrimary = this.load(R.drawable.theme_info_face, ClockDrawables.SCALE_SMALL);
        this.moreInfoSecondary = this.load(R.drawable.theme_info_icon, ClockDrawables.SCALE_SMALL);
        this.moonBase = this.load(R.drawable.theme_moon_base, ClockDrawables.SCALE_SMALL);
        this.moonBackground = this.load(R.drawable.theme_moon_backdrop, ClockDrawables.SCALE_SMALL);
        this.moonPhase1 = this.load(R.drawable.theme_moon_phase1, ClockDrawables.SCALE_SMALL);
        this.moonPhase2 = this.load(R.drawable.theme_moon_phase2, ClockDrawables.SCALE_SMALL);
        this.moonPhase3 = this.load(R.drawable.theme_moon_phase3, ClockDrawables.SCALE_SMALL);
        this.moonPhase4 = this.load(R.drawable.theme_moon_phase4, ClockDrawables.SCALE_SMALL);
        this.moonPhase6 = this.load(R.drawable.theme_moon_phase6, ClockDrawables.SCALE_SMALL);
        this.moonPhase7 = this.load(R.drawable.theme_moon_phase7, ClockDrawables.SCALE_SMALL);
        this.moonPhase8 = this.load(R.drawable.theme_moon_phase8, ClockDrawables.SCALE_SMALL);
        this.solarBezel = this.load(R.drawable.theme_solar_bezel, ClockDrawables.SCALE_SMALL);
        this.solarBackdrop = this.load(R.drawable.theme_solar_backdrop, ClockDrawables.SCALE_SMALL);
        this.solarOverlay = this.load(R.drawable.theme_solar_overlay, ClockDrawables.SCALE_SMALL);
        this.hand1 = this.load(R.drawable.theme_planet1, ClockDrawables.SCALE_SMALL);
        this.hand2 = this.load(R.drawable.theme_planet2, ClockDrawables.SCALE_SMALL);
        this.hand3 = this.load(R.drawable.theme_planet3, ClockDrawables.SCALE_SMALL);
        this.hand4 = this.load(R.drawable.theme_planet4, ClockDrawables.SCALE_SMALL);
        this.hand5 = this.load(R.drawable.theme_planet5, ClockDrawables.SCALE_SMALL);
        this.hand6 = this.load(R.drawable.theme_planet6, ClockDrawables.SCALE_SMALL);
        this.hand7 = this.load(R.drawable.theme_planet7, ClockDrawables.SCALE_SMALL);
        this.hand8 = this.load(R.drawable.theme_planet8, ClockDrawables.SCALE_SMALL);
        this.centerDot = this.load(R.drawable.theme_center_dot, ClockDrawables.SCALE_SMALL);
        // The shadow is drawn at carousel size already, as the main screen loads it.
        this.shadow = this.load(R.drawable.l_shadow_for_chrono, 1f);
    }

    /**
     * Returns the instance, building it from the application context on the first call.
     */
    public static synchronized ThemeResources getInstance(Context context) {
        if (instance == null) {
            instance = new ThemeResources(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Same as {@link #getInstance(Context)}.
     */
    public static ThemeResources of(Context context) {
        return getInstance(context);
    }

    private Drawable load(int resourceId, float factor) {
        return ClockDrawables.getScaledDrawable(resourceId, this.context, this.scale * factor);
    }

    /**
     * Ids of the drawables the large clocks load themselves.
     */
    public int faceId() {
        return R.drawable.lc_face;
    }

    public int secondId() {
        return R.drawable.lc_seconds_hand;
    }

    public int minuteId() {
        return R.drawable.lc_minute_hand;
    }

    /**
     * The hour hand at large-view size.
     */
    public Drawable largeHourHandDrawable() {
        return this.load(R.drawable.theme_hour_hand, ClockDrawables.SCALE_LARGE);
    }

    /**
     * The face at large-view size.
     */
    public Drawable largeFaceDrawable() {
        return this.load(R.drawable.theme_face, ClockDrawables.SCALE_LARGE);
    }

    /**
     * The date face at large-view size.
     */
    public Drawable largeDateFaceDrawable() {
        return this.load(R.drawable.theme_date_face, ClockDrawables.SCALE_LARGE);
    }

    /**
     * The sunrise face at large-view size.
     */
    public Drawable largeSunriseFaceDrawable() {
        return this.load(R.drawable.theme_sunrise_face, ClockDrawables.SCALE_LARGE);
    }

    /**
     * The alarm overlay at large-view size.
     */
    public Drawable largeOverlayDrawable() {
        return this.load(R.drawable.theme_alarm_overlay, ClockDrawables.SCALE_LARGE);
    }

    /**
     * The sun at large-view size.
     */
    public Drawable largeSunDrawable() {
        return this.load(R.drawable.theme_sun, ClockDrawables.SCALE_LARGE);
    }

    /**
     * The info sign at large-view size.
     */
    public Drawable largeMoreInfoSecondary() {
        return this.load(R.drawable.theme_info_icon, ClockDrawables.SCALE_LARGE);
    }

    /**
     * The moon base at large-view size.
     */
    public Drawable largeMoonBase() {
        return this.load(R.drawable.theme_moon_base, ClockDrawables.SCALE_LARGE);
    }

    /**
     * The moon backdrop at large-view size.
     */
    public Drawable largeMoonBackground() {
        return this.load(R.drawable.theme_moon_backdrop, ClockDrawables.SCALE_LARGE);
    }

    /**
     * The shadow of moon phase 1 at large-view size.
     */
    public Drawable largeMoonPhase1() {
        return this.load(R.drawable.theme_moon_phase1, ClockDrawables.SCALE_LARGE);
    }

    /**
     * The shadow of moon phase 2 at large-view size.
     */
    public Drawable largeMoonPhase2() {
        return this.load(R.drawable.theme_moon_phase2, ClockDrawables.SCALE_LARGE);
    }

    /**
     * The shadow of moon phase 3 at large-view size.
     */
    public Drawable largeMoonPhase3() {
        return this.load(R.drawable.theme_moon_phase3, ClockDrawables.SCALE_LARGE);
    }

    /**
     * The shadow of moon phase 4 at large-view size.
     */
    public Drawable largeMoonPhase4() {
        return this.load(R.drawable.theme_moon_phase4, ClockDrawables.SCALE_LARGE);
    }

    /**
     * The shadow of moon phase 6 at large-view size.
     */
    public Drawable largeMoonPhase6() {
        return this.load(R.drawable.theme_moon_phase6, ClockDrawables.SCALE_LARGE);
    }

    /**
     * The shadow of moon phase 7 at large-view size.
     */
    public Drawable largeMoonPhase7() {
        return this.load(R.drawable.theme_moon_phase7, ClockDrawables.SCALE_LARGE);
    }

    /**
     * The shadow of moon phase 8 at large-view size.
     */
    public Drawable largeMoonPhase8() {
        return this.load(R.drawable.theme_moon_phase8, ClockDrawables.SCALE_LARGE);
    }

    /**
     * The solar system face at large-view size.
     */
    public Drawable largeSolarFace() {
        return this.load(R.drawable.theme_info_face, ClockDrawables.SCALE_LARGE);
    }

    /**
     * The solar system bezel at large-view size.
     */
    public Drawable largeSolarBezel() {
        return this.load(R.drawable.theme_solar_bezel, ClockDrawables.SCALE_LARGE);
    }

    /**
     * The solar system backdrop at large-view size.
     */
    public Drawable largeSolarBackdrop() {
        return this.load(R.drawable.theme_solar_backdrop, ClockDrawables.SCALE_LARGE);
    }

    /**
     * The solar system overlay at large-view size.
     */
    public Drawable largeSolarOverlay() {
        return this.load(R.drawable.theme_solar_overlay, ClockDrawables.SCALE_LARGE);
    }

    /**
     * The hand of planet 1 (Mercury is 1) at large-view size.
     */
    public Drawable largeHand1() {
        return this.load(R.drawable.theme_planet1, ClockDrawables.SCALE_LARGE);
    }

    /**
     * The hand of planet 2 (Mercury is 1) at large-view size.
     */
    public Drawable largeHand2() {
        return this.load(R.drawable.theme_planet2, ClockDrawables.SCALE_LARGE);
    }

    /**
     * The hand of planet 3 (Mercury is 1) at large-view size.
     */
    public Drawable largeHand3() {
        return this.load(R.drawable.theme_planet3, ClockDrawables.SCALE_LARGE);
    }

    /**
     * The hand of planet 4 (Mercury is 1) at large-view size.
     */
    public Drawable largeHand4() {
        return this.load(R.drawable.theme_planet4, ClockDrawables.SCALE_LARGE);
    }

    /**
     * The hand of planet 5 (Mercury is 1) at large-view size.
     */
    public Drawable largeHand5() {
        return this.load(R.drawable.theme_planet5, ClockDrawables.SCALE_LARGE);
    }

    /**
     * The hand of planet 6 (Mercury is 1) at large-view size.
     */
    public Drawable largeHand6() {
        return this.load(R.drawable.theme_planet6, ClockDrawables.SCALE_LARGE);
    }

    /**
     * The hand of planet 7 (Mercury is 1) at large-view size.
     */
    public Drawable largeHand7() {
        return this.load(R.drawable.theme_planet7, ClockDrawables.SCALE_LARGE);
    }

    /**
     * The hand of planet 8 (Mercury is 1) at large-view size.
     */
    public Drawable largeHand8() {
        return this.load(R.drawable.theme_planet8, ClockDrawables.SCALE_LARGE);
    }

    /**
     * The centre dot at large-view size.
     */
    public Drawable largeCenterDot() {
        return this.load(R.drawable.theme_center_dot, ClockDrawables.SCALE_LARGE);
    }

    /**
     * The main face, with the window the carousel shows through.
     */
    public Drawable getFaceDrawable() {
        return this.load(R.drawable.theme_main_face, 1f);
    }

    /**
     * The main face with room for the date, and the carousel's window.
     */
    public Drawable getDateFaceDrawable() {
        return this.load(R.drawable.theme_main_date_face, 1f);
    }

    /**
     * The hour hand.
     */
    public Drawable getHourDrawable() {
        return this.load(R.drawable.theme_hour_hand, 1f);
    }

    /**
     * The minute hand.
     */
    public Drawable getMinuteDrawable() {
        return this.load(R.drawable.theme_minute_hand, 1f);
    }

    /**
     * The frame drawn over the hands.
     */
    public Drawable getFrameDrawable() {
        return this.load(R.drawable.theme_frame, 1f);
    }

    /**
     * The glass overlay of the main clock, a bitmap drawable the caller may paint into.
     */
    public Drawable getOverlayDrawable() {
        return this.load(R.drawable.theme_overlay, 1f);
    }

    /**
     * The swipe hint.
     */
    public Drawable getSwipeHintDrawable() {
        return this.load(R.drawable.theme_swipe_hint, 1f);
    }

    /**
     * The back arrow.
     */
    public Drawable getBackArrow() {
        return this.load(R.drawable.f_bottom_arrow, 1f);
    }

    /**
     * The face behind the info and stopwatch settings.
     */
    public Drawable getBackgroundFace() {
        return this.load(R.drawable.theme_background_face, 1f);
    }

    /**
     * The face behind the shop and the wheel settings.
     */
    public Drawable getFaceBackground() {
        return this.load(R.drawable.theme_face_background, 1f);
    }

    /**
     * The glass overlay of the settings face, a bitmap drawable the caller may paint into.
     */
    public Drawable getFaceOverlay() {
        return this.load(R.drawable.theme_overlay, 1f);
    }

    /**
     * The plain background of the large view.
     */
    public Drawable getBackgroundPlain() {
        return this.load(R.drawable.theme_bg_plain, 1f);
    }

    /**
     * The glow background of the large view.
     */
    public Drawable getBackgroundGlow() {
        return this.load(R.drawable.theme_bg_glow, 1f);
    }

    /**
     * The pulse background of the large view.
     */
    public Drawable getBackgroundPulse() {
        return this.load(R.drawable.theme_bg_pulse, 1f);
    }

    /**
     * The fade background of the large view.
     */
    public Drawable getBackgroundFade() {
        return this.load(R.drawable.theme_bg_fade, 1f);
    }

    /**
     * The wallpaper background.
     */
    public Drawable getBackgroundDrawable() {
        return this.load(R.drawable.theme_background, 1f);
    }
}

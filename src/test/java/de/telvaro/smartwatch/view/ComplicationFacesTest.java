/*
 * Draws each complication view from ClockCollection into Frame, a Canvas that records every
 * bitmap's rotation and every arc's start and sweep. Those values are compared with angles worked
 * out from stored preferences, the current time and MoonDataProvider. The default zone is fixed to
 * Europe/Berlin for each test and restored after it, so Calendar-based expectations use one zone.
 * The solar dial check recomputes planet longitudes from Kepler's equation.
 */
package de.telvaro.smartwatch.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;

import de.telvaro.smartwatch.LaunchApp;
import de.telvaro.smartwatch.activity.BillingBaseActivity;
import de.telvaro.smartwatch.preferences.AppPreferences;
import de.telvaro.smartwatch.scroll.ClockCollection;
import de.telvaro.smartwatch.scroll.ClockDrawables;
import de.telvaro.smartwatch.scroll.MoonDataProvider;
import de.telvaro.smartwatch.scroll.ThemeResources;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

/**
 * The carousel's complications, drawn the way the carousel draws them, read back from the canvas:
 * the angle each bitmap is drawn at and the arcs.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ComplicationFacesTest {

    private final Context ctx = RuntimeEnvironment.getApplication();
    /**
     * Read when JUnit builds the test instance, before setUp changes the default, so tearDown
     * restores the zone that was in effect before the test.
     */
    private final TimeZone zone = TimeZone.getDefault();
    private ThemeResources theme;

    @Before
    public void setUp() {
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/Berlin"));
        theme = ThemeResources.of(ctx);
    }

    @After
    public void tearDown() {
        TimeZone.setDefault(zone);
    }

    @Test
    public void facesShowSamplesWhileNotBought() {
        ClockCollection clocks = new ClockCollection(ctx);
        clocks.refreshClocks(true);
        // Every carousel clock has what it needs to be drawn.
        for (Object clock : clocks.getClocks()) {
            draw(clock);
        }
        // The secondary drawable is optional.
        assertTrue(draw(new AnimatedDrawableView(ctx).setPrimaryDrawable(theme.moreInfoPrimary))
                .angles.containsKey(bitmap(theme.moreInfoPrimary)));

        Frame timer = draw(clocks.getClocks().get(ClockCollection.SLOT_TIMER));
        // Sample timer: minute hand at 120° (20 min × 6°), second hand at 0, no hour hand, and an
        // arc sweeping the same 120°.
        assertAngle(120, timer, theme.minuteDrawable);
        assertAngle(0, timer, theme.secondDrawable);
        assertNull(timer.angles.get(bitmap(theme.hourHandDrawable)));
        assertEquals(120, timer.arcs.get(0)[1], 0.01);

        Frame alarm = draw(clocks.getClocks().get(ClockCollection.SLOT_ALARM));
        // Sample alarm at 8:00: hour hand at 8 × 30° = 240°, minute hand at 0.
        assertAngle(240, alarm, theme.hourHandDrawable);
        assertAngle(0, alarm, theme.minuteDrawable);

        // Daylight from 6:00 to 20:00 on the 24-hour dial, noon at the top.
        float[] day = draw(clocks.getClocks().get(ClockCollection.SLOT_SUNRISE)).arcs.get(0);
        // On a 24-hour dial with noon at the top, canvas angle 0 (three o'clock) is 18:00, so
        // start = (6 − 18) × 15° = −180° and sweep = 14 h × 15° = 210°.
        assertEquals(-180, day[0], 0.01);
        assertEquals(210, day[1], 0.01);

        MoonPhaseView moon = (MoonPhaseView) clocks.getClocks().get(ClockCollection.SLOT_MOON_PHASES);
        assertEquals(MoonPhaseView.PHASE_FIRST_QUARTER, moon.getPhaseIcon());
        assertTrue(draw(moon).angles.containsKey(bitmap(theme.moonPhase3)));

        // The date face shows today's day of the month.
        Frame date = draw(clocks.getClocks().get(ClockCollection.SLOT_DATE));
        // The expected bitmap is built afresh, so it is compared by pixels with sameAs rather than
        // by identity as the hands are.
        Bitmap today = bitmap(ClockDrawables.createDateDrawable(ctx, Calendar.getInstance().get(Calendar.DAY_OF_MONTH)));
        boolean shown = false;
        for (Bitmap drawn : date.angles.keySet()) {
            shown |= drawn.sameAs(today);
        }
        assertTrue(shown);
    }

    @Test
    public void facesShowStoredStateOnceBought() {
        LaunchApp.restorePurchases(RuntimeEnvironment.getApplication(), BillingBaseActivity.TIMER_ID, BillingBaseActivity.ALARM_ID,
                BillingBaseActivity.SUNRISE_ID, BillingBaseActivity.MOONPHASES_ID);
        // 330000 ms is 5:30 and 135000 ms is 2:15; hands move 6° per whole minute or second,
        // giving 30° and 180° for the timer and 12° and 90° for the stopwatch.
        AppPreferences.setTimerTimeLeft(330000, ctx);
        AppPreferences.setStopperElapsed(135000, ctx);
        Calendar alarmAt = Calendar.getInstance();
        alarmAt.set(2030, 4, 6, 7, 45, 0);
        AppPreferences.setAlarmClockEndTime(alarmAt.getTimeInMillis(), ctx);
        AppPreferences.setSecondTimeHoursRatio(3, ctx);
        LocationManager locations = (LocationManager) ctx.getSystemService(Context.LOCATION_SERVICE);
        Location london = new Location(LocationManager.GPS_PROVIDER);
        london.setLatitude(51.5074);
        london.setLongitude(-0.1278);
        // GPS is enabled with a last known fix in London, the same coordinates the expected sun
        // times are computed for below.
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, london);

        ClockCollection clocks = new ClockCollection(ctx);
        clocks.refreshClocks(true);

        // Paused timer with 5:30 left; stopwatch stopped at 2:15.
        Frame timer = draw(clocks.getClocks().get(ClockCollection.SLOT_TIMER));
        assertAngle(30, timer, theme.minuteDrawable);
        assertAngle(180, timer, theme.secondDrawable);
        assertEquals(30, timer.arcs.get(0)[1], 0.01);
        Frame stopwatch = draw(clocks.getClocks().get(ClockCollection.SLOT_STOPWATCH));
        assertAngle(12, stopwatch, theme.minuteDrawable);
        assertAngle(90, stopwatch, theme.secondDrawable);

        Frame alarm = draw(clocks.getClocks().get(ClockCollection.SLOT_ALARM));
        // 7:45 gives an hour hand at (7 + 45/60) × 30° = 232.5° and a minute hand at 45 × 6° =
        // 270°.
        assertAngle(232.5f, alarm, theme.hourHandDrawable);
        assertAngle(270, alarm, theme.minuteDrawable);

        // Now plus three hours; a minute may pass meanwhile.
        Calendar now = Calendar.getInstance();
        // Hour-hand angle on the 12-hour dial with the stored ratio of 3 added; at 22:30 it is (25
        // % 12 + 0.5) × 30° = 45°. The 0.6° tolerance covers about one minute of hour-hand travel,
        // which is 0.5°.
        float hour = ((now.get(Calendar.HOUR_OF_DAY) + 3) % 12 + now.get(Calendar.MINUTE) / 60f) * 30;
        Frame second = draw(clocks.getClocks().get(ClockCollection.SLOT_SECOND_TIME));
        assertEquals(0, difference(hour, second.angles.get(bitmap(theme.hourHandDrawable))), 0.6);

        // Today's sunrise and sunset in London.
        Map<String, Date> sun = MoonDataProvider.getSunTimes(new Date(), 51.5074, -0.1278);
        float[] day = draw(clocks.getClocks().get(ClockCollection.SLOT_SUNRISE)).arcs.get(0);
        assertEquals((hours(sun.get("sunrise")) - 18) * 15, day[0], 0.3);
        assertEquals((hours(sun.get("sunset")) - hours(sun.get("sunrise"))) * 15, day[1], 0.3);

        double phase = MoonDataProvider.getMoonData(new Date()).get("phase");
        int icon = 1;
        // Each edge passed moves to the next icon: phase 0.25 passes 0.02 and 0.23 and gives icon
        // 3, while a phase of 0.98 or more passes all eight and wraps from 9 back to 1.
        for (double edge : new double[] {.02, .23, .27, .48, .52, .73, .77, .98}) {
            icon += phase >= edge ? 1 : 0;
        }
        assertEquals(icon == 9 ? 1 : icon, ((MoonPhaseView) clocks.getClocks().get(ClockCollection.SLOT_MOON_PHASES)).getPhaseIcon());

        // A stopwatch start after the device clock, as when the clock was set back, shows zero.
        AppPreferences.setStopperStart(System.currentTimeMillis() + 60000, ctx);
        clocks.refreshClocks(true);
        stopwatch = draw(clocks.getClocks().get(ClockCollection.SLOT_STOPWATCH));
        assertNull(stopwatch.angles.get(bitmap(theme.minuteDrawable)));
        assertAngle(0, stopwatch, theme.secondDrawable);
    }

    /**
     * Heliocentric longitudes from Kepler's equation with JPL's approximate elements (Standish,
     * 1800-2050): mean longitude at J2000 and per century, longitude of perihelion, eccentricity.
     */
    private static final double[][] PLANETS = {
            {252.25032350, 149472.67411175, 77.45779628, 0.20563593},
            {181.97909950, 58517.81538729, 131.60246718, 0.00677672},
            {100.46457166, 35999.37244981, 102.93768193, 0.01671123},
            {-4.55343205, 19140.30268499, -23.94362959, 0.09339410},
            {34.39644051, 3034.74612775, 14.72847983, 0.04838624},
            {49.95424423, 1222.49362201, 92.59887831, 0.05386179},
            {313.23810451, 428.48202785, 170.95427630, 0.04725744},
            {-55.12002969, 218.45945325, 44.96476227, 0.00859048}};

    @Test
    public void solarDialHandsFollowThePlanets() {
        ClockCollection clocks = new ClockCollection(ctx);
        // Not bought: the sample date 2014-01-01 08:00.
        Calendar sample = Calendar.getInstance();
        sample.set(2014, 0, 1, 8, 0);
        // Calendar.set with minutes leaves the seconds and milliseconds of now, so the sample
        // instant may differ by under a minute, far inside the tolerance.
        assertHandsAtPlanets(draw(clocks.getSolarSystemView(true)), sample.getTimeInMillis());

        // Bought and centred, as the main screen restarts it: the hands turn to today's planets.
        LaunchApp.restorePurchases(RuntimeEnvironment.getApplication(), BillingBaseActivity.SOLARSYSTEM_ID);
        clocks.updateClockValues();
        SolarDialView dial = clocks.getSolarSystemView(true);
        dial.reset();
        dial.start();
        // After start, 1.1 s of main-looper time lets the dial's queued work run before it is
        // drawn at today's positions.
        ShadowLooper.idleMainLooper(1100, TimeUnit.MILLISECONDS);
        assertHandsAtPlanets(draw(dial), System.currentTimeMillis());
    }

    private void assertHandsAtPlanets(Frame frame, long millis) {
        Drawable[] hands = {theme.hand1, theme.hand2, theme.hand3, theme.hand4, theme.hand5, theme.hand6, theme.hand7, theme.hand8};
        // Julian centuries of 36525 days since the J2000 epoch, the unit that the per-century
        // rates in PLANETS use.
        double t = (millis - 946728000000L) / 86400000.0 / 36525;
        for (int i = 0; i < 8; i++) {
            double[] p = PLANETS[i];
            double mean = Math.toRadians(p[0] + p[1] * t - p[2]);
            double e = mean;
            // Fixed-point iteration of Kepler's equation E = M + e sin E. Each step shrinks the
            // error by at most a factor of e, which is at most about 0.21 here, so 30 steps settle
            // far below the tolerance.
            for (int k = 0; k < 30; k++) {
                e = mean + p[3] * Math.sin(e);
            }
            double trueAnomaly = 2 * Math.atan2(Math.sqrt(1 + p[3]) * Math.sin(e / 2), Math.sqrt(1 - p[3]) * Math.cos(e / 2));
            // Adding the perihelion back gives the heliocentric longitude. The tolerance below is
            // 2e in degrees plus 0.5°: about 23.6° + 0.5° for the first row (e = 0.2056) and about
            // 2.4° in all for the third.
            double longitude = Math.toDegrees(trueAnomaly) + p[2];
            // Counter-clockwise from the top, so the canvas turns the hand by minus the longitude.
            // The dial uses mean longitudes: off by at most the equation of centre, 2e radians.
            assertEquals("planet " + (i + 1), 0, difference((float) -longitude, frame.angles.get(bitmap(hands[i]))),
                    Math.toDegrees(2 * p[3]) + 0.5);
        }
    }

    /** The canvas a complication is drawn on, recording the angle each bitmap is drawn at and the arcs. */
    private static final class Frame extends Canvas {
        /**
         * Keyed by bitmap identity, since each theme drawable's own bitmap is the key the
         * assertions look up; a bitmap drawn more than once keeps the angle of its last draw.
         */
        final Map<Bitmap, Float> angles = new IdentityHashMap<>();
        final List<float[]> arcs = new ArrayList<>();

        Frame(Bitmap bitmap) {
            super(bitmap);
        }

        @Override
        public void drawBitmap(Bitmap bitmap, Rect src, Rect dst, Paint paint) {
            Matrix matrix = new Matrix();
            getMatrix(matrix);
            float[] m = new float[9];
            matrix.getValues(m);
            // For a rotation by θ with uniform scale s, MSCALE_X is s cos θ and MSKEW_Y is s sin
            // θ, so atan2 gives θ in degrees within (−180, 180].
            angles.put(bitmap, (float) Math.toDegrees(Math.atan2(m[Matrix.MSKEW_Y], m[Matrix.MSCALE_X])));
            super.drawBitmap(bitmap, src, dst, paint);
        }

        @Override
        public void drawArc(RectF oval, float startAngle, float sweepAngle, boolean useCenter, Paint paint) {
            arcs.add(new float[] {startAngle, sweepAngle});
            super.drawArc(oval, startAngle, sweepAngle, useCenter, paint);
        }
    }

    private static Frame draw(Object clock) {
        View view = (View) clock;
        // UNSPECIFIED lets each view pick its own size; a zero width or height would make
        // createBitmap throw, so every face must measure to a drawable size.
        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        Frame frame = new Frame(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888));
        view.draw(frame);
        return frame;
    }

    private static Bitmap bitmap(Drawable drawable) {
        // Throws ClassCastException for a drawable that is not a BitmapDrawable, so every hand
        // compared must be one.
        return ((BitmapDrawable) drawable).getBitmap();
    }

    private static void assertAngle(float expected, Frame frame, Drawable hand) {
        // A hand that was never drawn gives null, and unboxing it throws, so assertAngle also
        // fails when the hand is absent.
        assertEquals(0, difference(expected, frame.angles.get(bitmap(hand))), 0.01);
    }

    /** The signed difference of two angles in degrees, within -180 and 180. */
    private static float difference(float expected, float actual) {
        // Java's % keeps the dividend's sign, so adding 540 before the second % keeps the value
        // non-negative. For expected 10 and actual 350: 340 + 540 = 880, 880 % 360 = 160, and 160
        // − 180 = −20.
        return ((actual - expected) % 360 + 540) % 360 - 180;
    }

    private static float hours(Date date) {
        // Uses the default zone, which setUp fixes to Berlin, so sun times are read as Berlin
        // wall-clock hours.
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        return c.get(Calendar.HOUR_OF_DAY) + c.get(Calendar.MINUTE) / 60f;
    }
}

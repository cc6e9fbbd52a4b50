/*
 * Builds and caches one view for each of ten watch complications, indexed by the SLOT_ constants,
 * and hands each out in a carousel or a large variant. Each getter creates its view once, with
 * title, description and, for some, a settings intent or summary key. On every call it then
 * applies the theme drawables for the requested size to that same cached instance. The constructor
 * runs every getter with true, reads the enable flags from AppPreferences and only then fills the
 * slot-ordered list that pause and resume walk. Preference choices come in through
 * enableSelectedFeatures and updateClockValues, and live values are pushed by refreshClocks, which
 * also asks the platform for the last known location.
 */
package de.telvaro.smartwatch.scroll;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;

import de.telvaro.smartwatch.R;
import de.telvaro.smartwatch.activity.AlarmClockSettingsActivity;
import de.telvaro.smartwatch.activity.InfoSettingsActivity;
import de.telvaro.smartwatch.activity.SecondTimeSettingsActivity;
import de.telvaro.smartwatch.activity.StopperSettingsActivity;
import de.telvaro.smartwatch.activity.TimerSettingsActivity;
import de.telvaro.smartwatch.preferences.AppPreferences;
import de.telvaro.smartwatch.view.AnimatedDrawableView;
import de.telvaro.smartwatch.view.ComplicationView;
import de.telvaro.smartwatch.view.MoonPhaseView;
import de.telvaro.smartwatch.view.MyAnalogClock;
import de.telvaro.smartwatch.view.SolarDialView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ClockCollection {

    /**
     * Slot numbers double as positions in the clocks list, because buildClockList adds the views
     * in this same order, so clocks.get(SLOT_ALARM) is the alarm clock. They are also the index
     * accepted by getClock and getClockVariant, so a new slot needs a constant, a case in both
     * switches and an add at the matching list position.
     */
    public static final int SLOT_SECONDS = 0;
    public static final int SLOT_STOPWATCH = 1;
    public static final int SLOT_SECOND_TIME = 2;
    public static final int SLOT_ALARM = 3;
    public static final int SLOT_TIMER = 4;
    public static final int SLOT_INFO = 5;
    public static final int SLOT_DATE = 6;
    public static final int SLOT_MOON_PHASES = 7;
    public static final int SLOT_SUNRISE = 8;
    public static final int SLOT_SOLAR_SYSTEM = 9;

    /**
     * This is the list with all the clockview items.
     */
    private ArrayList clocks;
    /**
     * Cached clock with the normal seconds. Secondsreference.
     */
    private MyAnalogClock secondsClock;
    /**
     * Cached clock with the second time.
     */
    private MyAnalogClock secondTimeClock;
    /**
     * Cached Stopwatch clock.
     */
    private MyAnalogClock stopwatchClock;
    /**
     * Like the three cached clocks above, each of these fields is filled once by its getter and
     * then reused. updateClockValues, applyClockTexts, applyScale and refreshClocks dereference
     * them directly, so inside the constructor any such call must stay after the getters.
     */
    private MyAnalogClock timerClock;
    private MyAnalogClock alarmClock;
    private AnimatedDrawableView moreInfoView;
    private MyAnalogClock dateClock;
    private MyAnalogClock sunriseClock;
    private MoonPhaseView moonPhasesView;
    private SolarDialView solarSystemView;
    /**
     * Factor applyScale gives to all ten views; resetScale overrides it with 1.0f without changing
     * this field. It is separate from sizeFactor, which comes from the preferences and in this
     * class only feeds the date gap.
     */
    private float scale = 0.9f;
    /**
     * The current context
     */
    private Context context;
    int faceDrawable = R.drawable.lc_face;
    int faceNoIndicatorsDrawable = R.drawable.lcc_face_no_indicators;
    int hourHandDrawable = R.drawable.lc_hour_hand;
    int minuteHandDrawable = R.drawable.lc_minute_hand;
    int secondsHandDrawable = R.drawable.lc_seconds_hand;
    /**
     * The scaling factor for the clocks
     */
    private float sizeFactor;

    public ClockCollection(Context ctx) {
        // sizeFactor is read once here, so a later change of the scale preference does not reach
        // the date gap of this instance.
        this.sizeFactor = AppPreferences.getScale(ctx);
        this.context = ctx;
        // context is assigned first because every getter builds its view and looks up strings and
        // theme resources through it. Passing true creates each view with its carousel drawables.
        this.getSecondsClock(true);
        this.getSecondTimeClock(true);
        this.getStopwatchClock(true);
        this.getTimerClock(true);
        this.getAlarmClock(true);
        this.getMoreInfoView(true);
        this.getDateClock(true);
        this.getMoonPhasesView(true);
        this.getSunriseClock(true);
        this.getSolarSystemView(true);
        // Must follow the getters: it dereferences timerClock, alarmClock, dateClock,
        // moonPhasesView, sunriseClock and solarSystemView, which would still be null before them.
        this.updateClockValues();
        // Runs last so every field is non-null when setType is called on it.
        this.buildClockList();
    }

    /**
     * Builds the list with all the clocks.
     */
    private void buildClockList() {
        // A fresh list replaces any earlier one. Views are added in slot order, so each element's
        // index equals the type just set on it; the constructor's creation order, with timer
        // before alarm, does not affect this.
        this.clocks = new ArrayList();
        this.secondsClock.setType(SLOT_SECONDS);
        clocks.add(secondsClock);
        this.stopwatchClock.setType(SLOT_STOPWATCH);
        clocks.add(stopwatchClock);
        this.secondTimeClock.setType(SLOT_SECOND_TIME);
        clocks.add(secondTimeClock);
        this.alarmClock.setType(SLOT_ALARM);
        clocks.add(alarmClock);
        this.timerClock.setType(SLOT_TIMER);
        clocks.add(timerClock);
        this.moreInfoView.setType(SLOT_INFO);
        clocks.add(moreInfoView);
        this.dateClock.setType(SLOT_DATE);
        clocks.add(dateClock);
        this.moonPhasesView.setType(SLOT_MOON_PHASES);
        clocks.add(moonPhasesView);
        this.sunriseClock.setType(SLOT_SUNRISE);
        clocks.add(sunriseClock);
        this.solarSystemView.setType(SLOT_SOLAR_SYSTEM);
        clocks.add(solarSystemView);
    }

    /**
     * Finds the last known location;
     * 
     * @param enabledOnly whether only enabled providers are asked
     * @return The last known location.
     */
    private Location findLastKnownLocation(boolean enabledOnly) {
        LocationManager service = (LocationManager) this.context.getSystemService(Context.LOCATION_SERVICE);
        // With enabledOnly true only providers that are currently switched on are listed. An empty
        // list skips the loop, and the method returns null.
        List providers = service.getProviders(enabledOnly);
        Location loc = null;
        // Providers are tried in the order the platform lists them, and the first one holding a
        // cached fix wins. Its age and accuracy are not compared with the fixes of other
        // providers.
        for (java.util.Iterator iterator = providers.iterator(); iterator.hasNext();) {
            String s = (String) iterator.next();
            loc = service.getLastKnownLocation(s);
            if (loc != null) {
                return loc;
            }
        }
        // Reached only when no provider had a fix, so loc is null here and callers receive null.
        return loc;
    }

    /**
     * Gets the seconds clock.
     */
    public MyAnalogClock getSecondsClock(boolean carouselSize) {
        // The view and its fixed texts are created on the first call only; later calls just swap
        // drawables. The seconds clock gets no settings intent and no summary key, so
        // updateClockValues does not toggle it and applyClockTexts gives it no subtitle.
        if (this.secondsClock == null) {
            this.secondsClock = new MyAnalogClock(context);
            this.secondsClock.setTitle(context.getString(R.string.crono_title_seconds));
            this.secondsClock.setDescription(context.getString(R.string.crono_subtitle_seconds));
        }
        // True applies the small theme drawables plus the rotation offset; false applies the large
        // ones through chained setters. Both branches change the same cached instance, so the most
        // recent call decides which size it shows, and a large call keeps the last rotation
        // offset.
        if (carouselSize) {
            this.secondsClock.setHourDrawable(ThemeResources.of(this.context).hourHandDrawable);
            this.secondsClock.setRotationOffset(ThemeResources.of(this.context).rotation);
            this.secondsClock.setFaceDrawable(ThemeResources.of(this.context).faceDrawable);
        } else {
            this.secondsClock.setHourDrawable(ThemeResources.of(this.context).largeHourHandDrawable()).setFace(ThemeResources.of(this.context).largeFaceDrawable(), false).setFaceDrawable(ThemeResources.of(this.context).faceId());
        }
        return this.secondsClock;
    }

    /**
     * Every case passes false, so this returns the large variant of the view for index. An index
     * outside 0 to 9, such as -1 or 10, falls to the default and yields the large seconds clock
     * rather than null.
     */
    public ComplicationView getClock(int index) {
        ComplicationView face = null;
        switch (index) {
            case SLOT_SECONDS:
                face = getSecondsClock(false);
                break;
            case SLOT_STOPWATCH:
                face = getStopwatchClock(false);
                break;
            case SLOT_SECOND_TIME:
                face = getSecondTimeClock(false);
                break;
            case SLOT_ALARM:
                face = getAlarmClock(false);
                break;
            case SLOT_TIMER:
                face = getTimerClock(false);
                break;
            case SLOT_INFO:
                face = getMoreInfoView(false);
                break;
            case SLOT_DATE:
                face = getDateClock(false);
                break;
            case SLOT_MOON_PHASES:
                face = getMoonPhasesView(false);
                break;
            case SLOT_SUNRISE:
                face = getSunriseClock(false);
                break;
            case SLOT_SOLAR_SYSTEM:
                face = getSolarSystemView(false);
                break;
            default:
                // Return the seconds clock by default.
                face = getSecondsClock(false);
                break;
        }
        return face;
    }

    /**
     * Returns the list field itself, in slot order, so changes made through it change what pause
     * and resume walk.
     */
    public ArrayList getClocks() {
        return this.clocks;
    }

    /**
     * Enables the selected clocks.
     * 
     * @param selected the summary keys of the selected clocks
     */
    public void enableSelectedFeatures(ArrayList selected) {
        // Each key matches a summary string set by one getter. Only flags for keys present are set
        // to true, so a feature missing from the list keeps its stored value and this method never
        // turns one off. Unknown keys are ignored, and a null list throws NullPointerException at
        // the first contains call.
        if (selected.contains("de.telvaro.smartwatch.timer")) {
            AppPreferences.setTimer(true, context);
        }
        if (selected.contains("de.telvaro.smartwatch.alarm")) {
            AppPreferences.setAlarm(true, context);
        }
        if (selected.contains("de.telvaro.smartwatch.date")) {
            AppPreferences.setDate(true, context);
        }
        if (selected.contains("de.telvaro.smartwatch.moonphases")) {
            AppPreferences.setMoonphases(true, context);
        }
        if (selected.contains("de.telvaro.smartwatch.sunrise")) {
            AppPreferences.setSunrise(true, context);
        }
        if (selected.contains("de.telvaro.smartwatch.solarsystem")) {
            AppPreferences.setSolarsystem(true, context);
        }
        // Pushes the flags just written into the views' active state. It runs even when no key
        // matched, and then simply re-reads the preferences.
        this.updateClockValues();
    }

    /**
     * Applies the given texts to the clocks. The hash map contains the summary keys of the clocks as keys and the
     * texts as values.
     * 
     * @param texts Hash map with texts, keyed by the summary key of the clock
     */
    public void applyClockTexts(HashMap texts) {
        // A key missing from the map makes get return null, so that clock's subtitle is set to
        // null. A value that is not a String throws ClassCastException at the cast. The seconds,
        // stopwatch, second-time and info views have no key here, so their subtitles are left
        // unchanged.
        timerClock.setSubtitle((String) texts.get("de.telvaro.smartwatch.timer"));
        alarmClock.setSubtitle((String) texts.get("de.telvaro.smartwatch.alarm"));
        dateClock.setSubtitle((String) texts.get("de.telvaro.smartwatch.date"));
        moonPhasesView.setSubtitle((String) texts.get("de.telvaro.smartwatch.moonphases"));
        sunriseClock.setSubtitle((String) texts.get("de.telvaro.smartwatch.sunrise"));
        solarSystemView.setSubtitle((String) texts.get("de.telvaro.smartwatch.solarsystem"));
    }

    /**
     * Gets the second time clock.
     */
    public MyAnalogClock getSecondTimeClock(boolean carouselSize) {
        // Created once with an intent for SecondTimeSettingsActivity. No summary key is set, so
        // preferences do not toggle this clock.
        if (this.secondTimeClock == null) {
            this.secondTimeClock = new MyAnalogClock(context);
            this.secondTimeClock.setTitle(context.getString(R.string.crono_title_second_time));
            this.secondTimeClock.setDescription(context.getString(R.string.crono_subtitle_second_time));
            this.secondTimeClock.setIntent(new Intent(context, SecondTimeSettingsActivity.class));
        }
        // The carousel branch sets five drawables, including seconds and minute hands. The large
        // branch sets the face, hour, second and minute drawables and no rotation offset.
        if (carouselSize) {
            this.secondTimeClock.setHourDrawable(ThemeResources.of(this.context).hourHandDrawable);
            this.secondTimeClock.setRotationOffset(ThemeResources.of(this.context).rotation);
            this.secondTimeClock.setFaceDrawable(ThemeResources.of(this.context).faceDrawable);
            this.secondTimeClock.setSecondDrawable(ThemeResources.of(this.context).secondDrawable);
            this.secondTimeClock.setMinuteDrawable(ThemeResources.of(this.context).minuteDrawable);
        } else {
            this.secondTimeClock.setFace(ThemeResources.of(this.context).largeFaceDrawable(), false).setHourDrawable(ThemeResources.of(this.context).largeHourHandDrawable()).setSecondDrawable(ThemeResources.of(this.context).secondId()).setMinuteDrawable(ThemeResources.of(this.context).minuteId());
        }
        return this.secondTimeClock;
    }

    /**
     * Gets the clock for the given slot, updated with its grid values.
     * 
     * @param slotNumber the slot of the clock
     * @return The clock
     */
    public ComplicationView getClockVariant(int slotNumber) {
        // Same mapping as getClock but with true, so it returns the carousel variant. Out-of-range
        // numbers also fall back to the seconds clock.
        ComplicationView face = null;
        switch (slotNumber) {
            case SLOT_SECONDS:
                face = getSecondsClock(true);
                break;
            case SLOT_STOPWATCH:
                face = getStopwatchClock(true);
                break;
            case SLOT_SECOND_TIME:
                face = getSecondTimeClock(true);
                break;
            case SLOT_ALARM:
                face = getAlarmClock(true);
                break;
            case SLOT_TIMER:
                face = getTimerClock(true);
                break;
            case SLOT_INFO:
                face = getMoreInfoView(true);
                break;
            case SLOT_DATE:
                face = getDateClock(true);
                break;
            case SLOT_MOON_PHASES:
                face = getMoonPhasesView(true);
                break;
            case SLOT_SUNRISE:
                face = getSunriseClock(true);
                break;
            case SLOT_SOLAR_SYSTEM:
                face = getSolarSystemView(true);
                break;
            default:
                // Return the seconds clock by default.
                face = getSecondsClock(true);
                break;
        }
        return face;
    }

    /**
     * Applies the scale factor to all clocks.
     */
    public void applyScale() {
        // Works on the cached fields rather than the list, so it always covers exactly these ten
        // views, whatever the list holds.
        this.secondsClock.setScale(scale);
        this.secondTimeClock.setScale(scale);
        this.stopwatchClock.setScale(scale);
        this.timerClock.setScale(scale);
        this.alarmClock.setScale(scale);
        this.moonPhasesView.setScale(scale);
        this.dateClock.setScale(scale);
        this.solarSystemView.setScale(scale);
        this.sunriseClock.setScale(scale);
        this.moreInfoView.setScale(scale);
    }

    /**
     * Gets the stopwatch clock.
     */
    public MyAnalogClock getStopwatchClock(boolean carouselSize) {
        // Created once with an intent for StopperSettingsActivity and no summary key, so only the
        // stopwatch getter's own calls and refreshClocks change it.
        if (this.stopwatchClock == null) {
            this.stopwatchClock = new MyAnalogClock(context);
            this.stopwatchClock.setTitle(context.getString(R.string.crono_title_stopwatch));
            this.stopwatchClock.setDescription(context.getString(R.string.crono_subtitle_stopwatch));
            this.stopwatchClock.setIntent(new Intent(context, StopperSettingsActivity.class));
        }
        if (carouselSize) {
            this.stopwatchClock.setHourDrawable(ThemeResources.of(this.context).hourHandDrawable);
            this.stopwatchClock.setRotationOffset(ThemeResources.of(this.context).rotation);
            this.stopwatchClock.setFaceDrawable(ThemeResources.of(this.context).faceDrawable);
            this.stopwatchClock.setSecondDrawable(ThemeResources.of(this.context).secondDrawable);
            this.stopwatchClock.setMinuteDrawable(ThemeResources.of(this.context).minuteDrawable);
        } else {
            this.stopwatchClock.setHourDrawable(ThemeResources.of(this.context).largeHourHandDrawable()).setFace(ThemeResources.of(this.context).largeFaceDrawable(), false).setFaceDrawable(ThemeResources.of(this.context).faceId()).setSecondDrawable(ThemeResources.of(this.context).secondId()).setMinuteDrawable(ThemeResources.of(this.context).minuteId());
        }
        return this.stopwatchClock;
    }

    /**
     * Resets the scale factor to 1.0
     */
    public void resetScale() {
        // Sets every view to 1.0f but leaves the scale field alone, so a later applyScale sets
        // 0.9f again.
        this.secondsClock.setScale(1.0f);
        this.secondTimeClock.setScale(1.0f);
        this.stopwatchClock.setScale(1.0f);
        this.timerClock.setScale(1.0f);
        this.alarmClock.setScale(1.0f);
        this.moonPhasesView.setScale(1.0f);
        this.dateClock.setScale(1.0f);
        this.solarSystemView.setScale(1.0f);
        this.sunriseClock.setScale(1.0f);
        this.moreInfoView.setScale(1.0f);

    }

    /**
     * Gets the timer clock
     */
    public MyAnalogClock getTimerClock(boolean carouselSize) {
        // The summary key set here is the same string that enableSelectedFeatures and
        // applyClockTexts look up. updateClockValues drives this clock's active state from
        // AppPreferences.isTimer.
        if (this.timerClock == null) {
            this.timerClock = new MyAnalogClock(context);
            this.timerClock.setTitle(context.getString(R.string.crono_title_timer));
            this.timerClock.setDescription(context.getString(R.string.crono_subtitle_timer));
            this.timerClock.setIntent(new Intent(context, TimerSettingsActivity.class));
            this.timerClock.setSummary("de.telvaro.smartwatch.timer");
        }
        if (carouselSize) {
            this.timerClock.setHourDrawable(ThemeResources.of(this.context).hourHandDrawable);
            this.timerClock.setRotationOffset(ThemeResources.of(this.context).rotation);
            this.timerClock.setFaceDrawable(ThemeResources.of(this.context).faceDrawable);
            this.timerClock.setSecondDrawable(ThemeResources.of(this.context).secondDrawable);
            this.timerClock.setMinuteDrawable(ThemeResources.of(this.context).minuteDrawable);
        } else {
            this.timerClock.setFace(ThemeResources.of(this.context).largeFaceDrawable(), false).setHourDrawable(ThemeResources.of(this.context).largeHourHandDrawable()).setFaceDrawable(ThemeResources.of(this.context).faceId()).setSecondDrawable(ThemeResources.of(this.context).secondId()).setMinuteDrawable(ThemeResources.of(this.context).minuteId());
        }
        return this.timerClock;
    }

    /**
     * Updates the values of the clocks, according to their settings
     */
    public void updateClockValues() {
        // Only the six views with summary keys are toggled from the preferences. The seconds,
        // stopwatch, second-time and info views are not touched here.
        timerClock.setActive(AppPreferences.isTimer(this.context));
        alarmClock.setActive(AppPreferences.isAlarm(this.context));
        dateClock.setActive(AppPreferences.isDate(this.context));
        moonPhasesView.setActive(AppPreferences.isMoonphases(this.context));
        sunriseClock.setActive(AppPreferences.isSunrise(this.context));
        solarSystemView.setActive(AppPreferences.isSolarsystem(this.context));
    }

    /**
     * Gets the alarm clock.
     */
    public MyAnalogClock getAlarmClock(boolean carouselSize) {
        // Created once with an intent for AlarmClockSettingsActivity. Alarm is the only clock in
        // this class given an overlay drawable, which it gets in both sizes.
        if (this.alarmClock == null) {
            this.alarmClock = new MyAnalogClock(context);
            this.alarmClock.setTitle(context.getString(R.string.crono_title_alarm_clock));
            this.alarmClock.setDescription(context.getString(R.string.crono_subtitle_alarm_clock));
            this.alarmClock.setIntent(new Intent(context, AlarmClockSettingsActivity.class));
            this.alarmClock.setSummary("de.telvaro.smartwatch.alarm");
        }
        if (carouselSize) {
            this.alarmClock.setHourDrawable(ThemeResources.of(this.context).hourHandDrawable);
            this.alarmClock.setRotationOffset(ThemeResources.of(this.context).rotation);
            this.alarmClock.setFaceDrawable(ThemeResources.of(this.context).faceDrawable);
            this.alarmClock.setSecondDrawable(ThemeResources.of(this.context).secondDrawable);
            this.alarmClock.setMinuteDrawable(ThemeResources.of(this.context).minuteDrawable);
            this.alarmClock.setOverlayDrawable(ThemeResources.of(this.context).overlayDrawable);
        } else {
            this.alarmClock.setFace(ThemeResources.of(this.context).largeFaceDrawable(), false).setHourDrawable(ThemeResources.of(this.context).largeHourHandDrawable()).setSecondDrawable(ThemeResources.of(this.context).secondId()).setMinuteDrawable(ThemeResources.of(this.context).minuteId()).setOverlayDrawable(ThemeResources.of(this.context).largeOverlayDrawable());
        }
        return this.alarmClock;
    }

    /**
     * Gets the Date clock.
     */
    public MyAnalogClock getDateClock(boolean carouselSize) {
        if (this.dateClock == null) {
            this.dateClock = new MyAnalogClock(context);
            this.dateClock.setTitle(context.getString(R.string.crono_title_date));
            this.dateClock.setDescription(context.getString(R.string.crono_subtitle_date));
            // The initial gap uses the carousel margin. ClockDrawables.scaleDimension rounds the
            // pixel size times sizeFactor; for example, a 20 px margin at sizeFactor 0.85 gives
            // round(17.0) = 17.
            this.dateClock.setDateGap(ClockDrawables.scaleDimension(this.context, R.dimen.date_cronos_clock_right_margin, sizeFactor));
            this.dateClock.setSummary("de.telvaro.smartwatch.date");
        }
        if (carouselSize) {
            // Only the rotation and the face are set here. Hand drawables and the date gap keep
            // whatever the last large call set.
            this.dateClock.setRotationOffset(ThemeResources.of(this.context).rotation);
            this.dateClock.setFaceDrawable(ThemeResources.of(this.context).dateFaceDrawable);
        } else {
            // Unlike the other clocks, the date clock gets largeDateFaceDrawable() and true as the
            // second argument.
            this.dateClock.setFace(ThemeResources.of(this.context).largeDateFaceDrawable(), true).setHourDrawable(ThemeResources.of(this.context).largeHourHandDrawable()).setSecondDrawable(ThemeResources.of(this.context).secondId()).setMinuteDrawable(ThemeResources.of(this.context).minuteId());
            // The large gap uses its own margin resource with the same rounding; for example, 30
            // px at sizeFactor 0.85 gives round(25.5) = 26.
            this.dateClock.setDateGap(ClockDrawables.scaleDimension(this.context, R.dimen.date_large_clock_right_margin, sizeFactor));
        }
        return this.dateClock;
    }

    /**
     * Gets the sunrise clock.
     */
    public MyAnalogClock getSunriseClock(boolean carouselSize) {
        // Sunrise uses its own rotation offset, its own face and a sun drawable, and it sets no
        // seconds hand. Its times are filled in by refreshClocks through updateSunTimes.
        if (this.sunriseClock == null) {
            this.sunriseClock = new MyAnalogClock(context);
            this.sunriseClock.setTitle(context.getString(R.string.crono_title_sunrise_sunset));
            this.sunriseClock.setDescription(context.getString(R.string.crono_subtitle_sunrise_sunset));
            this.sunriseClock.setSummary("de.telvaro.smartwatch.sunrise");
        }
        if (carouselSize) {
            this.sunriseClock.setHourDrawable(ThemeResources.of(this.context).hourHandDrawable);
            this.sunriseClock.setRotationOffset(ThemeResources.of(this.context).sunriseRotation);
            this.sunriseClock.setFaceDrawable(ThemeResources.of(this.context).sunriseFaceDrawable);
            this.sunriseClock.setMinuteDrawable(ThemeResources.of(this.context).minuteDrawable);
            this.sunriseClock.setSunDrawable(ThemeResources.of(this.context).sunDrawable);
        } else {
            this.sunriseClock.setFace(ThemeResources.of(this.context).largeSunriseFaceDrawable(), false).setHourDrawable(ThemeResources.of(this.context).largeHourHandDrawable()).setMinuteDrawable(ThemeResources.of(this.context).minuteId()).setSunDrawable(ThemeResources.of(this.context).largeSunDrawable());
        }
        return this.sunriseClock;
    }

    /**
     * Gets the More info view.
     */
    public AnimatedDrawableView getMoreInfoView(boolean carouselSize) {
        // The info view is built from a primary and a secondary drawable rather than from hands.
        // It has an intent for InfoSettingsActivity but no summary key, and its label comes from
        // the same string resource the moon phases view uses.
        if (this.moreInfoView == null) {
            this.moreInfoView = new AnimatedDrawableView(context);
            this.moreInfoView.setTitle(context.getString(R.string.crono_title_more_info));
            this.moreInfoView.setDescription(context.getString(R.string.crono_subtitle_more_info));
            this.moreInfoView.setIntent(new Intent(context, InfoSettingsActivity.class));
            this.moreInfoView.setLabel(context.getResources().getString(R.string.crono_funcion_label_info));
        }
        if (carouselSize) {
            this.moreInfoView.setPrimaryDrawable(ThemeResources.of(this.context).moreInfoPrimary);
            this.moreInfoView.setSecondaryDrawable(ThemeResources.of(this.context).moreInfoSecondary);
        } else {
            // The large variant reuses largeFaceDrawable() as its primary drawable, the same large
            // face the clocks receive through setFace.
            this.moreInfoView.setPrimaryDrawable(ThemeResources.of(this.context).largeFaceDrawable(), false).setSecondaryDrawable(ThemeResources.of(this.context).largeMoreInfoSecondary());
        }
        return this.moreInfoView;
    }

    /**
     * Gets the moon phases view.
     */
    public MoonPhaseView getMoonPhasesView(boolean carouselSize) {
        // Created once with a label and a summary key but no settings intent. Its active state
        // follows AppPreferences.isMoonphases through updateClockValues.
        if (this.moonPhasesView == null) {
            this.moonPhasesView = new MoonPhaseView(context);
            this.moonPhasesView.setTitle(context.getString(R.string.crono_title_moon_phases));
            this.moonPhasesView.setDescription(context.getString(R.string.crono_subtitle_moon_phases));
            this.moonPhasesView.setLabel(context.getResources().getString(R.string.crono_funcion_label_info));
            this.moonPhasesView.setSummary("de.telvaro.smartwatch.moonphases");
        }
        // Base and backdrop are set first. updateMoonPhase then recomputes the phase, so
        // getPhaseIcon below reads the current phase before the overlay is picked.
        if (carouselSize) {
            this.moonPhasesView.setBaseDrawable(ThemeResources.of(this.context).moonBase);
            this.moonPhasesView.setBackdropDrawable(ThemeResources.of(this.context).moonBackground);
            this.moonPhasesView.updateMoonPhase();
            // Maps the phases to overlay drawables moonPhase1 to moonPhase8, with number 5 skipped
            // because full moon clears the overlay. An icon value that matches no case leaves the
            // previous overlay in place.
            switch (this.moonPhasesView.getPhaseIcon()) {
                case MoonPhaseView.PHASE_NEW:
                    moonPhasesView.setPhaseDrawable(ThemeResources.of(this.context).moonPhase1);
                    break;
                case MoonPhaseView.PHASE_WAXING_CRESCENT:
                    moonPhasesView.setPhaseDrawable(ThemeResources.of(this.context).moonPhase2);
                    break;
                case MoonPhaseView.PHASE_FIRST_QUARTER:
                    moonPhasesView.setPhaseDrawable(ThemeResources.of(this.context).moonPhase3);
                    break;
                case MoonPhaseView.PHASE_WAXING_GIBBOUS:
                    moonPhasesView.setPhaseDrawable(ThemeResources.of(this.context).moonPhase4);
                    break;
                case MoonPhaseView.PHASE_FULL:
                    // The full moon has no overlay drawable; the base and backdrop alone show it.
                    moonPhasesView.setPhaseDrawable(null);
                    break;
                case MoonPhaseView.PHASE_WANING_GIBBOUS:
                    moonPhasesView.setPhaseDrawable(ThemeResources.of(this.context).moonPhase6);
                    break;
                case MoonPhaseView.PHASE_LAST_QUARTER:
                    moonPhasesView.setPhaseDrawable(ThemeResources.of(this.context).moonPhase7);
                    break;
                case MoonPhaseView.PHASE_WANING_CRESCENT:
                    moonPhasesView.setPhaseDrawable(ThemeResources.of(this.context).moonPhase8);
                    break;

                default:
                    break;
            }
        } else {
            // The large variant follows the same phase mapping with the large drawables, so the
            // phase is recomputed on every getter call in either size.
            this.moonPhasesView.setBaseDrawable(ThemeResources.of(this.context).largeMoonBase());
            this.moonPhasesView.setBackdropDrawable(ThemeResources.of(this.context).largeMoonBackground());
            this.moonPhasesView.updateMoonPhase();
            switch (this.moonPhasesView.getPhaseIcon()) {
                case MoonPhaseView.PHASE_NEW:
                    moonPhasesView.setPhaseDrawable(ThemeResources.of(this.context).largeMoonPhase1());
                    break;
                case MoonPhaseView.PHASE_WAXING_CRESCENT:
                    moonPhasesView.setPhaseDrawable(ThemeResources.of(this.context).largeMoonPhase2());
                    break;
                case MoonPhaseView.PHASE_FIRST_QUARTER:
                    moonPhasesView.setPhaseDrawable(ThemeResources.of(this.context).largeMoonPhase3());
                    break;
                case MoonPhaseView.PHASE_WAXING_GIBBOUS:
                    moonPhasesView.setPhaseDrawable(ThemeResources.of(this.context).largeMoonPhase4());
                    break;
                case MoonPhaseView.PHASE_FULL:
                    moonPhasesView.setPhaseDrawable(null);
                    break;
                case MoonPhaseView.PHASE_WANING_GIBBOUS:
                    moonPhasesView.setPhaseDrawable(ThemeResources.of(this.context).largeMoonPhase6());
                    break;
                case MoonPhaseView.PHASE_LAST_QUARTER:
                    moonPhasesView.setPhaseDrawable(ThemeResources.of(this.context).largeMoonPhase7());
                    break;
                case MoonPhaseView.PHASE_WANING_CRESCENT:
                    moonPhasesView.setPhaseDrawable(ThemeResources.of(this.context).largeMoonPhase8());
                    break;

                default:
                    break;
            }
        }
        return this.moonPhasesView;
    }

    /**
     * Gets the solar system view.
     */
    public SolarDialView getSolarSystemView(boolean carouselSize) {
        // Created once with a summary key and no intent. Each call sets the face, bezel, backdrop,
        // overlay, eight hands and a center dot for the requested size.
        if (this.solarSystemView == null) {
            this.solarSystemView = new SolarDialView(context);
            this.solarSystemView.setTitle(context.getString(R.string.crono_title_solar_system));
            this.solarSystemView.setDescription(context.getString(R.string.crono_subtitle_solar_system));
            this.solarSystemView.setSummary("de.telvaro.smartwatch.solarsystem");
        }
        if (carouselSize) {
            // The carousel face reuses moreInfoPrimary, the same theme drawable as the info view's
            // primary. The large face comes from largeSolarFace() instead.
            this.solarSystemView.setFace(ThemeResources.of(this.context).moreInfoPrimary);
            this.solarSystemView.setBezel(ThemeResources.of(this.context).solarBezel);
            this.solarSystemView.setBackdrop(ThemeResources.of(this.context).solarBackdrop);
            this.solarSystemView.setOverlay(ThemeResources.of(this.context).solarOverlay);
            this.solarSystemView.setHand1(ThemeResources.of(this.context).hand1);
            this.solarSystemView.setHand2(ThemeResources.of(this.context).hand2);
            this.solarSystemView.setHand3(ThemeResources.of(this.context).hand3);
            this.solarSystemView.setHand4(ThemeResources.of(this.context).hand4);
            this.solarSystemView.setHand5(ThemeResources.of(this.context).hand5);
            this.solarSystemView.setHand6(ThemeResources.of(this.context).hand6);
            this.solarSystemView.setHand7(ThemeResources.of(this.context).hand7);
            this.solarSystemView.setHand8(ThemeResources.of(this.context).hand8);
            this.solarSystemView.setCenterDot(ThemeResources.of(this.context).centerDot);
        } else {
            this.solarSystemView.setFace(ThemeResources.of(this.context).largeSolarFace());
            this.solarSystemView.setBezel(ThemeResources.of(this.context).largeSolarBezel());
            this.solarSystemView.setBackdrop(ThemeResources.of(this.context).largeSolarBackdrop());
            this.solarSystemView.setOverlay(ThemeResources.of(this.context).largeSolarOverlay());
            this.solarSystemView.setHand1(ThemeResources.of(this.context).largeHand1());
            this.solarSystemView.setHand2(ThemeResources.of(this.context).largeHand2());
            this.solarSystemView.setHand3(ThemeResources.of(this.context).largeHand3());
            this.solarSystemView.setHand4(ThemeResources.of(this.context).largeHand4());
            this.solarSystemView.setHand5(ThemeResources.of(this.context).largeHand5());
            this.solarSystemView.setHand6(ThemeResources.of(this.context).largeHand6());
            this.solarSystemView.setHand7(ThemeResources.of(this.context).largeHand7());
            this.solarSystemView.setHand8(ThemeResources.of(this.context).largeHand8());
            this.solarSystemView.setCenterDot(ThemeResources.of(this.context).largeCenterDot());
        }
        return this.solarSystemView;
    }

    /**
     * Refreshes all clocks.
     */
    public void refreshClocks(boolean carouselSize) {
        // Updates the live values of seven views. The seconds clock, info view and solar system
        // view are not refreshed here.
        this.secondTimeClock.showOffsetTime();
        this.stopwatchClock.showStopwatch();
        this.timerClock.showTimer();
        this.alarmClock.showFixedTime();
        this.dateClock.showDate(true);
        // Only enabled providers are asked. The result may be null and is passed to updateSunTimes
        // unchanged.
        Location l = findLastKnownLocation(true);
        this.sunriseClock.updateSunTimes(l);
        // carouselSize picks the variant: true the plain values, false the large ones. The
        // getter already recomputes the phase, so it is computed twice here.
        getMoonPhasesView(carouselSize).updateMoonPhase();

    }

    /**
     * Stops every clock of the collection.
     */
    public void pause() {
        // Walks the slot-ordered list and casts each element. Every element buildClockList adds is
        // a type that getClock returns as a ComplicationView, so the cast holds for all ten.
        for (Object clock : this.clocks) {
            ((ComplicationView) clock).stop();
        }
    }

    /**
     * Starts every clock of the collection again.
     */
    public void resume() {
        // Starts the views again in slot order. It does not check whether pause ran first.
        for (Object clock : this.clocks) {
            ((ComplicationView) clock).start();
        }
    }

}

/*
 * Persists settings and clock state as key/value pairs in the context's default SharedPreferences
 * through static get/set pairs. Each call opens the store via getPreferences, reads or writes a
 * single key and, for writes, commits synchronously. The class itself keeps no state, so values
 * survive restarts and all callers in one app see the same data. Reads fall back to a fixed
 * default when a key was never written. Beyond clamping negative timer values to 0 on write, the
 * only logic is in getScale, which computes and caches a display scale, and getTimerEndTime, which
 * hides end times already past.
 */
package de.telvaro.smartwatch.preferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import de.telvaro.smartwatch.R;

public class AppPreferences {

    public static final int maxItems = 10;



    /**
     * These strings are the names under which values are persisted; changing one leaves the old
     * entry behind and makes reads fall back to their default on existing installs.
     */
    private static final String KEY_WALLPAPER_INDEX = "WALLPAPER_CRONOS_INDEX";
    private static final String KEY_SCALE = "APPLICATION_SCALE";
    private static final String KEY_FIRST_START = "APPLICATION_FIRST_START";
    private static final String KEY_PROGRESS_ON_SPLASH = "APPLICATION_PROGRESS_ON_SPLASH";
    private static final String KEY_LAUNCH_COUNTER = "APPLICATION_LAUNCH_COUNTER";

    /*
     * Stopper
     */
    private static final String KEY_STOPPER_ELAPSED = "stopper_time_elapsed";
    private static final String KEY_STOPPER_START = "stopper_start_time";

    private static final String KEY_TIMER_TIME_LEFT = "timer_time_left";
    private static final String KEY_TIMER_END_TIME = "timer_end_time";
    private static final String KEY_TIMER_PLAY_TIME = "TIMER_PLAY_TIME";

    private static final String KEY_SECOND_TIME_HOURS_RATIO = "SECOND_TIME_HOURS_RATIO";
    private static final String KEY_SECOND_TIME_MINUTES_RATIO = "SECOND_TIME_MINUTES_RATIO";
    private static final String KEY_ALARM_CLOCK_END_TIME = "ALARM_CLOCK_END_TIME";

    private static final String KEY_DATE_ACTIVATED = "DATE_ACTIVATED";

    private static final boolean debugEnabled = false;


    /**
     * Returns 0 when no index has been stored yet.
     */
    public static int getWallpaperIndex(Context context) {
        SharedPreferences preferences = getPreferences(context);
        return preferences.getInt(KEY_WALLPAPER_INDEX, 0);
    }

    /**
     * commit() writes to storage before returning, so a read right after this call sees the new
     * index.
     */
    public static void setWallpaperIndex(int index, Context context) {
        SharedPreferences mySharedPreferences = getPreferences(context);
        SharedPreferences.Editor editor = mySharedPreferences.edit();
        editor.putInt(KEY_WALLPAPER_INDEX, index);
        editor.commit();
    }

    /**
     * Stored as given, so a negative elapsed value is kept and read back unchanged.
     */
    public static void setStopperElapsed(long stopperElapsed, Context context) {
        SharedPreferences mySharedPreferences = getPreferences(context);
        SharedPreferences.Editor editor = mySharedPreferences.edit();
        editor.putLong(KEY_STOPPER_ELAPSED, stopperElapsed);
        editor.commit();

    }

    /**
     * Defaults to true, so this returns true on every launch until setFirstStart(false, ...) has
     * been committed.
     */
    public static boolean isFirstStart(Context context) {
        SharedPreferences preferences = getPreferences(context);
        return preferences.getBoolean(KEY_FIRST_START, true);
    }

    public static void setFirstStart(boolean firstStart, Context context) {

        SharedPreferences mySharedPreferences = getPreferences(context);
        SharedPreferences.Editor editor = mySharedPreferences.edit();
        editor.putBoolean(KEY_FIRST_START, firstStart);
        editor.commit();

    }

    /**
     * Returns a cached display scale; on the first call it computes the scale from the screen size
     * and the indicator drawable's width and stores it under KEY_SCALE.
     */
    public static float getScale(Context context) {

        SharedPreferences preferences = getPreferences(context);
        float scale = preferences.getFloat(KEY_SCALE, 0);
        // 0 doubles as the "not computed yet" marker, because getFloat returns it for a missing
        // key; a scale that came out as 0 would be recomputed on every call.
        if (scale == 0) {

            int screenHeight = 0;
            int screenWidth = 0;

            DisplayMetrics metrics = new DisplayMetrics();
            (((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay()).getMetrics(metrics);
            screenHeight = metrics.heightPixels;
            screenWidth = metrics.widthPixels;

            // The intrinsic width of the indicator drawable is the reference size the scale is
            // measured against.
            int indicatorsWidth = context.getResources().getDrawable(R.drawable.lc_indicators).getIntrinsicWidth();
            // Taking the smaller of height and width gives the same result in portrait and
            // landscape.
            int min = (Math.min(screenHeight, screenWidth));
            // Math.round(float) yields an int, so size is a whole pixel count: a 1080-pixel short
            // side gives 1080 * 0.88 = 950.4, rounded to 950.
            float size = Math.round(min * .88f);
            // The cap at 1 means the drawable is only shrunk, never enlarged: with size 950, a
            // width of 1200 gives about 0.79, while 800 gives 1.19 and is capped to 1. A width of
            // 0 gives Infinity, which the cap also turns into 1.
            scale = Math.min(size / indicatorsWidth, 1f);

            // Caching means later calls skip the display query; no method here overwrites
            // KEY_SCALE, so the first result is kept even if the display changes.
            SharedPreferences mySharedPreferences = getPreferences(context);
            SharedPreferences.Editor editor = mySharedPreferences.edit();
            editor.putFloat(KEY_SCALE, scale);
            editor.commit();

        }
        return scale;
    }

    public static boolean isProgressOnSplash(Context context) {
        SharedPreferences preferences = getPreferences(context);
        return preferences.getBoolean(KEY_PROGRESS_ON_SPLASH, true);
    }

    public static void setProgressOnSplash(boolean progress, Context context) {

        SharedPreferences mySharedPreferences = getPreferences(context);
        SharedPreferences.Editor editor = mySharedPreferences.edit();
        editor.putBoolean(KEY_PROGRESS_ON_SPLASH, progress);
        editor.commit();
    }


    /**
     * Defaults to 1, not 0, so a launch counter that was never written reads as 1.
     */
    public static int getLaunchCounter(Context context) {
        SharedPreferences preferences = getPreferences(context);
        return preferences.getInt(KEY_LAUNCH_COUNTER, 1);
    }

    public static void setLaunchCounter(int counter, Context context) {
        SharedPreferences mySharedPreferences = getPreferences(context);
        SharedPreferences.Editor editor = mySharedPreferences.edit();
        editor.putInt(KEY_LAUNCH_COUNTER, counter);
        editor.commit();
    }

    public static long getStopperElapsed(Context context) {
        SharedPreferences preferences = getPreferences(context);
        return preferences.getLong(KEY_STOPPER_ELAPSED, 0);
    }


    /**
     * Returns 0 both when no start time was stored and when 0 itself was stored, so the two cases
     * cannot be told apart here.
     */
    public static long getStopperStart(Context context) {
        SharedPreferences preferences = getPreferences(context);
        return preferences.getLong(KEY_STOPPER_START, 0);
    }

    public static void setStopperStart(long time, Context context) {
        SharedPreferences preferences = getPreferences(context);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putLong(KEY_STOPPER_START, time);
        editor.commit();

    }



    /**
     * Negative input is stored as 0; for example, -250 becomes 0 while 4000 is kept as 4000.
     */
    public static void setTimerTimeLeft(long timeLeft, Context context) {
        SharedPreferences preferences = getPreferences(context);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putLong(KEY_TIMER_TIME_LEFT, timeLeft < 0 ? 0 : timeLeft);
        editor.commit();

    }

    /**
     * The return type is the boxed Long, but the value comes from the primitive getLong, so it is
     * never null; a missing key gives 0.
     */
    public static Long getTimerTimeLeft(Context context) {
        SharedPreferences preferences = getPreferences(context);
        return preferences.getLong(KEY_TIMER_TIME_LEFT, 0);
    }


    public static void setSecondTimeHoursRatio(int hoursRatio, Context context) {

        SharedPreferences preferences = getPreferences(context);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(KEY_SECOND_TIME_HOURS_RATIO, hoursRatio);
        editor.commit();
    }

    public static int getSecondTimeHoursRatio(Context context) {

        SharedPreferences preferences = getPreferences(context);
        return preferences.getInt(KEY_SECOND_TIME_HOURS_RATIO, 0);
    }


    public static int getSecondTimeMinutesRatio(Context context) {

        SharedPreferences preferences = getPreferences(context);
        return preferences.getInt(KEY_SECOND_TIME_MINUTES_RATIO, 0);
    }


    public static void setSecondTimeMinutesRatio(int minutesRatio, Context context) {

        SharedPreferences preferences = getPreferences(context);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(KEY_SECOND_TIME_MINUTES_RATIO, minutesRatio);
        editor.commit();
    }

    /**
     * Boxed like getTimerTimeLeft and never null; unlike getTimerEndTime, a time already in the
     * past is returned as stored.
     */
    public static Long getAlarmClockEndTime(Context context) {

        SharedPreferences preferences = getPreferences(context);
        return preferences.getLong(KEY_ALARM_CLOCK_END_TIME, 0);
    }

    /**
     * No clamping: negative times are written as given.
     */
    public static void setAlarmClockEndTime(long alarmClockEndTime, Context context) {

        SharedPreferences preferences = getPreferences(context);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putLong(KEY_ALARM_CLOCK_END_TIME, alarmClockEndTime);
        editor.commit();

    }


    /**
     * KEY_DATE_ACTIVATED is a different key from KEY_DATE, so setDate and isDate neither change
     * nor read this flag; it defaults to false.
     */
    public static boolean isDateActivated(Context context) {
        SharedPreferences preferences = getPreferences(context);
        return preferences.getBoolean(KEY_DATE_ACTIVATED, false);
    }

    /*
    * Timer
    */
    public static void setTimerPlayTime(long time, Context context) {
        // Negative play times are stored as 0, matching the other timer setters.
        SharedPreferences mySharedPreferences = getPreferences(context);
        SharedPreferences.Editor editor = mySharedPreferences.edit();
        editor.putLong(KEY_TIMER_PLAY_TIME, time < 0 ? 0 : time);
        editor.commit();
    }

    public static long getTimerPlayTime(Context context) {
        SharedPreferences preferences = getPreferences(context);
        return preferences.getLong(KEY_TIMER_PLAY_TIME, 0);
    }

    /**
     * Negative end times are stored as 0, the same value getTimerEndTime reports for a missing
     * key.
     */
    public static void setTimerEndTime(long time, Context context) {
        SharedPreferences mySharedPreferences = getPreferences(context);
        SharedPreferences.Editor editor = mySharedPreferences.edit();
        editor.putLong(KEY_TIMER_END_TIME, time < 0 ? 0 : time);
        editor.commit();
    }

    /**
     * Compares the stored time with System.currentTimeMillis(), so any end time already passed
     * reads as 0.
     */
    public static long getTimerEndTime(Context context) {
        SharedPreferences preferences = getPreferences(context);
        long endTime = preferences.getLong(KEY_TIMER_END_TIME, 0);
        // The comparison is strictly less-than: with now at 5000, a stored 4999 gives 0 while 5000
        // is returned. The entry is not removed, so every call re-checks it against the clock.
        if (endTime < System.currentTimeMillis()) {
            return 0;
        }
        return endTime;
    }

    public static void setDateActivated(boolean dateActivated, Context context) {
        SharedPreferences mySharedPreferences = getPreferences(context);
        SharedPreferences.Editor editor = mySharedPreferences.edit();
        editor.putBoolean(KEY_DATE_ACTIVATED, dateActivated);
        editor.commit();
    }

    /* Helper */

    private static SharedPreferences getPreferences(Context context) {
        // Every method routes through here, so they all share the one default preferences file of
        // the context's package, whichever Context instance is passed.
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    /* **************************************************************************************** */

    private final static String KEY_ALARM = "application_alarm";
    /**
     * Feature toggle keys; each is read with a default of false and written by exactly one setter
     * below.
     */
    private final static String KEY_DATE = "application_date";
    private final static String KEY_MOONPHASES = "application_moonphases";
    private final static String KEY_SOLARSYSTEM = "application_solarsystem";
    private final static String KEY_SUNRISE = "application_sunrise";
    private final static String KEY_TIMER = "application_timer";


    /* Alarm */
    public static boolean isAlarm(Context context) {
        // Defaults to false until setAlarm stores true.
        SharedPreferences preferences = getPreferences(context);
        return preferences.getBoolean(KEY_ALARM, false);
    }

    public static void setAlarm(boolean alarm, Context context) {
        SharedPreferences mySharedPreferences = getPreferences(context);
        SharedPreferences.Editor editor = mySharedPreferences.edit();
        editor.putBoolean(KEY_ALARM, alarm);
        editor.commit();
    }

    /* Date */
    public static boolean isDate(Context context) {
        // Reads KEY_DATE, which is independent of isDateActivated's key, and defaults to false.
        SharedPreferences preferences = getPreferences(context);
        return preferences.getBoolean(KEY_DATE, false);
    }

    public static void setDate(boolean date, Context context) {
        SharedPreferences mySharedPreferences = getPreferences(context);
        SharedPreferences.Editor editor = mySharedPreferences.edit();
        editor.putBoolean(KEY_DATE, date);
        editor.commit();
    }

    /* Moonphases */
    public static boolean isMoonphases(Context context) {
        SharedPreferences preferences = getPreferences(context);
        return preferences.getBoolean(KEY_MOONPHASES, false);
    }

    public static void setMoonphases(boolean moonpahses, Context context) {
        SharedPreferences mySharedPreferences = getPreferences(context);
        SharedPreferences.Editor editor = mySharedPreferences.edit();
        editor.putBoolean(KEY_MOONPHASES, moonpahses);
        editor.commit();
    }

    /* Solarsystem */
    public static boolean isSolarsystem(Context context) {
        SharedPreferences preferences = getPreferences(context);
        return preferences.getBoolean(KEY_SOLARSYSTEM, false);
    }

    public static void setSolarsystem(boolean solarsystem, Context context) {
        SharedPreferences mySharedPreferences = getPreferences(context);
        SharedPreferences.Editor editor = mySharedPreferences.edit();
        editor.putBoolean(KEY_SOLARSYSTEM, solarsystem);
        editor.commit();
    }

    /* Sunrise */
    public static boolean isSunrise(Context context) {
        SharedPreferences preferences = getPreferences(context);
        return preferences.getBoolean(KEY_SUNRISE, false);
    }

    public static void setSunrise(boolean sunrise, Context context) {
        SharedPreferences mySharedPreferences = getPreferences(context);
        SharedPreferences.Editor editor = mySharedPreferences.edit();
        editor.putBoolean(KEY_SUNRISE, sunrise);
        editor.commit();
    }

    /* Timer */
    public static boolean isTimer(Context context) {
        // KEY_TIMER is a boolean toggle, separate from the long timer values stored under the
        // timer_* and TIMER_PLAY_TIME keys; it defaults to false.
        SharedPreferences preferences = getPreferences(context);
        return preferences.getBoolean(KEY_TIMER, false);
    }

    public static void setTimer(boolean timer, Context context) {
        SharedPreferences mySharedPreferences = getPreferences(context);
        SharedPreferences.Editor editor = mySharedPreferences.edit();
        editor.putBoolean(KEY_TIMER, timer);
        editor.commit();
    }

}

/*
 * Draws an analog dial whose hands show the wall clock, a shifted zone, a fixed alarm time, a
 * stopwatch, a countdown timer, or a 24-hour day with a sunlight wedge. Each show method, and
 * updateSunTimes, sets mode, loads its inputs (mostly from AppPreferences) and runs applyTime
 * once. Later, updateTime reads a fresh DurationParts for the same mode and feeds it through
 * applyTime again. applyTime turns hours, minutes and seconds into fractional hand positions plus
 * an optional progress arc, and onDraw rotates each hand drawable about the view center by those
 * positions. Drawable bounds are recomputed only on a frame after updateTime or a size change sets
 * needsRedraw, and a face drawable must be set before the first draw.
 */
package de.telvaro.smartwatch.view;

import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.os.Handler;
import android.text.format.Time;
import android.util.AttributeSet;
import android.util.Log;

import app.ui.fonts.FontCache;
import de.telvaro.smartwatch.R;
import de.telvaro.smartwatch.preferences.AppPreferences;
import de.telvaro.smartwatch.scroll.ClockDrawables;
import de.telvaro.smartwatch.scroll.DurationParts;
import de.telvaro.smartwatch.scroll.MoonDataProvider;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.TimeUnit;

public class MyAnalogClock extends ComplicationView {

    private static final String TAG = MyAnalogClock.class.getSimpleName();
    /**
     * Values for mode. updateTime picks its time source from mode; MODE_DAY and MODE_SUN are not
     * matched there, so they read the wall clock like MODE_CLOCK.
     */
    private static final int MODE_CLOCK = 0;
    private static final int MODE_TIMER = 1;
    private static final int MODE_STOPWATCH = 2;
    private static final int MODE_FIXED_TIME = 3;
    private static final int MODE_TIMEZONE = 4;
    private static final int MODE_DAY = 5;
    private static final int MODE_SUN = 6;
    private Calendar calendar;
    Bitmap bitmap;
    private Context context;
    private Drawable faceDrawable;
    private int faceWidth;
    private int faceHeight;
    private Paint arcPaint;
    private RectF arcRect;

    private Paint sunPaint;
    private RectF sunRect;
    private Time time;
    private boolean attached;

    private boolean smooth;

    private Drawable hourDrawable;
    private Drawable minuteDrawable;
    private Drawable secondDrawable;
    private Drawable overlayDrawable;
    private Drawable frameDrawable;
    private Drawable dateDrawable;
    private Drawable sunDrawable;

    /**
     * Each text is drawn only while it is non-null; the setters return this so calls can be
     * chained.
     */
    private String topText, middleText, bottomText;

    private Paint titlePaint;
    private Rect titleBounds;
    private Paint subtitlePaint;
    private Rect subtitleBounds;

    /**
     * Hand positions in dial units: seconds and minutes on a 0..60 scale, hours on a 0..12 scale,
     * or 0..24 on the sun dial. The start value -1 marks "not set yet", so the first applyTime
     * snaps to the real time instead of stepping toward it.
     */
    private float secondsPosition, minutesPosition, hoursPosition;
    private int arcInset, sunRadius;
    /**
     * Value of the progress wedge drawn from 12 o'clock; any value of 0 or less hides it. It is on
     * a 12-hour scale when arcInHours is set and on a 60-unit scale otherwise.
     */
    private float arcValue;

    /**
     * Sunrise and sunset as fractional hours, e.g. 6:30 is 6.5; the sun wedge is drawn only while
     * both are nonzero.
     */
    private float sunriseHour, sunsetHour;
    private boolean arcInHours;
    /**
     * When set, the hour hand turns once per 24 hours, to match the sun wedge.
     */
    private boolean sunTwentyFourHour;

    /**
     * When false, onDraw draws no face and applies no scale to the canvas.
     */
    private boolean scaleFace;
    private boolean hourVisible;
    private boolean minuteVisible;
    private boolean secondVisible;
    private boolean dateEnabled;

    private float scale;
    private int rotationOffset;
    private int mode;
    private int hourOffset;
    private int minuteOffset;
    /**
     * Shared millisecond value whose meaning depends on mode: an absolute time for the fixed-time
     * mode, elapsed time of a paused stopwatch, or remaining time of a paused timer.
     */
    private long timeMillis;
    /**
     * Wall-clock end of a running timer, or 0 when the timer is not running.
     */
    private long timerEndMillis;
    /**
     * Wall-clock start of a running stopwatch, or 0 when it is paused or cleared.
     */
    private long stopwatchStartMillis;

    /**
     * Values the hands should reach. applyTime sets these, and positions move toward them: seconds
     * and hours jump, minutes may step.
     */
    private float targetSeconds;
    private float targetMinutes;
    private float targetHours;
    private int dateGap;
    long lastTickMillis;

    private long framesPerSecond;
    private long frameDelayMillis;
    private Handler frameHandler;
    private Runnable frameTicker;
    /**
     * Day of month the date drawable was built for. It stays 0 until showDate runs, which keeps
     * updateTime from rebuilding the date.
     */
    private int lastDay;
    /**
     * Set by updateTime and onSizeChanged; onDraw consumes it to decide whether drawable bounds
     * need recomputing.
     */
    private boolean needsRedraw;
    private final Handler handler;

    private long deadlineMillis;

    public MyAnalogClock(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public MyAnalogClock(Context context) {
        this(context, null);
    }

    public MyAnalogClock(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        rotationOffset = 0;
        mode = MODE_CLOCK;

        handler = new Handler();
        targetSeconds = -1;
        targetMinutes = -1;
        targetHours = -1;
        secondsPosition = targetSeconds;
        minutesPosition = targetMinutes;
        hoursPosition = targetHours;
        arcValue = -1;

        sunriseHour = 0;
        sunsetHour = 0;

        arcInHours = false;
        sunTwentyFourHour = false;
        scaleFace = true;

        // Each visibility flag follows whether its hand drawable is already set; the hand setters
        // switch them on.
        hourVisible = hourDrawable != null;
        minuteVisible = minuteDrawable != null;
        secondVisible = secondDrawable != null;
        dateEnabled = false;

        scale = 1f;
        framesPerSecond = 60;
        // Integer division gives 1000 / 60 = 16 ms between ticks.
        frameDelayMillis = 1000 / framesPerSecond;
        lastDay = 0;
        frameHandler = new Handler();
        frameTicker = new ClockTickRunnable(this);

        smooth = true;

        arcRect = new RectF();
        arcPaint = new Paint();
        // ARGB colour with alpha 0x64, so the progress wedge is partly transparent over the face.
        arcPaint.setColor(0x6400FF00);
        arcPaint.setFlags(Paint.ANTI_ALIAS_FLAG);

        sunRect = new RectF();
        sunPaint = new Paint();
        sunPaint.setColor(0x64C1B600);
        sunPaint.setFlags(Paint.ANTI_ALIAS_FLAG);

        // Title text
        int titleTextSize = this.context.getResources().getDimensionPixelSize(R.dimen.clock_face_title_size);
        float titleScale = AppPreferences.getScale(this.context);
        titleTextSize = Math.round(titleTextSize * titleScale);
        // Rounds an odd scaled size up to the next even number, e.g. 15 becomes 16; even sizes
        // stay as they are.
        if (titleTextSize % 2 > 0)
            titleTextSize += 1;
        Typeface typeface = FontCache.load(context, "fonts/HelveticaNeue.ttf");

        titlePaint = new Paint();
        titlePaint.setColor(this.context.getResources().getColor(R.color.white_text_color));
        titlePaint.setTextAlign(Paint.Align.CENTER);
        titlePaint.setTextSize(titleTextSize);
        titlePaint.setTypeface(typeface);
        titlePaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        titleBounds = new Rect();

        // Subtitle text
        int textSize = this.context.getResources().getDimensionPixelSize(R.dimen.clock_face_subtitle_size);
        float scale = AppPreferences.getScale(this.context);
        textSize = Math.round(textSize * scale);
        if (textSize % 2 > 0)
            textSize += 1;

        subtitlePaint = new Paint();
        subtitlePaint.setColor(this.context.getResources().getColor(R.color.white_text_color));
        subtitlePaint.setTextAlign(Paint.Align.CENTER);
        subtitlePaint.setTextSize(textSize);
        subtitlePaint.setTypeface(typeface);
        subtitlePaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        subtitleBounds = new Rect();

        time = new Time();
        calendar = Calendar.getInstance();

        if (faceDrawable != null) {
            faceWidth = faceDrawable.getIntrinsicWidth();
            faceHeight = faceDrawable.getIntrinsicHeight();
        }
        Log.d(TAG, "MyAnalogClock(" + faceWidth + "," + faceHeight + ")");
    }

    /**
     * Converts one DurationParts into hand positions and wedge state. With update set and smooth
     * on, the minute hand creeps toward its target instead of jumping. The show methods pass false
     * so the dial lands at once on the first value.
     */
    private void applyTime(DurationParts parts, boolean update) {
        int hours = parts.hours;
        int minutes = parts.minutes;
        int seconds = parts.seconds;
        int millis = parts.millis;
        // With smooth on, the millisecond fraction is added, e.g. 12 s 500 ms gives 12.5, so the
        // second hand sweeps instead of ticking.
        float secondValue = smooth ? seconds + millis / 1000f : seconds;
        targetSeconds = secondValue;
        secondsPosition = targetSeconds;
        targetMinutes = minutes;
        targetHours = hours;
        // The minute hand steps 0.2 per call while behind its target. At 4 with target 5 it goes
        // 4.2, 4.4 and so on, and snaps to 5 on the first call where it is no longer behind. A
        // target below the position, such as the wrap from 59 to 0, jumps at once.
        if (minutesPosition < targetMinutes) {
            if (update && smooth) {
                minutesPosition += 0.2f;
            }
            else {
                minutesPosition = targetMinutes;
            }
        }
        else {
            minutesPosition = targetMinutes;
        }

        // The hour hand carries the minute fraction, e.g. 3:30 gives 3.5.
        hoursPosition = hours + minutes / 60f;

        // A position still negative here is the -1 start value, possibly nudged by the 0.2 step,
        // so it is replaced with the real value.
        if (minutesPosition < 0) {
            targetMinutes = minutesPosition = minutes;
        }
        if (secondsPosition < 0) {
            targetSeconds = secondsPosition = seconds;
        }
        if (hoursPosition < 0) {
            targetHours = hoursPosition = hours;
        }

        // Timer and stopwatch show a duration. The second hand is always shown, and the wedge
        // takes the largest nonzero unit: seconds, then minutes, then whole hours. For example, 1
        // h 30 min shows the hour and minute hands and a 1.5-hour wedge.
        if (mode == MODE_TIMER || mode == MODE_STOPWATCH) {
            hourVisible = false;
            minuteVisible = false;
            secondVisible = true;
            arcInHours = false;
            arcValue = -1;

            if (secondsPosition > 0) {
                arcValue = secondsPosition;
            }

            if (minutesPosition > 0) {
                arcValue = minutesPosition;
                minuteVisible = true;
            }

            // At a whole hour with zero minutes, the minute hand is parked at 60, which is the
            // same top position as 0, and stays visible beside the hour hand.
            if (minutesPosition == 0 && hoursPosition > 0) {
                minutesPosition = 60;
                minuteVisible = true;
            }

            // Only a full hour switches the wedge to hours, so 0 h 59 min stays on the 60-minute
            // scale.
            if (Math.floor(hoursPosition) > 0) {
                arcValue = hoursPosition;
                hourVisible = true;
                arcInHours = true;
            }
        }
        else {
            // Clock-style modes never draw the progress wedge.
            arcValue = -1;
        }
    }

    /**
     * Wall-clock time in the default time zone, to the millisecond.
     */
    private DurationParts getCurrentTime() {
        calendar = Calendar.getInstance();
        int hours = calendar.get(Calendar.HOUR_OF_DAY);
        int minutes = calendar.get(Calendar.MINUTE);
        int seconds = calendar.get(Calendar.SECOND);
        int millis = calendar.get(Calendar.MILLISECOND);
        DurationParts parts = new DurationParts();
        parts.hours = hours;
        parts.minutes = minutes;
        parts.seconds = seconds;
        parts.millis = millis;
        return parts;
    }

    /**
     * Wall clock shifted by the stored hour and minute offsets, for a second time zone.
     */
    private DurationParts getOffsetTime() {
        calendar = Calendar.getInstance();
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);

        // The minutes carry into the hour; one wrap is applied per field, so sums must stay within
        // -24..47 hours and -60..119 minutes; e.g. 22 + 3 gives 1.
        int hours = hour + hourOffset + Math.floorDiv(minute + minuteOffset, 60);
        if (hours > 23)
            hours -= 24;
        if (hours < 0)
            hours += 24;

        // Minutes wrap on their own while the carry already went into hours, e.g. 50 + 20 gives 10
        // minutes and one extra hour.
        int minutes = minute + minuteOffset;
        if (minutes > 59)
            minutes -= 60;
        if (minutes < 0)
            minutes += 60;

        DurationParts parts = new DurationParts();
        parts.hours = hours;
        parts.minutes = minutes;
        parts.seconds = calendar.get(Calendar.SECOND);
        parts.millis = calendar.get(Calendar.MILLISECOND);
        return parts;
    }

    /**
     * Splits timeMillis into local clock fields. A value of 0 or less falls back to millisecond 0,
     * read in the local time zone.
     */
    private DurationParts getFixedTime() {

        long millis = 0;

        if (timeMillis > 0) {
            millis = timeMillis;
        }

        calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);

        DurationParts parts = new DurationParts();
        parts.hours = calendar.get(Calendar.HOUR_OF_DAY);
        parts.minutes = calendar.get(Calendar.MINUTE);
        parts.seconds = calendar.get(Calendar.SECOND);
        parts.millis = calendar.get(Calendar.MILLISECOND);

        return parts;
    }

    /**
     * A running stopwatch measures now minus its start; a paused one uses the stored elapsed time;
     * with neither set the duration is 0.
     */
    private DurationParts getStopwatchTime() {
        long diff = 0;
        if (stopwatchStartMillis > 0) {
            diff = System.currentTimeMillis() - stopwatchStartMillis;
        }
        else {
            if (timeMillis > 0) {
                diff = timeMillis;
            }
        }

        // A start later than the current clock, e.g. after the clock was set back, gives a
        // negative duration, which shows as zero.
        if (diff < 0) {
            diff = 0;
        }

        // Splits the duration into fields. For example, 90,500 ms gives 0 h, then 1 min, then 30 s
        // from the 30,500 ms left after that minute, and 500 ms.
        int hours = (int) TimeUnit.MILLISECONDS.toHours(diff);
        int minutes = (int) TimeUnit.MILLISECONDS.toMinutes(diff - TimeUnit.HOURS.toMillis(hours));
        int seconds = (int) TimeUnit.MILLISECONDS.toSeconds(diff - TimeUnit.MINUTES.toMillis(minutes));
        int millis = (int) TimeUnit.MILLISECONDS.toMillis(diff % 1000);

        DurationParts times = new DurationParts();
        times.hours = hours;
        times.minutes = minutes;
        times.seconds = seconds;
        times.millis = millis;

        return times;
    }

    /**
     * Re-reads the current mode's source and applies it with smoothing, then marks bounds for
     * recomputing on the next draw. Only the fixed-time, stopwatch, timer and zone modes have
     * their own source; every other mode uses the wall clock.
     */
    final void updateTime() {

        DurationParts duration;
        if (mode == MODE_FIXED_TIME) {
            duration = getFixedTime();
        }
        else if (mode == MODE_STOPWATCH) {
            duration = getStopwatchTime();
        }
        else if (mode == MODE_TIMER) {
            duration = getTimerTime();
        }
        else if (mode == MODE_TIMEZONE) {
            duration = getOffsetTime();
        }
        else {
            duration = getCurrentTime();
        }

        // After showDate has set lastDay, a change in day of month rebuilds the date drawable for
        // the new day.
        if (dateEnabled && lastDay > 0) {
            calendar = Calendar.getInstance();
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            if (day != lastDay) {
                dateDrawable = ClockDrawables.createDateDrawable(context, day);
            }
        }

        applyTime(duration, true);
        needsRedraw = true;
    }

    /**
     * Re-arms the tick one frame later. A tick already pending is dropped first, so ticks do not
     * pile up beside the one onDraw arms.
     */
    final void scheduleNextTick() {
        frameHandler.removeCallbacks(frameTicker);
        frameHandler.postDelayed(frameTicker, frameDelayMillis);
    }

    /**
     * Arms the tick loop again after {@link #stop()}.
     */
    @Override
    public void start() {
        scheduleNextTick();
    }

    /**
     * Halts the tick loop until the next start or draw.
     */
    @Override
    public void stop() {
        frameHandler.removeCallbacks(frameTicker);
    }

    @Override
    public void reset() {
    }

    public MyAnalogClock setMiddleText(String text) {
        middleText = text;
        return this;
    }

    public MyAnalogClock setBottomText(String text) {
        bottomText = text;
        return this;
    }

    public MyAnalogClock setTopText(String text) {
        topText = text;
        return this;
    }

    /**
     * The intrinsic size read here is what onMeasure sizes the view from, so a null drawable fails
     * at once. allowScale controls whether onDraw draws the face and applies scale.
     */
    public MyAnalogClock setFace(Drawable drawable, boolean allowScale) {
        faceDrawable = drawable;
        faceWidth = faceDrawable.getIntrinsicWidth();
        faceHeight = faceDrawable.getIntrinsicHeight();
        scaleFace = allowScale;
        return this;
    }

    /**
     * Loads the face from a resource and leaves scaleFace unchanged, unlike setFace.
     */
    public MyAnalogClock setFaceDrawable(int resource) {
        faceDrawable = context.getResources().getDrawable(resource);
        faceWidth = faceDrawable.getIntrinsicWidth();
        faceHeight = faceDrawable.getIntrinsicHeight();
        return this;
    }

    public MyAnalogClock setFaceDrawable(Drawable drawable) {
        return setFace(drawable, true);
    }

    /**
     * Any hand setter makes its hand visible, but in timer and stopwatch modes applyTime decides
     * visibility again on every call.
     */
    public MyAnalogClock setSecondDrawable(int resource) {
        secondDrawable = context.getResources().getDrawable(resource);
        secondVisible = true;
        return this;
    }

    public MyAnalogClock setMinuteDrawable(int resource) {
        minuteDrawable = context.getResources().getDrawable(resource);
        minuteVisible = true;
        return this;
    }

    public MyAnalogClock setHourDrawable(int resource) {
        hourDrawable = context.getResources().getDrawable(resource);
        hourVisible = true;
        return this;
    }

    public MyAnalogClock setSecondDrawable(Drawable drawable) {
        secondDrawable = drawable;
        secondVisible = true;
        return this;
    }

    public MyAnalogClock setMinuteDrawable(Drawable drawable) {
        minuteDrawable = drawable;
        minuteVisible = true;
        return this;
    }

    public MyAnalogClock setHourDrawable(Drawable drawable) {
        hourDrawable = drawable;
        hourVisible = true;
        return this;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public void setRotationOffset(int degrees) {
        rotationOffset = degrees;
    }

    public MyAnalogClock setOverlayDrawable(Drawable drawable) {
        overlayDrawable = drawable;
        return this;
    }

    public MyAnalogClock setFrameDrawable(Drawable drawable) {
        frameDrawable = drawable;
        return this;
    }

    public void setSmooth(boolean smooth) {
        this.smooth = smooth;
    }

    public void setDateGap(int gap) {
        dateGap = gap;
    }

    public MyAnalogClock setSunDrawable(Drawable drawable) {
        sunDrawable = drawable;
        return this;
    }

    /**
     * Loads today's sunrise and sunset for the location, or for fixed fallback coordinates when
     * location is null. It then switches the dial to the 24-hour sun mode.
     */
    public void updateSunTimes(Location location) {

        // Default coordinates used when no location is available
        double latitude = 51.116347;
        double longitude = 17.047832;
        if (location != null) {
            latitude = location.getLatitude();
            longitude = location.getLongitude();
        }

        HashMap<String, Date> dateHashMap = MoonDataProvider.getSunTimes(new Date(), latitude, longitude);
        Iterator<String> iterator = dateHashMap.keySet().iterator();

        calendar = Calendar.getInstance();
        int hour;
        int minute;
        while (iterator.hasNext()) {
            String key = iterator.next().toString();
            calendar = Calendar.getInstance();
            calendar.setTimeInMillis(dateHashMap.get(key).getTime());
            hour = calendar.get(Calendar.HOUR_OF_DAY);
            minute = calendar.get(Calendar.MINUTE);

            // Only the sunrise and sunset keys are stored; other keys in the map are only logged.
            // When the view is not active, fixed 6:00 and 20:00 replace the computed times.
            if (key.equals("sunrise")) {
                if (!isActive()) {
                    hour = 6;
                    minute = 0;
                }
                sunriseHour = hour + minute / 60f;
            }
            else {
                if (key.equals("sunset")) {
                    if (!isActive()) {
                        hour = 20;
                        minute = 0;
                    }
                    sunsetHour = hour + minute / 60f;
                }
            }
            Log.i(TAG, key + " " + hour + " : " + minute + " - " + dateHashMap.get(key).toString());
        }

        // The 24-hour hour-hand layout is switched on here, so the hour hand shares the dial with
        // the sun wedge.
        sunTwentyFourHour = true;
        mode = MODE_SUN;
    }

    @Override
    public void refresh(boolean force) {
    }

    /**
     * Builds the date badge for today and remembers the day so that updateTime can notice a
     * change. The dial then runs as a plain clock in MODE_DAY.
     */
    public void showDate(boolean enabled) {
        calendar = Calendar.getInstance();
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        dateDrawable = ClockDrawables.createDateDrawable(context, day);
        dateEnabled = enabled;
        lastDay = day;
        mode = MODE_DAY;
    }

    public void showCurrentTime() {
        applyTime(getCurrentTime(), false);
    }

    /**
     * Loads the countdown state. An inactive view shows a paused 1,200,000 ms (20 minutes) preview
     * instead of the stored timer.
     */
    public void showTimer() {
        long end = 0;
        long ms = 0;

        if (isActive()) {
            end = AppPreferences.getTimerEndTime(context);
            ms = AppPreferences.getTimerTimeLeft(context);
        }
        else
            ms = 1200000;

            // A stored end time means the timer is running. An end already in the past is cleared,
            // so both values are 0 and the dial shows zero. Otherwise a stored remaining time
            // means the timer is paused.
            if (end > 0) {
                timerEndMillis = end;
                if (timerEndMillis < System.currentTimeMillis()) {
                    timerEndMillis = 0;
                }
                timeMillis = 0;
            }
            else if (ms > 0) {
                timerEndMillis = 0;
                timeMillis = ms;
            }
            else {
                timerEndMillis = 0;
                timeMillis = 0;
            }
            mode = MODE_TIMER;
            applyTime(getTimerTime(), false);
    }

    /**
     * Loads stopwatch state: a start time means it is running, a stored elapsed time means it is
     * paused, and with neither it shows zero.
     */
    public void showStopwatch() {
        long startedAt = AppPreferences.getStopperStart(context);
        long stoppedAt = AppPreferences.getStopperElapsed(context);

        if (startedAt > 0) {
            stopwatchStartMillis = startedAt;
            timeMillis = 0;
        }
        else if (stoppedAt > 0) {
            stopwatchStartMillis = 0;
            timeMillis = stoppedAt;
        }
        else {
            stopwatchStartMillis = 0;
            timeMillis = 0;
        }
        mode = MODE_STOPWATCH;
        applyTime(getStopwatchTime(), false);
    }

    /**
     * Stores the zone offsets that getOffsetTime adds to the wall clock on every update.
     */
    public void showOffsetTime() {
        hourOffset = AppPreferences.getSecondTimeHoursRatio(context);
        minuteOffset = AppPreferences.getSecondTimeMinutesRatio(context);
        mode = MODE_TIMEZONE;
        applyTime(getOffsetTime(), false);
    }

    /**
     * An active view shows the stored alarm time; an inactive one shows a fixed 8:00 preview.
     */
    public void showFixedTime() {

        if (isActive())
            timeMillis = AppPreferences.getAlarmClockEndTime(context);
        else {
            Calendar c = Calendar.getInstance();
            c.set(2014, Calendar.JANUARY, 1, 8, 0);
            timeMillis = c.getTimeInMillis();
        }

        mode = MODE_FIXED_TIME;
        applyTime(getFixedTime(), false);
    }

    /**
     * Remaining time of the countdown. A running timer uses its end minus now, and a paused one
     * uses the stored remainder. Anything negative is clamped to 0, so an expired timer shows zero
     * and never counts up.
     */
    public DurationParts getTimerTime() {

        long millis = 0;

        if (timerEndMillis > 0)
            millis = timerEndMillis - System.currentTimeMillis();
        else if (timeMillis > 0)
            millis = timeMillis;
        else
            millis = 0;

        if (millis < 0)
            millis = 0;

        // Same field split as the stopwatch, e.g. 150,000 ms gives 0 h, 2 min and 30 s.
        int hours = (int) TimeUnit.MILLISECONDS.toHours(millis);
        int minutes = (int) TimeUnit.MILLISECONDS.toMinutes(millis - TimeUnit.HOURS.toMillis(hours));
        int seconds = (int) TimeUnit.MILLISECONDS.toSeconds(millis - TimeUnit.MINUTES.toMillis(minutes));
        int millisecond = (int) TimeUnit.MILLISECONDS.toMillis(millis % 1000);

        DurationParts times = new DurationParts();
        times.hours = hours;
        times.minutes = minutes;
        times.seconds = seconds;
        times.millis = millisecond;

        return times;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!attached) {
            attached = true;
            IntentFilter filter = new IntentFilter();
        }
        // Primes the hand positions for the current mode before the first draw after attaching.
        updateTime();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (attached) {
            attached = false;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Bounds are recomputed only on frames after updateTime or a size change. Other frames
        // reuse the bounds each drawable already holds.
        boolean updateBounds = needsRedraw;
        if (updateBounds) {
            needsRedraw = false;
        }

        // The center of the view is the pivot for every drawable and every rotation below.
        int width = getRight() - getLeft();
        int height = getBottom() - getTop();
        int centerX = width / 2;
        int centerY = height / 2;

        // The face is required here even when scaleFace is false, because its intrinsic size
        // positions the date, wedge and texts.
        Drawable faceDrawable = this.faceDrawable;
        int intrinsicWidth = faceDrawable.getIntrinsicWidth();
        int intrinsicHeight = faceDrawable.getIntrinsicHeight();

        canvas.save();

        // The scale stays on the canvas until the final restore, so everything drawn after it
        // (overlay, hands, texts and frame) is scaled together with the face.
        if (scaleFace) {
            canvas.scale(scale, scale, centerX, centerY);
            if (updateBounds) {
                faceDrawable.setBounds(centerX - (intrinsicWidth / 2), centerY - (intrinsicHeight / 2), centerX + (intrinsicWidth / 2), centerY + (intrinsicHeight / 2));
            }
            faceDrawable.draw(canvas);
        }

        if (overlayDrawable != null) {
            Drawable overlayDrawable = this.overlayDrawable;
            int overlayWidth = overlayDrawable.getIntrinsicWidth();
            int overlayHeight = overlayDrawable.getIntrinsicHeight();
            canvas.save();
            if (updateBounds) {
                overlayDrawable.setBounds(centerX - (overlayWidth / 2), centerY - (overlayHeight / 2), centerX + (overlayWidth / 2), centerY + (overlayHeight / 2));
            }
            overlayDrawable.draw(canvas);
            canvas.restore();
        }

        // The date badge sits against the right edge of the face, inset by dateGap and centered
        // vertically. For example, with center 200, face width 400, gap 10 and badge width 40, it
        // spans x 350 to 390.
        if (dateEnabled && this.dateDrawable != null) {
            canvas.save();
            Drawable dateDrawable = this.dateDrawable;
            if (updateBounds) {
                int dateDrawableWidth = dateDrawable.getIntrinsicWidth();
                int dateDrawableHeight = dateDrawable.getIntrinsicHeight();
                int left = centerX + (faceDrawable.getIntrinsicWidth() / 2) - dateGap - dateDrawableWidth;
                int right = centerX + (faceDrawable.getIntrinsicWidth() / 2) - dateGap;

                int top = centerY - (dateDrawableHeight / 2);
                int bottom = centerY + (dateDrawableHeight / 2);
                dateDrawable.setBounds(left, top, right, bottom);
            }
            dateDrawable.draw(canvas);
            canvas.restore();
        }

        // The wedge rectangle is the face circle inset on each side by a fixed fraction of the
        // face width. Width is used for both axes, so the wedge stays circular.
        if (arcValue > 0) {
            arcInset = (int) Math.round(faceDrawable.getIntrinsicWidth() * 0.0110132158590308);
            int arcLeft = centerX - (faceDrawable.getIntrinsicWidth() / 2) + arcInset;
            int arcTop = centerY - (faceDrawable.getIntrinsicWidth() / 2) + arcInset;
            int arcRight = centerX + (faceDrawable.getIntrinsicWidth() / 2) - arcInset;
            int arcBottom = centerY + (faceDrawable.getIntrinsicWidth() / 2) - arcInset;

            canvas.save();
            // Sweep clockwise from 12 o'clock, e.g. 15 minutes gives 90 degrees and 1.5 hours
            // gives 45 degrees.
            float arcSweepAngle = arcInHours ? arcValue / 12f * 360 : arcValue / 60f * 360;

            arcRect.set(arcLeft, arcTop, arcRight, arcBottom);
            canvas.drawArc(arcRect, -90, arcSweepAngle, true, arcPaint);
            canvas.restore();
        }

        // drawArc measures from 3 o'clock, while the 24-hour hour hand rotates (h - 12) / 24 * 360
        // from its drawable's rest position. The 18-hour shift is that rotation minus 90 degrees.
        // For example, sunrise 6.0 starts at -180 degrees, and sunset 20.0 adds a sweep of 210
        // degrees.
        if (sunriseHour != 0 && sunsetHour != 0) {

            canvas.save();
            float startAngle = (sunriseHour - 18) / 24f * 360;
            float sweepAngle = (sunsetHour - sunriseHour) / 24f * 360;

            if (this.sunDrawable != null) {
                sunRadius = this.sunDrawable.getIntrinsicWidth() / 2;
            }
            sunRect.set(centerX - sunRadius, centerY - sunRadius, centerX + sunRadius, centerY + sunRadius);
            canvas.drawArc(sunRect, startAngle, sweepAngle, true, sunPaint);
            canvas.restore();

            if (this.sunDrawable != null) {
                canvas.save();
                Drawable sunDrawable = this.sunDrawable;
                if (updateBounds) {
                    int sunDrawableWidth = sunDrawable.getIntrinsicWidth();
                    int sunDrawableHeight = sunDrawable.getIntrinsicHeight();
                    int left = centerX - (sunDrawableWidth / 2);
                    int right = centerX + (sunDrawableWidth / 2);

                    int top = centerY - (sunDrawableHeight / 2);
                    int bottom = centerY + (sunDrawableHeight / 2);
                    sunDrawable.setBounds(left, top, right, bottom);
                }
                sunDrawable.draw(canvas);
                canvas.restore();
            }
        }

        if (this.topText != null) {
            int topTextX = centerX;
            // The top text baseline sits a quarter of the face height above center, and the middle
            // text a fifth above center.
            int topTextY = (centerY)-(faceDrawable.getIntrinsicHeight() / 4);
            titlePaint.getTextBounds(this.topText, 0, this.topText.length(), titleBounds);
            canvas.drawText(this.topText, topTextX, topTextY, titlePaint);
        }

        if (this.middleText != null) {
            int middleTextX = centerX;
            int middleTextY = (centerY)-(faceDrawable.getIntrinsicHeight() / 5);
            subtitlePaint.getTextBounds(this.middleText, 0, this.middleText.length(), subtitleBounds);
            canvas.drawText(this.middleText, middleTextX, middleTextY, subtitlePaint);
        }

        if (this.bottomText != null) {
            int bottomTextX = centerX;
            subtitlePaint.getTextBounds(this.bottomText, 0, this.bottomText.length(), subtitleBounds);
            // The bottom text is placed 1.25 of its own measured height below the middle text's
            // baseline, which is why its bounds are measured before drawing.
            float bottomTextY = (centerY)-(faceDrawable.getIntrinsicHeight() / 5) + (1.25f * subtitleBounds.height());
            canvas.drawText(this.bottomText, bottomTextX, bottomTextY, subtitlePaint);
        }


        // Hands are drawn after the face, wedge and texts, in hour, minute, second order, so the
        // second hand lies on top; the frame drawn afterwards covers them all.
        if (hourVisible) {
            canvas.save();
            float angle;
            float hours = hoursPosition;
            if (sunTwentyFourHour) {
                hours = hours - 12;
            }

            // On a 12-hour dial 3.5 gives 105 degrees. On the 24-hour dial the 12-hour shift puts
            // noon at rest, e.g. 14.5 gives 37.5 degrees.
            angle = (sunTwentyFourHour) ? hours / 24f * 360 : hours / 12f * 360;

            canvas.rotate(angle, centerX, centerY);
            Drawable hourDrawable = this.hourDrawable;
            if (updateBounds) {
                int hourDrawableWidth = hourDrawable.getIntrinsicWidth();
                int hourDrawableHeight = hourDrawable.getIntrinsicHeight();
                int left = centerX - (hourDrawableWidth / 2);
                int right = centerX + (hourDrawableWidth / 2);

                int top = centerY - (hourDrawableHeight / 2);
                int bottom = centerY + (hourDrawableHeight / 2);
                hourDrawable.setBounds(left, top, right, bottom);
            }
            hourDrawable.draw(canvas);
            canvas.restore();
        }

        if (minuteVisible) {
            canvas.save();
            // 60 dial units make a full turn, e.g. 15 gives 90 degrees, and the parked value 60
            // gives 360 degrees.
            float angle = (minutesPosition / 60) * 360;
            canvas.rotate(angle, centerX, centerY);
            Drawable minuteDrawable = this.minuteDrawable;
            if (updateBounds) {
                int minuteDrawableWidth = minuteDrawable.getIntrinsicWidth();
                int minuteDrawableHeight = minuteDrawable.getIntrinsicHeight();
                int left = centerX - (minuteDrawableWidth / 2);
                int right = centerX + (minuteDrawableWidth / 2);

                int top = centerY - (minuteDrawableHeight / 2);
                int bottom = centerY + (minuteDrawableHeight / 2);
                minuteDrawable.setBounds(left, top, right, bottom);
            }
            minuteDrawable.draw(canvas);
            canvas.restore();
        }

        if (secondVisible) {
            canvas.save();
            // A smooth value such as 12.5 gives 75 degrees, so the second hand moves between whole
            // seconds.
            float angle = (secondsPosition / 60) * 360;
            canvas.rotate(angle, centerX, centerY);
            Drawable secondsDrawable = this.secondDrawable;
            if (updateBounds) {
                int secondsDrawableWidth = secondsDrawable.getIntrinsicWidth();
                int secondsDrawableHeight = secondsDrawable.getIntrinsicHeight();
                int left = centerX - (secondsDrawableWidth / 2);
                int right = centerX + (secondsDrawableWidth / 2);

                int top = centerY - (secondsDrawableHeight / 2);
                int bottom = centerY + (secondsDrawableHeight / 2);
                secondsDrawable.setBounds(left, top, right, bottom);
            }
            secondsDrawable.draw(canvas);
            canvas.restore();
        }

        if (this.frameDrawable != null) {
            canvas.save();
            Drawable frameDrawable = this.frameDrawable;
            if (updateBounds) {
                int drawableWidth = frameDrawable.getIntrinsicWidth();
                int drawableHeight = frameDrawable.getIntrinsicHeight();
                int left = centerX - (drawableWidth / 2);
                int right = centerX + (drawableWidth / 2);

                int top = centerY - (drawableHeight / 2);
                int bottom = centerY + (drawableHeight / 2);
                frameDrawable.setBounds(left, top, right, bottom);
            }
            frameDrawable.draw(canvas);
            canvas.restore();
        }

        // Pops the outermost save, which undoes the face scale before the next frame.
        canvas.restore();

        // Every draw re-arms the tick one frame later, so the loop runs as long as the view keeps
        // drawing.
        frameHandler.postDelayed(frameTicker, frameDelayMillis);
    }

    /**
     * Measures the view at the face's intrinsic size, shrunk evenly to fit the tighter of the two
     * limits. For example, a 400 by 400 face with at most 300 by 500 allowed gives scale 0.75 and
     * a 300 by 300 request.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthAllowed = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightAllowed = MeasureSpec.getSize(heightMeasureSpec);

        float widthScale = widthMode == MeasureSpec.UNSPECIFIED || widthAllowed >= faceWidth ? 1 : (float) widthAllowed / faceWidth;
        float heightScale = heightMode == MeasureSpec.UNSPECIFIED || heightAllowed >= faceHeight ? 1 : (float) heightAllowed / faceHeight;
        float scale = Math.min(widthScale, heightScale);

        // resolveSize lets an exact parent size override the scaled face size; with no face set,
        // both requests are 0.
        int measuredWidth = resolveSize((int) (faceWidth * scale), widthMeasureSpec);
        int measuredHeight = resolveSize((int) (faceHeight * scale), heightMeasureSpec);
        setMeasuredDimension(measuredWidth, measuredHeight);
    }

    @Override
    protected void onSizeChanged(int newWidth, int newHeight, int oldWidth, int oldHeight) {
        super.onSizeChanged(newWidth, newHeight, oldWidth, oldHeight);
        Log.d(TAG, "onSizeChanged(" + newWidth + "," + newHeight + "," + oldWidth + "," + oldHeight + ")");
        // A new size moves the center, so every drawable's bounds must be recomputed on the next
        // draw.
        needsRedraw = true;
    }
}

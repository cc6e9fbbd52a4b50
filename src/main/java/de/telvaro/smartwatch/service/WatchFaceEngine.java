package de.telvaro.smartwatch.service;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import de.telvaro.smartwatch.R;
import de.telvaro.smartwatch.preferences.AppPreferences;
import de.telvaro.smartwatch.scroll.ClockCollection;
import de.telvaro.smartwatch.scroll.ClockDrawables;
import de.telvaro.smartwatch.scroll.ThemeResources;
import de.telvaro.smartwatch.view.ComplicationView;
import de.telvaro.smartwatch.view.MyAnalogClock;
import de.telvaro.smartwatch.view.SolarDialView;

/**
 * Draws the watch face on the wallpaper canvas.
 */
class WatchFaceEngine extends WallpaperService.Engine {

    final MyWallpaperService wallpaperService;

    /**
     * Field initializers run right after wallpaperService.super(), so handler and frameCallback
     * already exist when they are used below.
     */
    public WatchFaceEngine(MyWallpaperService wallpaperService) {
        // Engine is an inner class of WallpaperService, so it needs the service as outer instance
        wallpaperService.super();
        this.wallpaperService = wallpaperService;

        // The first frame runs only when the looper handles this post, after the constructor
        // returns. If that happens before onSurfaceChanged, drawing centers on 0, 0.
        handler.post(frameCallback);

        background = ThemeResources.getInstance(wallpaperService.getApplicationContext()).getBackgroundDrawable();

        Drawable shadow = ThemeResources.getInstance(wallpaperService.getApplicationContext()).shadow;
        Drawable face = ThemeResources.getInstance(wallpaperService.getApplicationContext()).getFaceDrawable();
        // As on the main screen, the carousel window starts 0.0515625 of the face height below
        // the face's top. Example: a face 320 px tall gives round(16.5) - 160 = -143.
        int shadowTop = Math.round(0.0515625f * face.getIntrinsicHeight()) - face.getIntrinsicHeight() / 2;
        // The shadow height is halved with integer division before Math.round, so 107 gives 53.
        // With the example above, windowOffset = -90, the centre of the window.
        windowOffset = shadowTop + Math.round((shadow.getIntrinsicHeight() / 2));

        clock = new MyAnalogClock(wallpaperService.getApplicationContext());

        clock.setFaceDrawable(ThemeResources.getInstance(wallpaperService.getApplicationContext()).getFaceDrawable())
                .setHourDrawable(ThemeResources.getInstance(wallpaperService.getApplicationContext()).getHourDrawable())
                .setMinuteDrawable(ThemeResources.getInstance(wallpaperService.getApplicationContext()).getMinuteDrawable())
                .setFrameDrawable(ThemeResources.getInstance(wallpaperService.getApplicationContext()).getFrameDrawable());
        clock.showCurrentTime();

        clock.setTopText("Circles");
        clock.setMiddleText("Smartwatch Face");
        clock.setBottomText("Company");

        scale = AppPreferences.getScale(wallpaperService.getApplicationContext());

        clocks = new ClockCollection(wallpaperService.getApplicationContext());
        complicationView = clocks.getClockVariant(AppPreferences.getWallpaperIndex(wallpaperService.getApplicationContext()));

        lastFrameTime = System.currentTimeMillis();
    }

    private final Handler handler = new Handler();

    private final Runnable frameCallback = new FrameTickRunnable(this);
    /**
     * True if the wallpaper is visible. Otherwise false.
     */
    private boolean visible = true;
    /**
     * Desired wallpaper frame rate in fps.
     */
    private long frameRate = 60;
    /**
     * Desired wallpaper frame delay in ms.
     */
    private long frameDelayMillis = 1000 / frameRate;

    private boolean isPaused = false;

    /**
     * Horizontal center of the watch face.
     */
    int centerX;

    /**
     * Vertical center of the watch face.
     */
    int centerY;

    MyAnalogClock clock;

    Drawable background;

    int windowOffset;

    ComplicationView complicationView;

    private float scale;

    ClockCollection clocks;

    private long lastFrameTime;

    /**
     * Draws a frame on the surface.
     */
    final void drawFrame() {

        long now = System.currentTimeMillis() - lastFrameTime;

        SurfaceHolder holder = getSurfaceHolder();

        now = System.currentTimeMillis() - lastFrameTime;
        Canvas canvas = null;
        try {
            // lockCanvas returns null while no surface is ready. That frame is skipped, but the
            // next one is still scheduled.
            canvas = holder.lockCanvas();
            now = System.currentTimeMillis() - lastFrameTime;
            if (canvas != null) {
                drawContent(canvas);
                now = System.currentTimeMillis() - lastFrameTime;
            }
        } finally {
            // Posting in finally releases the canvas even if drawContent throws; otherwise the
            // surface stays locked.
            if (canvas != null) {
                holder.unlockCanvasAndPost(canvas);
                now = System.currentTimeMillis() - lastFrameTime;
            }
        }

        // Drops any pending tick before queuing the next, so this path leaves one delayed tick
        // behind while visible and none once hidden.
        handler.removeCallbacks(frameCallback);
        if (visible) {
            handler.postDelayed(frameCallback, frameDelayMillis);
        }
        lastFrameTime = System.currentTimeMillis();
    }

    /**
     * Draws the black background, the background drawable and the complication view
     * above the center, then the clock on top, all centered on the surface.
     */
    private void drawContent(Canvas canvas) {
        canvas.drawColor(Color.BLACK);

        if (background != null) {
            canvas.save();
            canvas.translate(centerX, centerY);
            Drawable drawable = background;

            int width = drawable.getIntrinsicWidth();
            int height = drawable.getIntrinsicHeight();
            // Integer halves center the drawable on the translated origin. An odd width such as
            // 101 gives -50..50, which is one pixel narrower.
            drawable.setBounds(-(width / 2), -(height / 2), width / 2, height / 2);
            drawable.draw(canvas);
            canvas.restore();
        }

        canvas.save();
        // windowOffset moves the complication view above the face center, into the window of the
        // face, by the shadow-based offset computed in the constructor.
        canvas.translate(centerX, centerY + windowOffset);
        complicationView.draw(canvas);
        canvas.restore();

        canvas.save();
        canvas.translate(centerX, centerY);
        clock.draw(canvas);
        canvas.restore();
    }

    @Override
    public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {

        // Example: a 1080 x 1920 surface gives a center of 540, 960.
        centerX = width / 2;
        centerY = height / 2;
        super.onSurfaceChanged(holder, format, width, height);
    }

    @Override
    public void onVisibilityChanged(boolean isVisible) {
        visible = isVisible;
        // If the wallpaper is visible, start drawing.
        // Otherwise, stop drawing.
        if (visible) {

            // Preferences are re-read each time the face becomes visible, so changed settings show
            // up on the next return.
            if (AppPreferences.isDateActivated(wallpaperService.getApplicationContext())) {
                clock.showDate(true);
                clock.setDateGap(ClockDrawables.scaleDimension(wallpaperService.getApplicationContext(), R.dimen.date_large_clock_right_margin, scale));
                clock.setFaceDrawable(ThemeResources.getInstance(wallpaperService.getApplicationContext()).getDateFaceDrawable());
            } else {
                clock.showDate(false);
                clock.setFaceDrawable(ThemeResources.getInstance(wallpaperService.getApplicationContext()).getFaceDrawable());
            }
            clock.showCurrentTime();

            complicationView = clocks.getClockVariant(AppPreferences.getWallpaperIndex(wallpaperService.getApplicationContext()));

            clocks.refreshClocks (true);

            complicationView.getLeft();

            if (complicationView instanceof SolarDialView) {
                ((SolarDialView) complicationView).refresh();
            }

            // Restarts the loop; drawFrame keeps re-posting itself while visible stays true.
            handler.postDelayed(frameCallback, frameDelayMillis);

        } else {
            // Stops the loop. A tick that is already running will not re-post either, because
            // visible is now false. The clocks' own ticks stop too; the next frame arms them again.
            handler.removeCallbacks(frameCallback);
            clock.stop();
            complicationView.stop();
        }
    }

}

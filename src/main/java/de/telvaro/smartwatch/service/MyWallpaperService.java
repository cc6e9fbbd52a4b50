package de.telvaro.smartwatch.service;

import android.service.wallpaper.WallpaperService;

/**
 * Live wallpaper service that draws the watch face.
 */
public class MyWallpaperService extends WallpaperService {



    /**
     * Each call returns a fresh engine with its own frame loop.
     */
    @Override
    public Engine onCreateEngine() {
        return new WatchFaceEngine(this);
    }

}

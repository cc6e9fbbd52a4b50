/*
 * Handler tick: each run draws one engine frame, and drawFrame re-posts it while visible.
 */
package de.telvaro.smartwatch.service;

class FrameTickRunnable implements Runnable {
    final WatchFaceEngine engine;

    FrameTickRunnable(WatchFaceEngine engine) {
        this.engine = engine;
    }

    @Override
    public void run() {
        engine.drawFrame();
    }
}

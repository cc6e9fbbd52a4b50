package de.telvaro.smartwatch.view;

/**
 * Runnable updates the clock view by time
 */
class ClockTickRunnable implements Runnable
{
    final MyAnalogClock clock;

    ClockTickRunnable(MyAnalogClock clock)
    {
        this.clock = clock;
    }

    /**
     * Updates clock time, redraws the view and schedules next view update tick
     */
    @Override
    public void run()
    {
        MyAnalogClock clock = this.clock;
        // The time is updated before invalidate so that the redraw shows it. Scheduling last keeps
        // the tick loop running on each run.
        clock.updateTime();
        clock.invalidate();
        clock.scheduleNextTick();
    }
}

package de.telvaro.smartwatch.view;

/**
 * Runnable that moves the hands of a solar dial one animation frame on
 */
class SolarDialTicker implements Runnable
{
    final SolarDialView dial;

    SolarDialTicker(SolarDialView dial)
    {
        this.dial = dial;
    }

    /**
     * Moves the hands; the dial posts this runnable again until they reach their targets
     */
    @Override
    public void run()
    {
        this.dial.animateHands();
    }
}

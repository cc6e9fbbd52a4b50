package de.telvaro.smartwatch.view;

/**
 * Special Runnable, which causes only view invalidation
 */
class ViewInvalidator implements Runnable
{
    /**
     * Invalidates the view it was created for. That view's onDraw reposts this runnable, which
     * keeps the frame loop running.
     */
    final AnimatedDrawableView view;

    ViewInvalidator(AnimatedDrawableView view)
    {
        this.view = view;
    }

    /**
     * Causes the View to be repainted
     */
    public void run()
    {
        this.view.invalidate();
    }
}

package de.telvaro.smartwatch.activity;

class MainAnimationRunnable implements Runnable {
    final MainActivity activity;

    MainAnimationRunnable(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Both fades last 500 ms. Their listeners tie the hint's visibility and the swipeHintShown
        // flag to them.
        activity.fadeIn.setDuration( 500 );
        activity.fadeOut.setDuration( 500 );

        activity.fadeIn.setAnimationListener( new MainAnimationStartListener( this ) );
        activity.fadeOut.setAnimationListener( new MainAnimationEndListener( this ) );

        // Skips the fade-in when the hint has already faded in.
        if (!activity.swipeHintShown) {
            activity.swipeHint.startAnimation( activity.fadeIn );
        }
    }
}

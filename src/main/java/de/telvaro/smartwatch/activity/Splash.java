/*
 * Shows the scaled splash face, and shows the progress bar only when a stored flag asks for it,
 * clearing that flag at once. It then starts a preload task with its dialog turned off.
 */
package de.telvaro.smartwatch.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import app.dialog.BaseDialogActivity;
import app.dialog.DialogTask;
import de.telvaro.smartwatch.R;
import de.telvaro.smartwatch.preferences.AppPreferences;
import de.telvaro.smartwatch.scroll.ClockDrawables;

public class Splash extends BaseDialogActivity {
    private float scale;
    private ImageView faceImage;
    private ImageView overlayImage;

    private ImageView backArrow;

    private ProgressBar progressBar;
    private FrameLayout container;
    /**
     * Built by the field initialiser, so the task already exists when onCreate configures and
     * starts it.
     */
    private DialogTask preloadTask = new SplashPreloadTask(this);

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result for request code 333 finishes the splash as well; every result still reaches
        // the base class.
        if (requestCode == 333) {
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.splash);
       scale = AppPreferences.getScale(this);

        faceImage = (ImageView) findViewById(R.id.splash_large_clock_face);
        faceImage.setImageDrawable(ClockDrawables.loadScaledDrawable(R.drawable.lc_splash, this, scale, true));

        progressBar = (ProgressBar) findViewById(R.id.splash_progress);

        // The flag is cleared as soon as it is read, so the bar appears on only one launch each
        // time the flag is set.
        if (AppPreferences.isProgressOnSplash(this)) {
            progressBar.setVisibility(View.VISIBLE);
            AppPreferences.setProgressOnSplash(false, this);
        } else {
            progressBar.setVisibility(View.GONE);
        }
        // The dialog is turned off before startTask, so the preload runs behind the splash face
        // alone.
        preloadTask.setShowDialog(false);
        startTask(preloadTask);
    }
}

/*
 * Drives the splash screen's timed effects from a CountDownTimer. Each tick derives the elapsed
 * time, shows delayedView once more than 2000 ms have passed, and sets the alpha of fadeInText and
 * fadeOutView. On finish it clears the activity's timerRunning flag before calling
 * onTimerFinished, so that method sees the timer as stopped.
 */
package app.trains;

import android.os.CountDownTimer;
import android.view.View;

import com.telbevex.pakrail1.SplashActivity;

public class SplashTimer extends CountDownTimer {
    public final SplashActivity activity;
    public final int totalMillis;
    public final int fadeInDuration;
    public final int fadeOutDuration;

    public SplashTimer(SplashActivity activity,
                       long millisInFuture,
                       long countDownInterval,
                       int totalMillis,
                       int fadeInDuration,
                       int fadeOutDuration) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
        this.totalMillis = totalMillis;
        this.fadeInDuration = fadeInDuration;
        this.fadeOutDuration = fadeOutDuration;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        int remainingMillis = (int) millisUntilFinished;
        // totalMillis must be the same total as the timer's countdown length for elapsed to start near
        // zero.
        int elapsed = totalMillis - remainingMillis;
        if (elapsed > 2000) {
            activity.delayedView.setVisibility(View.VISIBLE);
        }
        // The alpha stays at or below zero until elapsed reaches 40% of fadeInDuration; e.g. with
        // a fadeInDuration of 1000, 900 ms elapsed gives 0.5.
        activity.fadeInText.setAlpha((float) (((float) elapsed / fadeInDuration) - .4));
        // The alpha climbs from 0 to 1.0 over the last fadeOutDuration milliseconds.
        activity.fadeOutView.setAlpha(1.0F - (float) remainingMillis / fadeOutDuration);
    }

    @Override
    public void onFinish() {
        activity.timerRunning = false;
        activity.onTimerFinished();
    }
}

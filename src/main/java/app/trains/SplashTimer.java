package app.trains;

import android.os.CountDownTimer;
import android.view.View;

import com.telbevex.pakrail1.SplashActivity;

public class SplashTimer extends CountDownTimer {
    public final SplashActivity activity;
    public final int dur;
    public final int fadeInDuration;
    public final int fadeOutDuration;

    public SplashTimer(SplashActivity activity,
                       long dur,
                       long shortDuration,
                       int durationMillis,
                       int fadeInDuration,
                       int fadeOutDuration) {
        super(dur, shortDuration);
        this.activity = activity;
        this.dur = durationMillis;
        this.fadeInDuration = fadeInDuration;
        this.fadeOutDuration = fadeOutDuration;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        int revMillis = (int) millisUntilFinished;
        // dur must be the same total as the timer's countdown length for elapsed to start near
        // zero.
        int elapsed = dur - revMillis;
        if (elapsed > 2000) {
            activity.delayedView.setVisibility(View.VISIBLE);
        }
        // The offset keeps the text transparent until elapsed reaches 40% of fadeInDuration.
        activity.fadeInText.setAlpha((float) (((float) elapsed / fadeInDuration) - .4));
        // The alpha climbs from 0 to 1.0 over the last fadeOutDuration milliseconds.
        activity.fadeOutView.setAlpha(1.0F - (float) revMillis / fadeOutDuration);
    }

    @Override
    public void onFinish() {
        // Cleared before the callback so onTimerFinished sees the timer as stopped.
        activity.timerRunning = false;
        activity.onTimerFinished();
    }
}

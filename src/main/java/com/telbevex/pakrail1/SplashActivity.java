package com.telbevex.pakrail1;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import app.callback.Marker;
import app.data.SnapshotListener;
import app.data.SyncManager;
import app.data.TrainHelper;
import app.trains.SplashExitListener;
import app.trains.SplashTimer;

/**
 * Launcher: brings the tables up to date while the splash runs, then opens the home screen once
 * both the data and the timer are done. The first start has to download the tables, so with no
 * network it only offers to exit.
 */
public class SplashActivity extends AppCompatActivity implements Marker {
    public View delayedView, fadeInText, fadeOutView;
    /**
     * openHome needs dataReady true and timerRunning false. The home screen therefore opens only
     * when both the data and the timer have finished, whichever comes last.
     */
    public boolean timerRunning;
    public boolean dataReady;
    public boolean homeOpened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        delayedView = findViewById(R.id.splash_delayed);
        fadeInText = findViewById(R.id.splash_text);
        fadeOutView = findViewById(R.id.splash_image);

        ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // Null when there is no active network; this is checked below.
        NetworkInfo network = manager.getActiveNetworkInfo();
        if (network == null || !network.isConnected()) {
            new AlertDialog.Builder(this)
                    .setMessage("No internet connection: the timetable has to be downloaded first.")
                    .setCancelable(false)
                    .setPositiveButton("Exit", new SplashExitListener(this))
                    .show();
            // Skips the sync and the timer, so openHome never runs. Exiting is the only way out.
            return;
        }

        SyncManager syncManager = new SyncManager(this, this);
        // A value listener fires again whenever version changes, so onDataReady can be called more
        // than once.
        TrainHelper.getTablesRef().child("version").addValueEventListener(new SnapshotListener(syncManager));

        // openHome requires this flag to be false, so it must be cleared before onTimerFinished is
        // called.
        timerRunning = true;
        new SplashTimer(this, 3000, 100, 3000, 1500, 1000).start();
    }

    /** Called by SyncManager each time it finds every table up to date. */
    public void onDataReady() {
        dataReady = true;
        openHome();
    }

    public void onTimerFinished() {
        openHome();
    }

    private void openHome() {
        if (dataReady && !timerRunning && !homeOpened) {
            // Set before startActivity so that a second call cannot open the home screen twice.
            homeOpened = true;
            startActivity(new Intent(this, HomeActivity.class));
            finish();
        }
    }
}

/*
 * Puts TopFragment in the top container once, then swaps the main container between screens chosen
 * by the tag of a FragmentState. The state shown last is kept in current, so a language change can
 * rebuild the same screen. Each screen gets that state as JSON, along with this activity as its
 * host. Timing details open as a dialog over whichever screen is showing.
 */
package com.telbevex.pakrail1;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;

import app.callback.Tagged;
import app.data.TrainHelper;
import app.fare.BaseFragment;
import app.fare.ClassFragment;
import app.fare.FaqFragment;
import app.fare.FareFragment;
import app.fare.FeedbackFragment;
import app.fare.GuideFragment;
import app.fare.MenuFragment;
import app.fare.StationFragment;
import app.fare.StationInfoFragment;
import app.fare.TimingFragment;
import app.fare.TopFragment;
import app.fare.TrackFragment;
import app.fare.TrainInfoFragment;
import app.model.FragmentState;
import app.model.Timing;
import app.ui.dialog.TimingDialog;
import app.util.AppUtils;

/**
 * Hosts the language bar above the current screen; the fragments ask it to change screens, the
 * language, or to show a timing.
 */
public class HomeActivity extends AppCompatActivity implements Tagged {
    public FragmentState current = new FragmentState();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        TopFragment top = new TopFragment();
        top.host = this;
        getSupportFragmentManager().beginTransaction().replace(R.id.top_container, top).commit();
        showFragment(current);
    }

    public void showFragment(FragmentState state) {
        BaseFragment fragment;
        // Any tag not listed falls back to MenuFragment.
        switch (state.tag) {
            case "train_timing_fragment": fragment = new TimingFragment(); break;
            case "station_timing_fragment": fragment = new StationFragment(); break;
            case "train_info_fragment": fragment = new TrainInfoFragment(); break;
            case "station_info_fragment": fragment = new StationInfoFragment(); break;
            case "train_track_fragment": fragment = new TrackFragment(); break;
            case "fare_fragment": fragment = new FareFragment(); break;
            case "classes_fragment": fragment = new ClassFragment(); break;
            case "guide_fragment": fragment = new GuideFragment(); break;
            case "feedback_fragment": fragment = new FeedbackFragment(); break;
            case "faq_fragment": fragment = new FaqFragment(); break;
            default: fragment = new MenuFragment(); break;
        }
        // Stored before the commit so that changeLanguage, and any later call, rebuilds this same
        // state.
        current = state;
        Bundle args = new Bundle();
        args.putString("my_params", AppUtils.toJsonInfo(state));
        fragment.setArguments(args);
        fragment.setHost(this);
        // Replacing under state.tag lets the screen be found by its tag. The commit is
        // asynchronous, so the new fragment is attached only after the main looper runs.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment, state.tag).commit();
    }

    /** Saves and applies the language, then shows the current screen again in it. */
    public void changeLanguage(String code) {
        TrainHelper.setAppLocale(this, code);
        showFragment(current);
    }

    public void showTimingDetails(Timing timing) {
        TimingDialog dialog = new TimingDialog();
        Bundle args = new Bundle();
        // The dialog receives the Timing as Gson JSON under my_timing, not the object itself.
        args.putString("my_timing", new Gson().toJson(timing));
        dialog.setArguments(args);
        dialog.show(getSupportFragmentManager(), null);
    }
}

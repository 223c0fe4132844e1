package com.telbevex.pakrail1;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import app.data.LocalData;
import app.data.TrainHelper;
import app.model.FragmentState;

import org.robolectric.Robolectric;

/**
 * Runs the app as a user starts it: a fresh process (the app's static caches cleared), the
 * stand-in database loaded with stubs/database.json, then the splash through to the home screen.
 */
public final class App {
    /**
     * Holds static helpers only.
     */
    private App() {
    }

    /** Clears what the process keeps between screens, as a new start of the app would. */
    public static void newProcess() {
        // cache gets an empty map, while every other field is set to null.
        LocalData.cache = new HashMap<>();
        LocalData.guides = null;
        LocalData.trains = null;
        LocalData.stations = null;
        LocalData.tracks = null;
        LocalData.timings = null;
        LocalData.classes = null;
        LocalData.fareBands = null;
        LocalData.faqs = null;
        LocalData.lines = null;
        // Statics outlive a test in the same JVM. Clearing them makes the next access load again
        // from preferences and the database.
        TrainHelper.trains = null;
        TrainHelper.stops = null;
        TrainHelper.stations = null;
        TrainHelper.sortedStations = null;
        // Dropped so that the next access fetches new objects bound to the fresh server from
        // newServer.
        TrainHelper.prefs = null;
        TrainHelper.rootRef = null;
        TrainHelper.database = null;
    }

    /** A new server, holding the content of stubs/database.json. */
    public static void newServer() throws Exception {
        // Clears FirebaseDatabase's singleton through reflection so getInstance builds a new one.
        // This depends on the private field being named "instance".
        Field instance = FirebaseDatabase.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        String json = new String(Files.readAllBytes(Paths.get("stubs/database.json")), StandardCharsets.UTF_8);
        // Gson reads JSON numbers in a Map as Double, so whole numbers are stored as doubles.
        FirebaseDatabase.getInstance().getReference().setValue(new Gson().fromJson(json, Map.class));
    }

    /**
     * Advances the main looper's clock, running every task posted within that many seconds.
     */
    public static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** Starts the launcher and lets the splash run; returns the activity it opened, if any. */
    public static Intent runSplash() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Must outlast the splash. Otherwise no activity has started and the intent returned below
        // is null.
        idle(4);
        // Consumes the intent, so a second call returns the next one, or null.
        return shadowOf(splash).getNextStartedActivity();
    }

    /** A fresh start on a fresh server, through the splash to the home screen. */
    public static HomeActivity start() throws Exception {
        newProcess();
        newServer();
        Intent home = runSplash();
        // setup() takes the activity through create, start and resume.
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class, home).setup().get();
        idle(1);
        return activity;
    }

    /** Shows the screen with this tag, as the menu does, and returns its view. */
    public static View open(HomeActivity home, String tag) {
        FragmentState state = new FragmentState();
        state.tag = tag;
        home.showFragment(state);
        idle(1);
        return screen(home).getView();
    }

    public static Fragment screen(HomeActivity home) {
        return home.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    public static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    public static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        idle(1);
        // findViewHolderForAdapterPosition is null for rows not laid out, hence the scroll and
        // idle before it.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    public static String prefs(String key) {
        return TrainHelper.getPrefs().getString(key, null);
    }

    /** The value at a path of the stand-in database, read as the app reads it. */
    public static Object read(String path) {
        // An array so the anonymous listener can write to it. It stays null if the read is
        // cancelled or the path holds nothing.
        Object[] value = new Object[1];
        FirebaseDatabase.getInstance().getReference().child(path).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                value[0] = snapshot.getValue();
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        // The listener runs on the main looper, so the result exists only after idling.
        idle(1);
        return value[0];
    }

    /** The text that the share chooser the activity last started offers. */
    public static String sharedText(android.app.Activity activity) {
        // Consumes the started intent. This throws NullPointerException if nothing was started.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        if (!Intent.ACTION_CHOOSER.equals(chooser.getAction())) {
            throw new AssertionError("no chooser: " + chooser);
        }
        // The chooser wraps the actual send intent in EXTRA_INTENT, and the text is on that inner
        // intent.
        return ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
    }
}

package app.data;

import android.content.Context;
import android.util.Log;

import app.callback.Marker;
import app.util.AppUtils;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import com.telbevex.pakrail1.SplashActivity;

import common.text.TextFormatter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

/**
 * Downloads the database tables and reports when all of them are up to date.
 */
public class SyncManager {
    /**
     * Every key checked at startup; only some of them have getters in LocalData.
     */
    public String[] tableNames = {"tm", "tr", "st", "ln", "tk", "fr", "cl", "gd", "fq"};
    //variables to help us know the state of the database
    public HashMap<String, Long> downloadTimes = new HashMap<>();
    public HashMap<String, Long> versions = new HashMap<>();
    public HashMap<String, Boolean> needsUpdate = new HashMap<>();
    public ArrayList<String> pendingTables = new ArrayList<>();
    public Context context;
    public Marker callback;

    public SyncManager(Context context, Marker callback) {
        this.context = context;
        this.callback = callback;

        pendingTables.addAll(Arrays.asList(tableNames));
        // keepSynced(true) is called on these two tables only.
        TrainHelper.getTablesRef().child("tm").keepSynced(true);
        TrainHelper.getTablesRef().child("tr").keepSynced(true);

        // Every table starts out needing an update, so checkAllLoaded stays false until each one
        // is resolved.
        for (String tableName : tableNames) {
            needsUpdate.put(tableName, true);
            // the version of the copy saved by the last download, if any
            String versionKey = TextFormatter.concat("version@#", tableName);
            if (TrainHelper.getPrefs().contains(versionKey)) {
                downloadTimes.put(tableName, TrainHelper.getPrefs().getLong(versionKey, 0));
            }
        }
    }

    /**
     * Checks if all required tables have been downloaded and their versions are up-to-date.
     * If all synchronization conditions are met (i.e., no table needs an update),
     * it triggers the {@code onDataReady()} callback on the SplashActivity.
     */
    public final void checkAllLoaded() {
        boolean isLoaded;
        if (needsUpdate.size() == 0)    // nothing tracked, nothing to wait for
        {
            isLoaded = true;
        } else {
            isLoaded = true;
            for (String tableName : pendingTables) {
                // A missing key counts as loaded; only an explicit true blocks readiness.
                if (needsUpdate.containsKey(tableName) && needsUpdate.get(tableName)) // if even one table needs updates
                    isLoaded = false;
            }
        }
        // The cast assumes the callback is a SplashActivity; any other Marker throws
        // ClassCastException.
        if (isLoaded) {
            ((SplashActivity) callback).onDataReady();
        }
    }

    /**
     * Downloads a specific database table from the remote database.
     *
     * The method retrieves table data asynchronously, stores the JSON representation
     * in shared preferences, updates the table's local version timestamp, and
     * re-checks the download completion status.
     *
     * @param tableName The name of the table to be downloaded (e.g., "tm", "tr", etc.)
     */
    public final void downloadTable(String tableName) {
        TrainHelper.getTablesRef().child(tableName).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                Log.e("LOG ", TrainHelper.format("snapshot %s", snapshot.toString()));
                // A node that is not a list throws ClassCastException; an empty node gives null,
                // saved as "null", which LocalData reads as an absent table.
                ArrayList table = (ArrayList) snapshot.getValue();
                Log.e("LOG ", TrainHelper.format("GOT DATA FROM %s: %s", tableName, table));
                TrainHelper.getPrefs().edit().putString(TextFormatter.concat("database@#", tableName), AppUtils.toJsonList(table)).apply();

                // Unboxing throws if no version was recorded for this table before the download
                // finished.
                long time = versions.get(tableName);
                TrainHelper.getPrefs().edit().putLong(TextFormatter.concat("version@#", tableName), time).apply();
                downloadTimes.put(tableName, time);
                Log.e("LOG ", "I have updated database of " + tableName);
                // Each table is marked done only after its JSON and version have been queued for
                // saving.
                needsUpdate.put(tableName, false);

                checkAllLoaded();
            }

            @Override
            public void onCancelled(DatabaseError error) {
                // The saved copy, if any, stays in use and its old version makes the next start
                // try again; the start goes on.
                needsUpdate.put(tableName, false);
                checkAllLoaded();
            }
        });
    }
}

package app.data;

import android.content.Context;
import android.util.Log;

import app.callback.Marker;
import app.util.AppUtils;

import c.d.c.i.c_2;
import c.d.c.i.d;
import c.d.c.i.u;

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
        // e(true) is called on these two tables only.
        TrainHelper.getSecondaryRef().f("tm").e(true);
        TrainHelper.getSecondaryRef().f("tr").e(true);

        // Every table starts out needing an update, so checkAllLoaded stays false until each one
        // is resolved.
        for (String tableName : tableNames) {
            needsUpdate.put(tableName, true);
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
        TrainHelper.getSecondaryRef().f(tableName).b(new u() {
            @Override
            public void b(c_2 snapshot) {
                Log.e("LOG ", TrainHelper.format("snapshot %s", snapshot.toString()));
                // A node that is not a list throws ClassCastException, and an empty node gives
                // null, which throws on the next line.
                ArrayList table = (ArrayList) snapshot.a();
                Log.e("LOG ", TrainHelper.format("GOT DATA FROM %s: %s", tableName, snapshot.a().toString()));
                TrainHelper.getPrefs().edit().putString(TextFormatter.concat("database@#", tableName), AppUtils.toJsonList(table)).apply();

                String key = tableName;
                // Unboxing throws if no version was recorded for this table before the download
                // finished.
                long time = versions.get(key);
                TrainHelper.getPrefs().edit().putLong(TextFormatter.concat("version@#", key), time).apply();
                Log.e("LOG ", "I have updated database of " + tableName);
                // Each table is marked done only after its JSON and version have been queued for
                // saving.
                needsUpdate.put(tableName, false);

                checkAllLoaded();
            }

            @Override
            public void a(d error) {

            }
        });
    }
}

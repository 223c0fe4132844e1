package app.data;

import android.util.Log;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import common.text.TextFormatter;

import java.util.HashMap;

/**
 * Listens to the {@code version} node of the remote database.
 *
 * On each event: compares the server version timestamp with the locally stored
 * timestamp for each table. For any table where the version has changed since
 * last download, triggers a fresh download. Calls {@link SyncManager#checkAllLoaded()}
 * after processing each table.
 */
public class SnapshotListener implements ValueEventListener {
    /**
     * Shared state holder; this listener reads and writes its maps directly.
     */
    public final SyncManager syncManager;

    /**
     * Constructs a SnapshotListener that delegates version checks to the given SyncManager.
     *
     * @param syncManager the SyncManager instance to notify when versions are checked
     */
    public SnapshotListener(SyncManager syncManager) {
        this.syncManager = syncManager;
    }

    /**
     * The version node holds a version (time) for each table. Tables whose
     * version differs from the local one are downloaded again.
     * @param snapshot the received snapshot
     */
    @Override
    public void onDataChange(DataSnapshot snapshot) {
        Log.e("LOG ", TextFormatter.builder("LOG SNAPSHOT: ").append(snapshot.toString()).toString());
        // If there is no version node in the database, create one
        if (snapshot.getValue() == null) {

            long time = System.currentTimeMillis();
            // With no version node, every pending table gets the same current timestamp written
            // under version/<table>.
            for (String name : syncManager.pendingTables) {
                String node = "version";
                TrainHelper.getTablesRef()
                        .child(node)
                        .getRef()
                        .child(name)
                        .setValue(time);
            }
            // These writes don't fill syncManager.versions, so each downloadTable callback needs a
            // version entry already there or it fails unboxing the null value.
            for (String name : syncManager.pendingTables) { //download all tables again
                syncManager.needsUpdate.put(name, true);
                syncManager.downloadTable(name);
            }

        } else {
            // Replaces the whole map each event, so entries stored by earlier events are lost.
            syncManager.versions = (HashMap<String, Long>) snapshot.getValue();
            Log.e("LOG ", TextFormatter.builder("FIRE VERSION: ").append(syncManager.versions.toString()).toString());
            for (String name : syncManager.pendingTables) {
                //if there is no version field
                if (syncManager.versions.get(name) == null) {
                    syncManager.needsUpdate.put(name, true);
                    // Records a local timestamp before downloading, because downloadTable reads
                    // versions.get(name) and would throw on null.
                    syncManager.versions.put(name, System.currentTimeMillis());
                    syncManager.downloadTable(name);
                } else if (syncManager.versions.get(name).equals(syncManager.downloadTimes.get(name)))
                    //if local copy is unchanged, don't update
                {
                    syncManager.needsUpdate.put(name, false);
                    Log.e("LOG ", TrainHelper.format("No need to download %s database", name));
                } else {
                    syncManager.needsUpdate.put(name, true);
                    syncManager.downloadTable(name);
                }
                // Runs after each table, so onDataReady can fire several times in one event.
                syncManager.checkAllLoaded();
            }

        }
    }

    @Override
    public void onCancelled(DatabaseError error) {

    }
}

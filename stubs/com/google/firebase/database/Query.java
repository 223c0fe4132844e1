/*
 * Stand-in for the Firebase Realtime Database SDK's Query (see FirebaseDatabase): a location in
 * the stand-in's tree that listeners can be added to.
 */
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Adds listeners to the database's shared list and asks the database to deliver them; child
 * listeners get only onChildAdded for keys not seen before, unlike Firebase, which also sends
 * changed, removed and moved events.
 */
public class Query {
    final FirebaseDatabase database;
    final List<String> path;

    Query(FirebaseDatabase database, List<String> path) {
        this.database = database;
        this.path = Collections.unmodifiableList(new ArrayList<>(path));
    }

    public DatabaseReference getRef() {
        return new DatabaseReference(database, path);
    }

    /** Nothing is cached on this side, so there is nothing to keep in sync. */
    public void keepSynced(boolean keepSynced) {
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        register(new Registration(listener, null, false));
        return listener;
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        register(new Registration(listener, null, true));
    }

    public ChildEventListener addChildEventListener(ChildEventListener listener) {
        register(new Registration(null, listener, false));
        return listener;
    }

    /**
     * Unlike Firebase, this stub has no overload for removing a value listener.
     */
    public void removeEventListener(ChildEventListener listener) {
        database.registrations.removeIf(registration -> registration.childListener == listener);
    }

    private void register(Registration registration) {
        database.registrations.add(registration);
        database.deliver(registration);
    }

    DataSnapshot snapshot() {
        return new DataSnapshot(path.isEmpty() ? null : path.get(path.size() - 1), database.read(path));
    }

    final class Registration {
        final List<String> path = Query.this.path;
        final ValueEventListener valueListener;
        final ChildEventListener childListener;
        final boolean once;
        final Set<String> knownChildren = new HashSet<>();

        Registration(ValueEventListener valueListener, ChildEventListener childListener, boolean once) {
            this.valueListener = valueListener;
            this.childListener = childListener;
            this.once = once;
        }

        void fire() {
            if (!database.registrations.contains(this)) {
                return;
            }
            if (once) {
                database.registrations.remove(this);
            }
            DataSnapshot snapshot = snapshot();
            if (valueListener != null) {
                valueListener.onDataChange(snapshot);
                return;
            }
            String previous = null;
            for (DataSnapshot child : snapshot.getChildren()) {
                if (knownChildren.add(child.getKey())) {
                    childListener.onChildAdded(child, previous);
                }
                previous = child.getKey();
            }
        }
    }
}

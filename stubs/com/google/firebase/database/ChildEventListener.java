/*
 * Stand-in for the Firebase Realtime Database SDK's ChildEventListener (see FirebaseDatabase).
 * The stand-in raises onChildAdded for each child there and each child added later.
 */
package com.google.firebase.database;

public interface ChildEventListener {
    void onChildAdded(DataSnapshot snapshot, String previousChildName);

    void onChildChanged(DataSnapshot snapshot, String previousChildName);

    void onChildRemoved(DataSnapshot snapshot);

    void onChildMoved(DataSnapshot snapshot, String previousChildName);

    void onCancelled(DatabaseError error);
}

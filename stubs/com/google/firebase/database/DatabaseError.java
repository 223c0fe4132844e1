/*
 * Stand-in for the Firebase Realtime Database SDK's DatabaseError (see FirebaseDatabase). The
 * stand-in raises none: it only types the listeners' onCancelled.
 */
package com.google.firebase.database;

public class DatabaseError {
}

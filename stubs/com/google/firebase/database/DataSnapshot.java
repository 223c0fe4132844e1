/*
 * Stand-in for the Firebase Realtime Database SDK's DataSnapshot (see FirebaseDatabase): the
 * value at one location when the event was raised.
 */
package com.google.firebase.database;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class DataSnapshot {
    private final String key;
    private final Object node;

    DataSnapshot(String key, Object node) {
        this.key = key;
        this.node = node;
    }

    public String getKey() {
        return key;
    }

    public Object getValue() {
        return FirebaseDatabase.toValue(node);
    }

    /** Fills the class's fields from the children of the same names. */
    public <T> T getValue(Class<T> valueType) {
        Gson gson = new Gson();
        // Gson fills fields by name directly, unlike the Firebase SDK's mapper, which also uses
        // setters and honours @PropertyName.
        return node == null ? null : gson.fromJson(gson.toJsonTree(getValue()), valueType);
    }

    /** The children in the order of their keys, as the server sorts them. */
    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (node instanceof Map) {
            List<String> keys = new ArrayList<>();
            for (Object childKey : ((Map<?, ?>) node).keySet()) {
                keys.add(childKey.toString());
            }
            Collections.sort(keys, DataSnapshot::compareKeys);
            for (String childKey : keys) {
                children.add(new DataSnapshot(childKey, ((Map<?, ?>) node).get(childKey)));
            }
        }
        return children;
    }

    /** Whole-number keys come first, by value, then the others as text. */
    private static int compareKeys(String a, String b) {
        boolean aNumber = a.matches("-?[0-9]{1,9}"), bNumber = b.matches("-?[0-9]{1,9}");
        if (aNumber && bNumber) {
            return Integer.compare(Integer.parseInt(a), Integer.parseInt(b));
        }
        return aNumber ? -1 : bNumber ? 1 : a.compareTo(b);
    }

    @Override
    public String toString() {
        return "DataSnapshot { key = " + key + ", value = " + getValue() + " }";
    }
}

/*
 * Stand-in for Firebase Realtime Database (com.google.firebase:firebase-database), which is not
 * served here, and for its server, which can't be had. It keeps the whole database in this
 * process as one JSON tree and tells the listeners of each change on the main thread, as the
 * SDK does. Only the members that the app calls are here.
 */
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FirebaseDatabase {
    private static FirebaseDatabase instance;

    /** The tree: nested maps keyed by child name, with strings, booleans and numbers as leaves. */
    Object root;
    final List<Query.Registration> registrations = new ArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private long lastPushTime;
    private int pushCount;

    /**
     * No FirebaseApp is needed first, unlike the SDK, which throws IllegalStateException when the
     * default app isn't initialised.
     */
    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            instance = new FirebaseDatabase();
        }
        return instance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, new ArrayList<>());
    }

    Object read(List<String> path) {
        Object node = root;
        for (String key : path) {
            if (!(node instanceof Map)) {
                return null;
            }
            node = ((Map<?, ?>) node).get(key);
        }
        return node;
    }

    @SuppressWarnings("unchecked")
    void write(List<String> path, Object value) {
        Object node = toTree(new Gson().toJsonTree(value));
        if (path.isEmpty()) {
            root = node;
        } else {
            if (!(root instanceof Map)) {
                root = new HashMap<String, Object>();
            }
            Map<String, Object> parent = (Map<String, Object>) root;
            for (String key : path.subList(0, path.size() - 1)) {
                if (!(parent.get(key) instanceof Map)) {
                    parent.put(key, new HashMap<String, Object>());
                }
                parent = (Map<String, Object>) parent.get(key);
            }
            String last = path.get(path.size() - 1);
            if (node == null) {
                parent.remove(last);
            } else {
                parent.put(last, node);
            }
        }
        for (Query.Registration registration : new ArrayList<>(registrations)) {
            if (isPrefix(path, registration.path) || isPrefix(registration.path, path)) {
                deliver(registration);
            }
        }
    }

    void deliver(Query.Registration registration) {
        mainHandler.post(registration::fire);
    }

    /** A key of 20 characters that sorts after every key pushed before it. */
    synchronized String pushKey() {
        long now = Math.max(System.currentTimeMillis(), lastPushTime);
        pushCount = now == lastPushTime ? pushCount + 1 : 0;
        lastPushTime = now;
        // These keys are all digits, from the time and a count only. Push keys from the Firebase
        // SDK end in random characters.
        return String.format("-%013d%06d", now, pushCount);
    }

    private static boolean isPrefix(List<String> prefix, List<String> path) {
        return path.size() >= prefix.size() && path.subList(0, prefix.size()).equals(prefix);
    }

    /** Turns a JSON tree into the stored form; null and empty objects store nothing. */
    private static Object toTree(JsonElement element) {
        if (element == null || element.isJsonNull()) {
            return null;
        }
        if (element.isJsonPrimitive()) {
            if (element.getAsJsonPrimitive().isBoolean()) {
                return element.getAsBoolean();
            }
            if (element.getAsJsonPrimitive().isNumber()) {
                double number = element.getAsDouble();
                return number == Math.rint(number) ? (Object) (long) number : (Object) number;
            }
            return element.getAsString();
        }
        Map<String, Object> map = new HashMap<>();
        if (element.isJsonArray()) {
            for (int i = 0; i < element.getAsJsonArray().size(); i++) {
                putChild(map, String.valueOf(i), element.getAsJsonArray().get(i));
            }
        } else {
            for (Map.Entry<String, JsonElement> entry : ((JsonObject) element).entrySet()) {
                putChild(map, entry.getKey(), entry.getValue());
            }
        }
        return map.isEmpty() ? null : map;
    }

    private static void putChild(Map<String, Object> map, String key, JsonElement element) {
        Object child = toTree(element);
        if (child != null) {
            map.put(key, child);
        }
    }

    /**
     * The value as the SDK hands it out, a fresh copy: a HashMap for an object, and an ArrayList
     * for an object whose keys are 0, 1, 2, ... (null at a missing index), as the server does
     * when more than half of the indexes are used.
     */
    static Object toValue(Object node) {
        if (!(node instanceof Map)) {
            return node;
        }
        Map<?, ?> map = (Map<?, ?>) node;
        int max = -1;
        for (Object key : map.keySet()) {
            if (!key.toString().matches("0|[1-9][0-9]{0,8}")) {
                max = Integer.MAX_VALUE;
                break;
            }
            max = Math.max(max, Integer.parseInt(key.toString()));
        }
        if (max < 2 * map.size()) {
            ArrayList<Object> list = new ArrayList<>();
            for (int i = 0; i <= max; i++) {
                list.add(toValue(map.get(String.valueOf(i))));
            }
            return list;
        }
        HashMap<String, Object> copy = new HashMap<>();
        for (Map.Entry<?, ?> entry : map.entrySet()) {
            copy.put(entry.getKey().toString(), toValue(entry.getValue()));
        }
        return copy;
    }
}

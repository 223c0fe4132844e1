package app.data;

import android.util.Log;
import android.widget.Toast;

import app.model.Demo;
import app.model.FareBand;
import app.model.Info;
import app.model.Route;
import app.model.StationName;
import app.model.Stub;
import app.model.Timing;
import app.model.Track;
import app.model.Train;

import com.google.gson.Gson;

import com.telbevex.pakrail1.MyApplication;

import common.text.TextFormatter;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

/**
 * In-memory cache of the database tables (trains, timings, stations, track, etc.).
 * Data is loaded lazily from SharedPreferences and parsed into typed lists on first access.
 * All getters trigger parsing on first call and return the same cached reference thereafter.
 */
public class LocalData {

    /**
     * Raw rows per table key, filled by loadData and kept for the life of the process; nothing
     * here ever evicts an entry.
     */
    public static HashMap<String, ArrayList<HashMap<String, String>>> cache = new HashMap<>();
    public static ArrayList<Demo> guides;
    public static ArrayList<Train> trains;
    public static ArrayList<StationName> stations;
    public static ArrayList<Track> tracks;
    public static ArrayList<Timing> timings;
    public static ArrayList<Route> classes;
    public static ArrayList<FareBand> fareBands;
    public static ArrayList<Info> faqs;
    public static ArrayList<Stub> lines;

    /**
     * Loads a database table from SharedPreferences into a map of string rows.
     * Each row maps column keys (e.g. "t", "u") to raw string values.
     * Results are cached by table key for subsequent calls.
     *
     * @param key the database table key. One of {@code tr, st, tm,
     *            gd, cl, tk}
     * @return list of row maps, each representing one database row
     */
    public static ArrayList<HashMap<String, String>> loadData(String key) {
        // A key is parsed at most once, so a table downloaded later is not seen until this cache
        // entry is removed.
        if (!cache.containsKey(key)) {
            Type type = new DataMapListType().getType();
            String prefKey = TextFormatter.concat("database@#", key);

            // A missing preference yields an empty string, and the parse result for it is stored
            // in the cache like any other value.
            String data = TrainHelper.getPrefs().getString(prefKey, "");
            // Values are typed as String only by this assignment; stored numbers can still arrive
            // as boxed numbers, which is why the getters go through toInt.
            ArrayList<HashMap<String, String>> map = new Gson().fromJson(data, type);
            cache.put(key, map);
            Log.e("LOG ", "RETRIEVED DATA FROM PREFS " + key);
        }
        if (cache == null) {
            Toast.makeText(MyApplication.appContext, "again null", Toast.LENGTH_SHORT).show();
        }
        return cache.get(key);
    }

    /**
     * Parses the train list from the {@code tr} table.
     * Triggers parsing on first call only; subsequent calls return the cached list.
     *
     * @return parsed list of {@link Train} objects
     */
    public static ArrayList<Train> getTrains() {
        // The field is assigned before the null check below, so when the table is absent later
        // calls return this empty list and never retry.
        if (trains == null) {
            trains = new ArrayList<>();
            if (loadData("tr") == null)
                return new ArrayList<>();

            Log.e("LOG ", TextFormatter.builder("DATA MAP STRING ").append(loadData("tr").toString()).toString());
            ArrayList<HashMap<String, String>> map = loadData("tr");
            // The first row can be null when the stored list is sparse and starts at index 1; it
            // is dropped once from the cached list itself.
            if (map.get(0) == null) {
                map.remove(0);
            }
            for (HashMap<String, String> item : map) {
                if (item != null) {
                    int trainId = toInt(item.get("t"));
                    String direction = item.get("r");
                    String urduName = item.get("u");
                    String route = item.get("e");
                    String name = item.get("n");
                    String classCodes = item.get("c");

                    trains.add(new Train(trainId, name, urduName, route, classCodes, direction));
                }
            }
            // Sorted ascending by train id; the subtraction comparator is exact as long as ids
            // stay far from the int limits.
            Collections.sort(trains, (o1, o2) -> o1.trainId - o2.trainId);
        }
        return trains;
    }

    /**
     * Returns all classes from the {@code cl} table.
     *
     * @return list of {@link Route} class objects
     */
    public static ArrayList<Route> getClasses() {
        if (classes == null) {
            classes = new ArrayList<>();
            if (loadData("cl") == null)
                return new ArrayList<>();
            Log.e("LOG ", TextFormatter.builder("DATA MAP STRING ").append(loadData("cl").toString()).toString());
            ArrayList<HashMap<String, String>> map = loadData("cl");
            if (map.get(0) == null) {
                map.remove(0);
            }
            for (HashMap<String, String> e : map) {
                if (e != null) {
                    String group = e.get("c");
                    String name = e.get("n");

                    String code = e.get("h");
                    int compartments = toInt(e.get("b"));
                    int seats = toInt(e.get("s"));
                    // Only the exact lowercase "y" marks a class as air-conditioned; a missing or
                    // other value gives false.
                    boolean airConditioned = "y".equals(e.get("d"));
                    classes.add(new Route(group, name, code, seats, compartments, airConditioned));
                }
            }
        }
        return classes;
    }

    /**
     * Builds the booking guide entries from the {@code gd} table.
     *
     * @return list of {@link Demo} guide entries
     */
    public static ArrayList<Demo> getGuides() {
        if (guides == null) {
            guides = new ArrayList<>();
            if (loadData("gd") == null)
                return new ArrayList<>();
            ArrayList<HashMap<String, String>> map = loadData("gd");
            if (map.get(0) == null) {
                map.remove(0);
            }
            for (HashMap<String, String> item : map) {
                if (item != null) {
                    int number = toInt(item.get("c"));
                    String text = item.get("e");
                    String urduText = item.get("u");

                    guides.add(new Demo(number, text, urduText));
                }
            }
        }

        return guides;
    }

    /**
     * Parses the station list from the {@code st} table.
     *
     * @return list of {@link StationName} objects
     */
    public static ArrayList<StationName> getStations() {
        if (stations == null) {
            stations = new ArrayList<>();
            if (loadData("st") == null)
                return new ArrayList<>();

            ArrayList<HashMap<String, String>> map = loadData("st");
            if (map.get(0) == null) {
                map.remove(0);
            }
            for (HashMap<String, String> item : map) {
                if (item != null) {
                    String code = item.get("s");
                    String name = item.get("m");
                    String urduName = item.get("u");

                    stations.add(new StationName(name, urduName, code));
                }
            }
        }

        return stations;
    }

    /**
     * Parses the timing list from the {@code tm} table.
     * Contains arrival/departure times for every train at every stop.
     *
     * @return list of {@link Timing} objects
     */
    public static ArrayList<Timing> getTimings() {
        if (timings == null) {
            timings = new ArrayList<>();
            // The field is set before this return, so a later call gets the empty cached list
            // rather than trying the load again.
            if (loadData("tm") == null)
                return new ArrayList<>();
            ArrayList<HashMap<String, String>> map = loadData("tm");
            if (map.get(0) == null) {
                map.remove(0);
            }
            // An indexed loop over the list left after the leading null row has been removed.
            for (int i = 0; i < map.size(); i++) {
                HashMap<String, String> item = map.get(i);
                if (item != null) {
                    int trainId = toInt(item.get("t"));
                    int lineId = toInt(item.get("u"));
                    int arrivalMinutes = toInt(item.get("a"));
                    int departureMinutes = toInt(item.get("d"));
                    String stationCode = item.get("s");

                    timings.add(new Timing(trainId, lineId, stationCode, arrivalMinutes, departureMinutes));
                }
            }
        }
        return timings;
    }

    /**
     * Parses the track list from the {@code tk} table.
     *
     * @return list of {@link Track} objects
     */
    public static ArrayList<Track> getTracks() {
        if (tracks == null) {
            tracks = new ArrayList<>();
            if (loadData("tk") == null)
                return new ArrayList<>();
            ArrayList<HashMap<String, String>> map = loadData("tk");
            if (map.get(0) == null) {
                map.remove(0);
            }
            for (HashMap<String, String> e : map) {
                if (e != null) {
                    String station = e.get("c");
                    String line = e.get("l");
                    int distance = toInt(e.get("d"));
                    tracks.add(new Track(station, line, distance));
                }
            }
        }
        return tracks;
    }

    /** Converts a JSON number object to int by parsing the string representation. */
    public static int toInt(Object o) {
        // Parsing through double accepts both "12" and "12.0"; the cast truncates, so "7.9"
        // becomes 7. A null value throws.
        return (int) Double.parseDouble(o.toString());
    }
}

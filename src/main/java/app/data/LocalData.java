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
 * In-memory cache of the database tables (timetables, train stops, stations, etc.).
 * Data is loaded lazily from SharedPreferences and parsed into typed lists on first access.
 * All getters trigger parsing on first call and return the same cached reference thereafter.
 */
public class LocalData {

    /**
     * Raw rows per table key, filled by loadData and kept for the life of the process; nothing
     * here ever evicts an entry.
     */
    public static HashMap<String, ArrayList<HashMap<String, String>>> cache = new HashMap<>();
    public static ArrayList<Demo> timetables;
    public static ArrayList<Train> trains;
    public static ArrayList<StationName> routes;
    public static ArrayList<Track> stops;
    public static ArrayList<Timing> timings;
    public static ArrayList<Route> stations;
    public static ArrayList<FareBand> segments;
    public static ArrayList<Info> faqs;
    public static ArrayList<Stub> features;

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
            // Values are typed as String only by this cast; stored numbers can still arrive as
            // boxed numbers, which is why the getters go through toInt.
            ArrayList<HashMap<String, String>> map = (ArrayList<HashMap<String, String>>) new Gson().fromJson(data, type);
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
                    int trainCode = toInt(item.get("t"));
                    String operator = item.get("r");
                    String shortLabel = item.get("u");
                    String destination = item.get("e");
                    String name = item.get("n");
                    String type = item.get("c");

                    trains.add(new Train(trainCode, name, shortLabel, destination, type, operator));
                }
            }
            // Sorted ascending by train code; the subtraction comparator is exact as long as codes
            // stay far from the int limits.
            Collections.sort(trains, (o1, o2) -> o1.trainId - o2.trainId);
        }
        return trains;
    }

    /**
     * Returns all stations from the {@code cl} table.
     *
     * @return list of {@link Route} station objects
     */
    public static ArrayList<Route> getStations() {
        if (stations == null) {
            stations = new ArrayList<>();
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

                    String loudspeaker = e.get("h");
                    int distance = toInt(e.get("b"));
                    int stopCode = toInt(e.get("s"));
                    // Only the exact lowercase "y" marks a station as featured; a missing or other
                    // value gives false.
                    boolean featured = "y".equals(e.get("d"));
                    stations.add(new Route(group, name, loudspeaker, stopCode, distance, featured));
                }
            }
        }
        return stations;
    }

    /**
     * Builds the timetable index from the {@code gd} table.
     *
     * @return list of {@link Demo} timetable entries
     */
    public static ArrayList<Demo> getTimetables() {
        if (timetables == null) {
            timetables = new ArrayList<>();
            if (loadData("gd") == null)
                return new ArrayList<>();
            ArrayList<HashMap<String, String>> map = loadData("gd");
            if (map.get(0) == null) {
                map.remove(0);
            }
            for (HashMap<String, String> item : map) {
                if (item != null) {
                    int timetableCode = toInt(item.get("c"));
                    String group = item.get("e");
                    String name = item.get("u");

                    timetables.add(new Demo(timetableCode, group, name));
                }
            }
        }

        return timetables;
    }

    /**
     * Parses the route list from the {@code st} table.
     *
     * @return list of {@link StationName} objects
     */
    public static ArrayList<StationName> getRoutes() {
        if (routes == null) {
            routes = new ArrayList<>();
            if (loadData("st") == null)
                return new ArrayList<>();

            ArrayList<HashMap<String, String>> map = loadData("st");
            if (map.get(0) == null) {
                map.remove(0);
            }
            for (HashMap<String, String> item : map) {
                if (item != null) {
                    String trainName = item.get("s");
                    String trainNo = item.get("m");
                    String shortCode = item.get("u");
                    // The route's full name is the same value as its "s" column.
                    String fullName = trainName;

                    StationName st = new StationName(trainNo, shortCode, fullName);
                    routes.add(st);
                }
            }
        }

        return routes;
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
                    String trainName = item.get("s");

                    timings.add(new Timing(trainId, lineId, trainName, arrivalMinutes, departureMinutes));
                }
            }
        }
        return timings;
    }

    /**
     * Parses the stop list from the {@code tk} table.
     *
     * @return list of {@link Track} objects
     */
    public static ArrayList<Track> getStops() {
        if (stops == null) {
            stops = new ArrayList<>();
            if (loadData("tk") == null)
                return new ArrayList<>();
            ArrayList<HashMap<String, String>> map = loadData("tk");
            if (map.get(0) == null) {
                map.remove(0);
            }
            for (HashMap<String, String> e : map) {
                if (e != null) {
                    String station = e.get("c");
                    String name = e.get("l");
                    int sequence = toInt(e.get("d"));
                    stops.add(new Track(station, name, sequence));
                }
            }
        }
        return stops;
    }

    /** Converts a JSON number object to int by parsing the string representation. */
    public static int toInt(Object o) {
        // Parsing through double accepts both "12" and "12.0"; the cast truncates, so "7.9"
        // becomes 7. A null value throws.
        return (int) Double.parseDouble(o.toString());
    }
}

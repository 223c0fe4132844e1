/*
 * Static helpers that turn the raw tables from LocalData into cached lists of stops, stations and
 * trains, and build routes and fares from them. They also provide device checks, button styling,
 * argument checks and a size-prefixed Parcel field format. getStops is the base cache:
 * getStopsAtStation and getStopsByTrain filter it, getStations counts stops per station from it,
 * and getTrains and getStationNames build on those, each filling a static field on first call and
 * reusing it afterwards. The Parcel writers and readers share one layout: an int header with a
 * field id in the low 16 bits and either the size in the high 16 bits, or 0xFFFF there followed by
 * a separate size int, which every reader decodes through readSize. Firebase references and
 * default SharedPreferences are likewise created once and kept in static fields.
 */
package app.data;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;
import android.os.Parcelable;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Switch;
import android.widget.TextView;

import app.model.FareBand;
import app.model.Schedule;
import app.model.StationName;
import app.model.Timing;
import app.model.Track;
import app.model.Train;
import app.theme.ThemeColors;
import app.util.Settings;
import androidx.collection.ArraySet;

import com.google.android.gms.common.internal.Objects;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.util.PlatformVersion;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import com.telbevex.pakrail1.MyApplication;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class TrainHelper {

    /**
     * Lazy caches filled by getTrains, getStops, getStations and getStationNames; null means not
     * built yet, and no method in this class resets them, so data loaded later is not picked up.
     */
    public static ArrayList<Train> trains;
    public static ArrayList<Timing> stops;
    public static ArrayList<StationName> stations;

    public static ArrayList<StationName> sortedStations;
    public static FirebaseDatabase database;
    public static DatabaseReference rootRef;
    public static SharedPreferences prefs;
    /**
     * Boolean wrappers rather than boolean, so null can mean not checked yet; isWatch,
     * hasGoogleFeature and hasServicesUpdater each fill theirs on first call.
     */
    public static Boolean watchCache;
    public static Boolean googleCache;
    public static Boolean servicesUpdaterCache;
    public static Boolean cachedFlag;

    /**
     * Gets the root reference to the Firebase database.
     *
     * @return the reference to the database
     */

    public static DatabaseReference getRootRef() {
        // Built once and cached in static fields.
        if (rootRef == null) {
            if (database == null) {
                database = FirebaseDatabase.getInstance();
            }
            // getReference with no path gives the database root, which getFeedbackRef and
            // getTablesRef extend with child paths.
            rootRef = database.getReference();
        }
        return rootRef;
    }

    public static SharedPreferences getPrefs() {
        // MyApplication.appContext is read only on the first call; later calls return the cached
        // instance without touching it.
        if (prefs == null) {
            prefs = PreferenceManager.getDefaultSharedPreferences(MyApplication.appContext);
        }
        return prefs;
    }

    /**
     * Built once from the stations; for each station, trainCount is the number of stops there,
     * longestStay the longest stay in minutes of any of them, and style falls into bands: 20 or
     * more gives 1, 5 to 19 gives 2, 2 to 4 gives 3, 1 gives 4, and 0 gives 5.
     * For example a longest stay of 7 minutes gives style 2.
     */
    public static ArrayList<StationName> getStations() {
        if (stations == null) {
            stations = new ArrayList<>();
            // Order follows LocalData.getStations(); getStationNames sorts its own filtered list,
            // so this list keeps the source order.
            for (StationName aSt : LocalData.getStations()) {
                // Each station scans the whole stop cache, so the first call costs stations times
                // stops and also builds getStops if it is not built yet.
                ArrayList<Timing> timings = getStopsAtStation(aSt.code);
                int trainCount = timings.size();
                int longestStay = 0;
                for (Timing stop: timings) {
                    if (stop.stayMinutes > longestStay) { longestStay = stop.stayMinutes; }
                }
                int style = (longestStay >= 20) ? 1 : ((longestStay >= 5) ? 2 : ((longestStay >= 2) ? 3 : ((longestStay >= 1) ? 4 : 5)));
                stations.add(new StationName(aSt.name, aSt.urduName, aSt.code, trainCount, longestStay, style));
            }
        }
        return stations;
    }

    /**
     * @return List of station names
     */
    public static ArrayList<String> getStationNames() {
        ArrayList<String> result = new ArrayList<>();
        // The filtered list is cached, and only stations where some train stops are kept; the sort
        // then orders them by their train count, highest first.
        if (sortedStations == null) {
            // Holds the same StationName objects as the stations cache, so sorting it leaves
            // stations untouched.
            sortedStations = new ArrayList<>();
            for (StationName aStation : getStations()) {
                if (aStation.trainCount > 0) { sortedStations.add(aStation); }
            }
        }
        // Collections.sort is stable, so stations with equal train counts keep their order from
        // getStations.
        Collections.sort(sortedStations, (obj1, obj2) -> (obj2.trainCount - obj1.trainCount));
        for (StationName aSt : sortedStations) {
            // The language is chosen at call time, so the same cached list yields English or Urdu
            // names depending on Settings.isEnglish().
            result.add(Settings.isEnglish() ? aSt.name : aSt.urduName);
        }
        return result;
    }

    /*
        Building a route from a path of "from line to" segments,
        with distances renumbered to run on from the previous segment
     */
    public static ArrayList<Track> buildRoute(String path) {
        ArrayList<Track> mainList = new ArrayList<>();

        // The path alternates stations and lines. For example, "A L1 B L2 C" splits into five
        // words and gives the segments "A L1 B" and "B L2 C", so each segment's end station is the
        // next one's start. The loop needs an odd word count, since an even count makes words[i+1]
        // run past the end.
        String[] words = path.split(" ");
        ArrayList<String> segments = new ArrayList<>();
        for (int i = 1; i < words.length; i+=2) {
            segments.add(words[i-1] + " " + words[i] + " " + words[i+1]);
        }

        int offset = 0;
        for (String segment : segments) {
            // A segment is split back into its three words: the start station, the line and the
            // end station.
            String[] names = segment.split(" ");
            String trackFrom = names[0],
                    trackLine = names[1],
                    trackTo = names[2];

            Log.e("LOG ", format("Track is *****%s*****%s*****%s****", names[0], names[1], names[2]));

            // first extract all stations from same line
            ArrayList<Track> resultList = new ArrayList<>();
            Log.e("LOG ", format("From %s to %s line %s", trackFrom, trackTo, trackLine));
            // Tracks of this line are read in stored order, and tracks of other lines are ignored.
            // Meeting either endpoint flips tracking, so the first endpoint met opens collection
            // and the second closes it. Both endpoints are kept because the add runs after the
            // flip.
            boolean tracking = false;
            for (Track thisTrack : LocalData.getTracks()) {
                if (thisTrack.line.equals(trackLine)) {
                    // start tracking
                    if ((thisTrack.station.equals(trackFrom)) || (thisTrack.station.equals(trackTo))) {
                        tracking = !tracking;
                    } else if (!tracking) {
                        continue;
                    }
                    resultList.add(thisTrack);
                }
            }
            Log.e("LOG ", "Result List size: " + resultList.size());
            // check directionality
            if (resultList.get(0).station.equals(trackTo)) {
                Collections.reverse(resultList);
            }

            // now distill the result
            ArrayList<Track> trimmedList = new ArrayList<>();
            Track firstStationOfLine = resultList.get(0);
            Track lastStationOfLine = resultList.get(resultList.size() - 1);
            Log.e("LOG ", format("FIRST AND LAST " + firstStationOfLine.describe() + " " +lastStationOfLine.describe()));
            // Distances are rebased so the segment starts at zero and grows along travel,
            // whichever way the stored distances run. For stored 120, 90, 40 (falling), indexZero
            // is 40 and span 80, giving 0, 30, 80 before the offset.
            int dir = firstStationOfLine.distance < lastStationOfLine.distance ? 1 : 0;
            int indexZero = dir == 1 ? firstStationOfLine.distance : lastStationOfLine.distance;
            int span = (dir == 1 ? lastStationOfLine.distance : firstStationOfLine.distance) - indexZero;
            for (Track aStn : resultList) {
                // For rising stored distances, such as 40, 90 and 120, this subtracts indexZero 40
                // to give 0, 50 and 80. The same range of 0 to span comes out as in the falling
                // case.
                int newDistance = dir == 1 ? aStn.distance - indexZero : span - aStn.distance + indexZero;
                newDistance += offset;
                trimmedList.add(new Track(aStn.station, aStn.line, newDistance));
            }
            // The rebased values run from offset to offset plus span, so the maximum is the
            // running total at the segment's far end. The next segment starts counting from there.
            offset = Math.max(trimmedList.get(0).distance, trimmedList.get(trimmedList.size() - 1).distance);
            // mainList's last entry is the previous segment's end, and it has the same rebased
            // distance as this segment's first entry. Dropping it keeps a junction station from
            // appearing twice.
            if (mainList.size() > 1) {
                Track firstStationInList = trimmedList.get(0);
                Track lastStationInMainList = mainList.get(mainList.size() - 1);
                if (firstStationInList.station.equals(lastStationInMainList.station)) {mainList.remove(lastStationInMainList);}
            }

            mainList.addAll(trimmedList);
        }
        return mainList;
    }

    public static String getTrainName(int trainNumber) {
        // This is a linear search of LocalData's trains. An unknown number gives the fixed text
        // "No Train Found" rather than null.
        for (Train aTrain : LocalData.getTrains()) {
            if (aTrain.trainId == trainNumber) {return Settings.isEnglish() ? aTrain.name : aTrain.urduName;}
        }
        return "No Train Found";
    }

    public static Train findTrain(int trainNumber) {
        for (Train aTrain : LocalData.getTrains()) {
            if (aTrain.trainId == trainNumber) {return aTrain;}
        }
        // An unknown number returns a new placeholder Train with id 0, so callers never receive
        // null.
        return new Train(0, "Sample Train", "میری ریل", "KC ML1 HDR", "e", "East");
    }

    /* -- Get Stops */
    public static ArrayList<Timing> getStops() {
        if (stops == null) {
            // derive stay, transit, lead and cumulative running minutes per stop
            stops = new ArrayList<>();
            ArrayList<Timing> list = LocalData.getTimings();

            // The leading null row is removed from the list object LocalData returned, not from a
            // copy made here.
            if (list.get(0) == null) { list.remove(0); }

            int increment = 0;
            // Each row is compared with its neighbours in list order, so one train's stops must be
            // adjacent and in travel order for lead and transit to mean anything.
            for (int i = 0; i < list.size(); i++) {
                Timing current = list.get(i);
                int arr = current.arrivalMinutes;
                int dep = current.departureMinutes;
                // A zero arrival resets the running total, and its lead is also forced to 0. Each
                // run of stops that starts at such a row therefore counts from 0.
                if (arr == 0) { increment = 0; }
                int leadMins = 0, transitMins = 0;
                if (i > 0) {
                    Timing previous = list.get(i-1);
                    // Lead is the time since the previous row's departure: a previous departure of
                    // 480 and an arrival of 540 give a lead of 60.
                    leadMins = arr == 0 ? 0 : arr - previous.departureMinutes;
                }
                if (i < list.size() - 1) {
                    Timing following = list.get(i+1);
                    // Transit is the time to the next row's arrival, and it is 0 when this row has
                    // no departure; the last row of the whole list keeps 0.
                    transitMins = dep == 0 ? 0 : following.arrivalMinutes - dep;
                }
                // Running minutes are the sum of lead and stay. For example, rows with arr/dep of
                // 0/480, 540/545 and 600/0 give stays of 0, 5 and 0, leads of 0, 60 and 55, and
                // running totals of 0, 65 and 120.
                increment += leadMins;
                int stay = dep == 0 || arr == 0 ? 0 : dep - arr;
                increment += stay;
                Timing toAdd = new Timing(current.trainId, current.stationId, current.stationCode, arr, dep, stay, transitMins, leadMins, increment);
                stops.add(toAdd);
            }
        }
        return stops;
    }

    public static ArrayList<Timing> getStopsAtStation(String code) {
        ArrayList<Timing> result = new ArrayList<>();
        // Stops are filtered from the full stop cache by exact code, and their getStops order is
        // kept; an unknown code gives an empty list.
        for (Timing stop : getStops()) {
            if (stop.stationCode.equals(code)) {result.add(stop);}
        }

        return result;
    }

    public static String getStationName(String stationCode) {
        // An empty or null code gets a placeholder name before any lookup, and a code with no
        // match gets "No Station Found".
        if (TextUtils.isEmpty(stationCode)) {return "Sample Station";}

        for (StationName aStn : LocalData.getStations()) {
            if (stationCode.equals(aStn.code)) {return Settings.isEnglish() ? aStn.name : aStn.urduName;}
        }
        return "No Station Found";
    }

    public static String getStationCode(String stationName) {
        for (StationName aStn : LocalData.getStations()) {
            // Either the English or the Urdu name matches, so names from getStationNames work in
            // both languages. A null name throws NullPointerException from equals.
            if (stationName.equals(aStn.name) || stationName.equals(aStn.urduName)) {return aStn.code;}
        }
        return "No Code Found";
    }

    /**
     * All trains provided in {@link LocalData#getTrains()}
     * but formatted for printing
     * @return formatted train labels
     */
    public static ArrayList<String> getTrainLabels() {
        ArrayList<String> localList = new ArrayList<>();
        for (Train aTr : LocalData.getTrains()) { localList.add(aTr.getFullLabel()); }
        return localList;
    }

    /* Returns fares */
    public static Schedule computeFare(Schedule schedule) {
        // The distance is the only input to band selection; trainId only picks which columns of
        // the chosen band are used.
        final int distance = schedule.distance;

        // The fare bands are parsed once into a shared list; a leading null row and later null
        // rows are skipped, and an absent table leaves the list empty.
        if (LocalData.fareBands == null && LocalData.loadData("fr") == null) {
            LocalData.fareBands = new ArrayList<>();
        }
        if (LocalData.fareBands == null) {
            LocalData.fareBands = new ArrayList<>();
            ArrayList<HashMap<String, String>> rows = LocalData.loadData("fr");
            if (rows.get(0) == null) { rows.remove(0); }
            for (HashMap<String, String> row : rows) {
                if (row == null) { continue; }
                String name = row.get("range");
                // Each column goes through LocalData.toInt, and the FareBand constructor's
                // parameter order must follow this sequence of keys exactly.
                LocalData.fareBands.add(new FareBand(name, LocalData.toInt(row.get("min")), LocalData.toInt(row.get("max")),
                        LocalData.toInt(row.get("pax")), LocalData.toInt(row.get("a3")), LocalData.toInt(row.get("e3")),
                        LocalData.toInt(row.get("p29")), LocalData.toInt(row.get("b29")), LocalData.toInt(row.get("a29")),
                        LocalData.toInt(row.get("e29")), LocalData.toInt(row.get("b25")), LocalData.toInt(row.get("a25")),
                        LocalData.toInt(row.get("e25")), LocalData.toInt(row.get("s1")), LocalData.toInt(row.get("b1")),
                        LocalData.toInt(row.get("a1")), LocalData.toInt(row.get("e1")), LocalData.toInt(row.get("s7")),
                        LocalData.toInt(row.get("b7")), LocalData.toInt(row.get("a7")), LocalData.toInt(row.get("e7")),
                        LocalData.toInt(row.get("b45")), LocalData.toInt(row.get("a45")), LocalData.toInt(row.get("e45")),
                        LocalData.toInt(row.get("s15")), LocalData.toInt(row.get("b15")), LocalData.toInt(row.get("a15")),
                        LocalData.toInt(row.get("e15")), LocalData.toInt(row.get("s39")),  LocalData.toInt(row.get("b39")),
                        LocalData.toInt(row.get("a39")),  LocalData.toInt(row.get("f39")), LocalData.toInt(row.get("e39")),
                        LocalData.toInt(row.get("b41")),  LocalData.toInt(row.get("e41")), LocalData.toInt(row.get("b5")),
                        LocalData.toInt(row.get("e5")), LocalData.toInt(row.get("b31")), LocalData.toInt(row.get("s35")),
                        LocalData.toInt(row.get("b35")), LocalData.toInt(row.get("e35"))));
            }
        }
        // When no band covers the distance, an empty band with all fares zero is used.
        FareBand range = new FareBand("", 0, 0);
        for (FareBand aRange : LocalData.fareBands) {
            // Bands are checked in load order and the first band whose inclusive min to max range
            // contains the distance wins.
            if (aRange.min <= distance && aRange.max >= distance) {
                range = aRange;
                Log.e("LOG ", "Congratulations: " + format("Range %s, Min %s, Max %d, Sleeper:%d, Business:%d, Standard:%d, Economy:%d; ", aRange.range, aRange.min, aRange.max, aRange.sleeper1, aRange.business1, aRange.standard1, aRange.economy1));
                break;
            }
        }
        // All six classes start at 0, so any class a case below does not assign stays 0 in the
        // schedule.
        int sleeper = 0, standard = 0, business = 0, economy = 0, first = 0, parlor = 0;
        int trainId = schedule.trainId;
        // The train id chooses which band columns fill each of the six fare classes; unlisted
        // ids only get the passenger fare in economy, with the other classes left at 0.
        switch (trainId) {
            // Id 0 is the only case that fills all six classes.
            case 0:
                economy = range.economy1;
                business = range.business1;
                standard = range.standard1;
                sleeper = range.sleeper1;
                first = range.standard39;
                parlor = range.parlor29;
                break;

            case 1:
            case 2:
            case 9:
            case 10:
            case 13:
            case 14:
                economy = range.economy1;
                business = range.business1;
                standard = range.standard1;
                sleeper = range.sleeper1;
                break;

            case 3:
            case 4:
                economy = range.economy3;
                standard = range.standard3;
                break;

            case 5:
            case 6:
                economy = range.business5;
                business = range.economy41;
                break;

            case 7:
            case 8:
            case 11:
            case 12:
                economy = range.economy7;
                business = range.business7;
                standard = range.standard7;
                sleeper = range.sleeper7;
                break;

            case 15:
            case 16:
            case 27:
            case 28:
            case 33:
            case 34:
            case 43:
            case 44:
                economy = range.standard15;
                business = range.sleeper15;
                standard = range.business15;
                sleeper = range.economy45;
                break;

            case 17:
            case 18:
                economy = range.economy7;
                business = range.business7;
                standard = range.standard7;
                sleeper = range.sleeper7;
                break;

            case 23:
            case 24:
                economy = range.economy3;
                standard = range.standard3;
                break;

            case 29:
            case 30:
                economy = range.economy29;
                business = range.business29;
                standard = range.standard29;
                parlor = range.parlor29;
                break;

            case 31:
            case 32:
                business = range.economy5;
                break;

            case 37:
            case 38:
            case 145:
            case 146:
                economy = range.economy7;
                business = range.business7;
                standard = range.standard7;
                sleeper = range.sleeper7;
                break;

            case 35:
            case 36:
                economy = range.business35;
                business = range.sleeper35;
                sleeper = range.business31;
                break;

            case 39:
            case 40:
            case 401:
            case 402:
            case 405:
            case 406:
                economy = range.first39;
                business = range.sleeper39;
                standard = range.business39;
                sleeper = range.economy15;
                first = range.standard39;
                break;

            case 41:
            case 42:
                economy = range.business41;
                business = range.economy39;
                break;

            case 127:
            case 128:
            case 129:
            case 130:
            case 147:
            case 148:
                economy = range.economy3;
                standard = range.standard3;
                break;

            case 25:
            case 26:
                economy = range.economy25;
                business = range.business25;
                standard = range.standard25;
                break;

            case 19:
            case 20:
            case 45:
            case 46:
            case 47:
            case 48:
                economy = range.standard45;
                business = range.business45;
                break;

            default:
                economy = range.pax;
        }

        // The schedule is changed in place and also returned.
        schedule.setFares(economy, business, standard, sleeper, first, parlor);
        return schedule;
    }

    /**
     * Determines whether this device is a watch.
     *
     * @param context the context
     * @return {@code true} if the device is a watch, {@code false} otherwise
     */
    @TargetApi(Build.VERSION_CODES.KITKAT_WATCH)
    public static boolean isWatch(final Context context) {
        if (watchCache == null) {
            // This is computed once from the first context and kept for the process, so later
            // calls ignore their context argument.
            watchCache = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH
                    && context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_WATCH);
        }
        return watchCache;
    }

    /**
     * Determines whether this device is running Wear OS.
     *
     * @param context the context
     * @return {@code true} if the device is running Wear, {@code false} otherwise
     */
    @TargetApi(Build.VERSION_CODES.O)
    public static boolean isSmartWatch(final Context context) {
        // Below API N any watch counts; from N on, the device must also report the "cn.google"
        // feature and fail the check done by PlatformVersion.isAtLeastO().
        return isWatch(context)
                && (Build.VERSION.SDK_INT < Build.VERSION_CODES.N || (hasGoogleFeature(context) && !PlatformVersion.isAtLeastO()));
    }

    /**
     * Determine whether the device has gservices installed.
     *
     * @param context the context
     * @return {@code true} if the device has gservices installed
     */
    public static boolean hasServicesUpdater(Context context) {
        if (servicesUpdaterCache == null) {
            PackageManager packageManager = context.getPackageManager();
            // Both system features must be present, and the result is cached on first call like
            // isWatch.
            servicesUpdaterCache = packageManager.hasSystemFeature("com.google.android.feature.services_updater")
                    && packageManager.hasSystemFeature("cn.google.services");
        }
        return servicesUpdaterCache;
    }

    /**
     * Determine whether the device has the feature "cn.google".
     *
     * @param context the context
     * @return {@code true} if the device has the feature "cn.google"
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static boolean hasGoogleFeature(Context context) {
        if (googleCache == null) {
            // The check needs Lollipop or later, and a false result is cached too, so the feature
            // is never queried again.
            googleCache = PlatformVersion.isAtLeastLollipop()
                    && context.getPackageManager().hasSystemFeature("cn.google");
        }
        return googleCache;
    }

    public static void styleButton(View view) {

        int defaultLighter = ThemeColors.LINEN;
        int activeLighter = ThemeColors.FLORAL_WHITE;
        int cursorLighter = ThemeColors.LAVENDER;

        int corners = 4;
        int margin = 1;

        // StateListDrawable uses the first state set that matches the view, so the addState order
        // sets priority. Focused wins over pressed, and pressed wins over disabled.
        StateListDrawable stateListDrawable = new StateListDrawable();
        // A 100 ms exit fade softens the switch between these state drawables.
        stateListDrawable.setExitFadeDuration(100);
        stateListDrawable.addState(new int[] { android.R.attr.state_focused }, createButtonDrawable(ThemeColors.YELLOW, ThemeColors.ORANGE, corners, margin));
        stateListDrawable.addState(new int[] { android.R.attr.state_pressed }, createButtonDrawable(activeLighter, defaultLighter, corners, margin));
        stateListDrawable.addState(new int[] { -android.R.attr.state_enabled }, createButtonDrawable(defaultLighter, defaultLighter, corners, margin));

        // Unchecked radio buttons and switches match this entry before the generic enabled one.
        // Checked ones fall through to the enabled drawable.
        if (view instanceof RadioButton || view instanceof Switch) {
            stateListDrawable.addState(new int[] { -android.R.attr.state_checked }, createButtonDrawable(cursorLighter, cursorLighter, corners, margin));
        }

        stateListDrawable.addState(new int[] { android.R.attr.state_enabled }, createButtonDrawable(defaultLighter, activeLighter, corners, margin));
        // The empty state set matches any view, so this transparent background applies only when
        // no entry above matched.
        stateListDrawable.addState(new int[] { }, new ColorDrawable(Color.TRANSPARENT));
        view.setBackground(stateListDrawable);
        int padding = dpToPx(margin);
        view.setPadding(padding, padding, padding, padding);
        // The view must be a Button or a subclass such as RadioButton or Switch. Any other view
        // throws ClassCastException here, after its background and padding are already set.
        Button button = (Button) view;
        button.setTextSize(14f);
        button.setTypeface(button.getTypeface(), Typeface.BOLD);
        button.setTextColor(ThemeColors.BLACK);
    }

    public static int dpToPx(int dp) {
        DisplayMetrics displayMetrics = Resources.getSystem().getDisplayMetrics();
        // The cast truncates, so at density 2.75, 1 dp gives 2 px and 4 dp gives 11 px. The system
        // display metrics are used, not those of a particular context.
        int px = (int) (dp * displayMetrics.density);
        return px;
    }

    public static void checkState(boolean expression) {
        if (!expression) {
            throw new IllegalStateException();
        }
    }

    public static void checkState(boolean expression, Object errorMessage) {
        if (!expression) {
            throw new IllegalStateException(String.valueOf(errorMessage));
        }
    }

    public static void assertMainThread(String errorMessage) {
        // myLooper is null on a thread without a Looper, so such a thread counts as not the main
        // thread.
        final boolean isMainThread = Looper.getMainLooper() == Looper.myLooper();
        if (!isMainThread) {
            throw new IllegalStateException(errorMessage);
        }
    }

    public static void assertNotMainThread(String errorMessage) {
        final boolean isMainThread = Looper.getMainLooper() == Looper.myLooper();
        if (isMainThread) {
            throw new IllegalStateException(errorMessage);
        }
    }

    public static void hideViews(View ... views) {
        for (View aView : views) aView.setVisibility(View.GONE);
    }

    public static void setViewText(View view, String text) {
        // Views that are not TextViews, or subclasses of it, are left unchanged.
        if (view instanceof TextView) {
            ((TextView) view).setText(text);
        } else if (view instanceof EditText) {
            ((EditText) view).setText(text);
        } else if (view instanceof Button) {
            ((Button) view).setText(text);
        }
    }

    public static Drawable createButtonDrawable(int bgColor, int fillColor, int corners, int margin) {
        // The gradient runs top-left to bottom-right as bgColor, fillColor, bgColor, with a stroke
        // margin dp wide and corners of the given dp radius.
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setAlpha(255);
        gradientDrawable.setStroke(dpToPx(margin), ThemeColors.GOLD);
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        gradientDrawable.setCornerRadius(dpToPx(corners));
        gradientDrawable.setOrientation(GradientDrawable.Orientation.TL_BR);
        gradientDrawable.setColors(new int[] {bgColor, fillColor, bgColor});
        return gradientDrawable;
    }

    /**
     * Validates headers and returns the position the parcel is in when the object ends.
     *
     * @param parcel The parcel to read.
     * @return The position of the end of the object.
     */
    public static int validateObjectHeader(final Parcel parcel) {
        // After the header, readSize takes the size from the high 16 bits, or from the next int in
        // the long form. dataStart is therefore the first byte of the object's fields.
        final int header = parcel.readInt();
        final int size = readSize(parcel, header);
        final int dataStart = parcel.dataPosition();
        // The low 16 bits must equal 0x4F45, which is the id 20293 that beginObjectHeader writes.
        if ((header & 0xFFFF) != 0x4F45) {
            final String hexString = Integer.toHexString(header);

            throw new SafeParcelReader.ParseException(new StringBuilder(hexString.length() + 38).append("Expected object header. Got 0x").append(hexString).toString(), parcel);
        }
        final int end = dataStart + size;
        // Rejects an end that wraps past Integer.MAX_VALUE (end < dataStart) or lies beyond the
        // parcel data, so callers never seek outside the buffer.
        if (end < dataStart || end > parcel.dataSize()) {
            throw new SafeParcelReader.ParseException(new StringBuilder(54).append("Size read is invalid start=").append(dataStart).append(" end=").append(end).toString(), parcel);
        }
        return end;
    }

    public static void writeBoolean(final Parcel parcel, final int id, final boolean value) {
        // Fixed-size fields put their size in the header's high 16 bits, so the whole header is a
        // single int.
        writeHeader(parcel, id, 4);
        parcel.writeInt(value ? 1 : 0);
    }

    public static void enforceEnd(final Parcel parcel, final int end) {
        // This throws unless reading stopped exactly at end, whether the reader stopped short of
        // it or went past it.
        if (parcel.dataPosition() != end) {
            final StringBuilder sb = new StringBuilder(37);
            sb.append("Overread allowed size end=");
            sb.append(end);
            throw new SafeParcelReader.ParseException(sb.toString(), parcel);
        }
    }

    public static void writeFloat(final Parcel parcel, final int id, final float value) {
        writeHeader(parcel, id, 4);
        parcel.writeFloat(value);
    }

    public static void writeLong(final Parcel parcel, final int id, final long value) {
        writeHeader(parcel, id, 8);
        parcel.writeLong(value);
    }

    public static void writeByteArray(final Parcel parcel, final int id, final byte[] array, final boolean writeNull) {
        // A null value writes nothing unless writeNull is set, in which case a zero-size field is
        // written; readers return null for a zero size, so both forms read back as null only if
        // the field is expected.
        if (array == null) {
            if (writeNull) {
                writeHeader(parcel, id, 0);
            }
            return;
        }
        final int start = writeHeaderPlaceholder(parcel, id);
        parcel.writeByteArray(array);
        finishSizedBlock(parcel, start);
    }

    public static void writeStringList(final Parcel parcel, final int id, final List<String> list, final boolean writeNull) {
        // Null follows the same rule as in writeByteArray.
        if (list == null) {
            if (writeNull) {
                writeHeader(parcel, id, 0);
            }
            return;
        }
        final int start = writeHeaderPlaceholder(parcel, id);
        parcel.writeStringList(list);
        finishSizedBlock(parcel, start);
    }

    public static void writeBinder(final Parcel parcel, final int id, final IBinder binder, final boolean writeNull) {
        if (binder == null) {
            if (writeNull) {
                writeHeader(parcel, id, 0);
            }
            return;
        }
        final int start = writeHeaderPlaceholder(parcel, id);
        parcel.writeStrongBinder(binder);
        finishSizedBlock(parcel, start);
    }

    public static void writeInt(final Parcel parcel, final int id, final int value) {
        writeHeader(parcel, id, 4);
        parcel.writeInt(value);
    }

    public static void writeString(final Parcel parcel, final int id, final String value, final boolean writeNull) {
        if (value == null) {
            if (writeNull) {
                writeHeader(parcel, id, 0);
            }
            return;
        }
        final int start = writeHeaderPlaceholder(parcel, id);
        parcel.writeString(value);
        finishSizedBlock(parcel, start);
    }

    public static void writeStringArray(final Parcel parcel, final int id, final String[] array, final boolean writeNull) {
        if (array == null) {
            if (writeNull) {
                writeHeader(parcel, id, 0);
            }
            return;
        }
        final int start = writeHeaderPlaceholder(parcel, id);
        parcel.writeStringArray(array);
        finishSizedBlock(parcel, start);
    }

    public static void writeParcelable(final Parcel parcel, final int id, final Parcelable value, final int flags, final boolean writeNull) {
        if (value == null) {
            if (writeNull) {
                writeHeader(parcel, id, 0);
            }
            return;
        }
        final int start = writeHeaderPlaceholder(parcel, id);
        value.writeToParcel(parcel, flags);
        finishSizedBlock(parcel, start);
    }

    public static void writeBundle(final Parcel parcel, final int id, final Bundle bundle, final boolean writeNull) {
        if (bundle == null) {
            if (writeNull) {
                writeHeader(parcel, id, 0);
            }
            return;
        }
        final int start = writeHeaderPlaceholder(parcel, id);
        parcel.writeBundle(bundle);
        finishSizedBlock(parcel, start);
    }

    public static <T extends Parcelable> void writeParcelableArray(final Parcel parcel, final int id, final T[] array, final int flags, final boolean writeNull) {
        if (array == null) {
            if (writeNull) {
                writeHeader(parcel, id, 0);
            }
            return;
        }
        final int start = writeHeaderPlaceholder(parcel, id);
        final int length = array.length;
        // The layout is the element count, then for each element either a single 0 int for null or
        // a length int followed by the element's bytes.
        parcel.writeInt(length);
        for (int i = 0; i < length; ++i) {
            final T element = array[i];
            if (element == null) {
                parcel.writeInt(0);
            }
            else {
                writeSizedParcelable(parcel, element, flags);
            }
        }
        finishSizedBlock(parcel, start);
    }

    public static int beginObjectHeader(final Parcel parcel) {
        // The returned position is the start of the object body; passing it to finishSizedBlock
        // after writing the fields fills in the body size.
        return writeHeaderPlaceholder(parcel, 20293);
    }

    public static int writeHeaderPlaceholder(final Parcel parcel, final int id) {
        // The 0xFFFF high bits mark the long form, so a separate size int follows. It is written
        // as 0 for finishSizedBlock to patch, and the returned position is just after it.
        parcel.writeInt(id | 0xFFFF0000);
        parcel.writeInt(0);
        return parcel.dataPosition();
    }

    public static void writeHeader(final Parcel parcel, final int id, final int size) {
        // Sizes of 65535 or more can't sit in the 16 bits below the 0xFFFF marker, so they use the
        // two-int form. A small size packs into one int: id 2 with size 4 gives 0x00040002.
        if (size >= 65535) {
            parcel.writeInt(id | 0xFFFF0000);
            parcel.writeInt(size);
            return;
        }
        parcel.writeInt(id | size << 16);
    }

    public static void finishSizedBlock(final Parcel parcel, final int start) {
        final int dataPosition = parcel.dataPosition();
        // start - 4 is the size int left by writeHeaderPlaceholder. For example, a start of 16
        // with the position now at 40 writes 24 at offset 12, then restores the position to 40 for
        // further writes.
        parcel.setDataPosition(start - 4);
        parcel.writeInt(dataPosition - start);
        parcel.setDataPosition(dataPosition);
    }

    public static <T extends Parcelable> void writeSizedParcelable(final Parcel parcel, final T value, final int flags) {
        final int sizePosition = parcel.dataPosition();
        // The 1 is a temporary value that is overwritten with the element's byte length. Unlike
        // normal fields, the element gets no id header, only this length.
        parcel.writeInt(1);
        final int start = parcel.dataPosition();
        value.writeToParcel(parcel, flags);
        final int end = parcel.dataPosition();
        parcel.setDataPosition(sizePosition);
        parcel.writeInt(end - start);
        parcel.setDataPosition(end);
    }

    public static String readString(final Parcel parcel, final int header) {
        // The header passed in must be the one just read; in the long form readSize consumes the
        // following int, so dataPosition is taken after it.
        final int size = readSize(parcel, header);
        final int dataPosition = parcel.dataPosition();
        // A size of 0 returns null without reading, which is how a field written with writeNull
        // set reads back.
        if (size == 0) {
            return null;
        }
        final String string = parcel.readString();
        // Seeking to dataPosition + size, rather than keeping where readString stopped, leaves the
        // parcel exactly at the field's end for the next header.
        parcel.setDataPosition(dataPosition + size);
        return string;
    }

    public static IBinder readBinder(final Parcel parcel, final int header) {
        final int size = readSize(parcel, header);
        final int dataPosition = parcel.dataPosition();
        if (size == 0) {
            return null;
        }
        final IBinder strongBinder = parcel.readStrongBinder();
        parcel.setDataPosition(dataPosition + size);
        return strongBinder;
    }

    public static Bundle readBundle(final Parcel parcel, final int header) {
        final int size = readSize(parcel, header);
        final int dataPosition = parcel.dataPosition();
        if (size == 0) {
            return null;
        }
        final Bundle bundle = parcel.readBundle();
        parcel.setDataPosition(dataPosition + size);
        return bundle;
    }

    public static boolean readBoolean(final Parcel parcel, final int header) {
        // validateSize throws unless the field's size is exactly 4, so a field written with a
        // different size is rejected before it is read.
        validateSize(parcel, header, 4);
        return parcel.readInt() != 0;
    }

    public static float readFloat(final Parcel parcel, final int header) {
        validateSize(parcel, header, 4);
        return parcel.readFloat();
    }

    public static long readLong(final Parcel parcel, final int header) {
        validateSize(parcel, header, 8);
        return parcel.readLong();
    }

    public static <T extends Parcelable> T readParcelable(final Parcel parcel, final int header, final Parcelable.Creator<T> creator) {
        final int size = readSize(parcel, header);
        final int dataPosition = parcel.dataPosition();
        if (size == 0) {
            return null;
        }
        final T parcelable = creator.createFromParcel(parcel);
        parcel.setDataPosition(dataPosition + size);
        return parcelable;
    }

    public static int readSize(final Parcel parcel, final int header) {
        // In the short form, the size is the high 16 bits: header 0x00040002 gives 4. The long
        // form reads the next int, so the parcel advances only in that case.
        if ((header & 0xFFFF0000) != 0xFFFF0000) {
            return header >> 16 & 0xFFFF;
        }
        return parcel.readInt();
    }

    public static void skipField(final Parcel parcel, final int header) {
        // This passes over a field whose id the caller doesn't handle by moving exactly its size,
        // and it works for both header forms.
        final int size = readSize(parcel, header);
        parcel.setDataPosition(parcel.dataPosition() + size);
    }

    public static void validateSize(final Parcel parcel, final int header, final int required) {
        final int size = readSize(parcel, header);
        if (size != required) {
            final String hexString = Integer.toHexString(size);
            final StringBuilder sb = new StringBuilder(hexString.length() + 46);
            sb.append("Expected size ").append(required).append(" got ").append(size).append(" (0x").append(hexString).append(")");
            throw new SafeParcelReader.ParseException(sb.toString(), parcel);
        }
    }

    public static void checkSize(final Parcel parcel, final int size, final int required) {
        // Unlike validateSize, the size is passed in already read, so the parcel position is not
        // touched.
        if (size != required) {
            final String hexString = Integer.toHexString(size);
            final StringBuilder sb = new StringBuilder(hexString.length() + 46);
            sb.append("Expected size ").append(required).append(" got ").append(size).append(" (0x").append(hexString).append(")");
            throw new SafeParcelReader.ParseException(sb.toString(), parcel);
        }
    }

    public static byte[] readByteArray(final Parcel parcel, final int header) {
        final int size = readSize(parcel, header);
        final int dataPosition = parcel.dataPosition();
        if (size == 0) {
            return null;
        }
        final byte[] byteArray = parcel.createByteArray();
        parcel.setDataPosition(dataPosition + size);
        return byteArray;
    }

    public static ArrayList<String> readStringList(final Parcel parcel, final int header) {
        final int size = readSize(parcel, header);
        final int dataPosition = parcel.dataPosition();
        if (size == 0) {
            return null;
        }
        final ArrayList<String> stringArrayList = parcel.createStringArrayList();
        parcel.setDataPosition(dataPosition + size);
        return stringArrayList;
    }

    public static String[] readStringArray(final Parcel parcel, final int header) {
        final int size = readSize(parcel, header);
        final int dataPosition = parcel.dataPosition();
        if (size == 0) {
            return null;
        }
        final String[] stringArray = parcel.createStringArray();
        parcel.setDataPosition(dataPosition + size);
        return stringArray;
    }

    public static int readInt(final Parcel parcel, final int header) {
        validateSize(parcel, header, 4);
        return parcel.readInt();
    }

    public static <T> T[] readTypedArray(final Parcel parcel, final int header, final Parcelable.Creator<T> creator) {
        final int size = readSize(parcel, header);
        final int dataPosition = parcel.dataPosition();
        if (size == 0) {
            return null;
        }
        final T[] typedArray = parcel.createTypedArray(creator);
        parcel.setDataPosition(dataPosition + size);
        return typedArray;
    }

    public static boolean equalsSafe(final Object obj, final Object obj2) {
        // This is true for two nulls or the same reference; otherwise it uses obj.equals, so a
        // null obj with a non-null obj2 gives false.
        return obj == obj2 || (obj != null && obj.equals(obj2));
    }

    public static <T> Set<T> newSetWithCapacity(int capacity, boolean fitWithoutRehash) {
        final float loadFactor = fitWithoutRehash ? 0.75f : 1.0f;
        // Small sets use the ArraySet type up to 128 or 256 elements depending on the flag; larger
        // ones use a HashSet with load factor 0.75 or 1.0.
        if (capacity <= (fitWithoutRehash ? 128 : 256)) {
            return new ArraySet<>(capacity);
        }
        return new HashSet<T>(capacity, loadFactor);
    }

    /**
     * Calls {@link String#format(Locale, String, Object...)} with the current default {@link
     * Locale}.
     */
    public static String format(String format, Object... args) {
        return String.format(Locale.getDefault(), format, args);
    }

    public static <T> T requireNonNull(T obj) {
        // Unlike Objects.requireNonNull, the message is always the fixed text "null reference".
        if (obj == null) { throw new NullPointerException("null reference"); }
        return obj;
    }

    public static Objects.ToStringHelper toStringHelper(Object obj) {
        return Objects.toStringHelper(obj);
    }

    @SuppressWarnings("WeakerAccess")
    public static <T> T requireNonNullWithMessage(T reference, Object errorMessage) {
        if (reference == null) {throw new NullPointerException(String.valueOf(errorMessage));}
        return reference;
    }

    public static void checkArgument(boolean expression, Object errorMessage) {
        if (!expression) {throw new IllegalArgumentException(String.valueOf(errorMessage));}
    }

    public static void checkArgument(boolean expression) {
        if (!expression) { throw new IllegalArgumentException();}
    }

    public static String requireNonEmpty(String string) {
        if (TextUtils.isEmpty(string)) {
            throw new IllegalArgumentException("Given String is empty or null");
        }
        return string;
    }

    public static int parseLeadingNumber(String number) {
        if (TextUtils.isEmpty(number)) { return 0; }
        String form = number.trim();
        // Text after the first dot is dropped without rounding, so " 12.9 " gives 12. A leading
        // dot as in ".5" leaves an empty string, and that and any other non-numeric text throw
        // NumberFormatException.
        if (form.contains(".")) { return Integer.parseInt(form.substring(0, TextUtils.indexOf(form, "."))); }
        return Integer.parseInt(form);
    }

    public static ArrayList<Track> filterSegment(ArrayList<Track> tracks, String station1, String station2) {
        ArrayList<Track> list = new ArrayList<>();
        boolean append = false;
        for (Track track : tracks) {
            // Both endpoints are included. If station1 never appears the result is empty, and if
            // station2 never appears collection runs to the end of the list. If station2 comes
            // first, it is skipped and collection starts at station1.
            if (track.station.equals(station1)) {append = true;}
            if (append) {list.add(track);}
            // stop collecting after station2, until station1 is met again
            if (track.station.equals(station2)) {append = false;}
        }
        return list;
    }

    public static ArrayList<Timing> getStopsBetween(int trainNumber, String station1, String station2) {
        ArrayList<Timing> list = new ArrayList<>();
        boolean append = false;
        // Stops are scanned in getStops order, so the result is in travel order only as far as
        // that source order is.
        for (Timing timing : getStopsByTrain(trainNumber)) {
            if (timing.stationCode.equals(station1)) {append = true;}
            if (append) {list.add(timing);}
            // stop collecting after station2, until station1 is met again
            if (timing.stationCode.equals(station2)) {append = false;}
        }
        return list;
    }

    public static ArrayList<Timing> getStopsByTrain(int trainNumber) {
        ArrayList<Timing> result = new ArrayList<>();
        // This filters the full stop cache by train, keeping its order, and builds getStops on
        // first use.
        for (Timing stop : getStops()) {
            if (stop.trainId == (trainNumber)) {result.add(stop);}
        }

        return result;
    }

    public static ArrayList<Train> getTrains() {
        if (trains == null) {
            trains = new ArrayList<>();
            for (Train train : LocalData.getTrains()) {
                int trainNumber = train.trainId;
                ArrayList<Timing> list = getStopsByTrain(trainNumber);
                // A train with no timings makes list.get(0) throw.
                int lastIndex = list.size() - 1;

                // Uses the first and last stop codes in stop order as the train's end stations.
                String firstStop = list.get(0).stationCode;
                String lastStop = list.get(lastIndex).stationCode;
                // Number bands are used: below 100 gives 1, 100 to 199 gives 2, 200 to 299 gives
                // 3, and anything else gives 4. For example, train 145 gets category 2.
                int category = (trainNumber < 100) ? 1 : ((trainNumber < 200) ? 2 : ((trainNumber < 300) ? 3 : 4));

                // lastIndex is the stop count minus one, so a train with 12 stops stores 11.
                trains.add(new Train(train.trainId, train.name, train.urduName, train.route, train.classCodes, train.direction, firstStop, lastStop, lastIndex, category));
            }
        }
        return trains;
    }

    public static DatabaseReference getFeedbackRef() {
        return getRootRef().child("pakrail").getRef().child("feedback").getRef();
    }

    public static DatabaseReference getTablesRef() {
        return getRootRef().child("pakral").getRef();
    }

    /**
     * @param context the context
     * @return the context with the new locale applied
     */
    public static Context setAppLocale(Context context, String language) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        // The language is saved under a fixed key before the locale is applied, so it is stored
        // even if a later step throws.
        editor.putString("Locale.Helper.Selected.Language", language);
        editor.apply();

        Locale locale = new Locale(language);
        // This changes the process-wide default Locale, which format() in this class then uses for
        // every message.
        Locale.setDefault(locale);

        Configuration configuration = context.getResources().getConfiguration();

        configuration.setLocale(locale);
        // Layout direction follows the locale, so a right-to-left language such as Urdu flips the
        // layout direction.
        configuration.setLayoutDirection(locale);

        // Only the returned context carries the new configuration, so callers must use it to see
        // the new locale.
        return context.createConfigurationContext(configuration);
    }

    public static void checkHandlerThread(Handler handler) {
        // This passes only on the thread that runs the handler's looper; any other thread throws.
        if (Looper.myLooper() != handler.getLooper())
            throw new IllegalStateException("Must be called on the handler thread");
    }

}

package app.util;

import app.data.TrainHelper;

/**
 * The language setting, as TrainHelper.setAppLocale saves it: English unless it is "ur". Names
 * show in English (name) or in Urdu (urduName) with it.
 */
public class Settings {

    /**
     * Reads the preference on every call, so a language saved by setAppLocale applies on the next
     * call. A missing key counts as "en".
     */
    public static boolean isUrdu() {
        return "ur".equals(TrainHelper.getPrefs().getString("Locale.Helper.Selected.Language", "en"));
    }

    /**
     * Boxed, but never null, since it negates a primitive.
     */
    public static Boolean isEnglish() {
        return !isUrdu();
    }

    public static String getCompartmentWord() {
        return isUrdu() ? "کمپارٹمنٹ" : "compartments";
    }

    public static String getSeatWord() {
        return isUrdu() ? "سیٹیں" : "seats";
    }

    public static String ebLabel() {
        return isUrdu() ? "برتھ" : "Berth";
    }

    public static String esLabel() {
        return isUrdu() ? "سیٹ" : "Seat";
    }

    /** Blank for 0; 45 gives "45 min", 75 gives "1 hr 15min". */
    public static String formatMinutes(int minutes) {
        if (minutes == 0) {
            return "";
        }
        int hours = minutes / 60;
        int rest = minutes - hours * 60;
        if (isUrdu()) {
            return hours == 0 ? rest + " منٹ" : hours + " گھنٹے " + rest + " منٹ";
        }
        if (hours == 0) {
            return rest + " min";
        }
        return hours + (hours == 1 ? " hr " : " hrs ") + rest + "min";
    }

    /** A journey's minutes as hours and minutes: 500 gives "8h 20m". */
    public static String formatDuration(int minutes) {
        // Unlike formatMinutes, 0 is not blank; it gives "0h 0m".
        return TrainHelper.format(isUrdu() ? "%d گھنٹے %d منٹ" : "%dh %dm", minutes / 60, minutes % 60);
    }
}

package app.util;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class TimeFormat {

    static Map<String, String> timeMap = new HashMap<>();
    /**
     * Turns decimal hours into "HHMMSS"; 1.5 gives "013000". The hour uses its absolute value but
     * minutes and seconds keep their sign. The fraction is rounded to whole seconds first, so 2.05
     * gives "020300".
     */
    public static String formatDecimalTime(double decimalTime) {
        double fraction = decimalTime % 1;
        int hours = (int) (decimalTime - fraction);
        double minutes = Math.round(fraction * 3600) / 60.0;
        double minuteFraction = minutes % 1;
        double wholeMinutes = minutes - minuteFraction;
        int seconds = (int) Math.round(minuteFraction * 60);
        Log.e("ALEXI "+ decimalTime, "R="+ fraction +"    D="+hours + "    MR="+minutes);

        return String.format("%02d",Math.abs(hours)) + String.format("%02d",(int)wholeMinutes ) + String.format("%02d",seconds);
    }
}

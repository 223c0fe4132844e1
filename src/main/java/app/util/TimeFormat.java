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
        double R = decimalTime % 1;
        int D = (int) (decimalTime - R);
        double MRR = Math.round(R * 3600) / 60.0;
        double MR = MRR % 1;
        double M = MRR - MR;
        int S = (int) Math.round(MR * 60);
        Log.e("ALEXI "+ decimalTime, "R="+ R +"    D="+D + "    MR="+MRR);

        String T = String.format("%02d",Math.abs(D)) + String.format("%02d",(int)M ) + String.format("%02d",S);
        return T;
    }
}

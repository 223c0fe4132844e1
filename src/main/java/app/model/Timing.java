/*
 * Holds one stop of a train: its station, its arrival and departure as minute counts, and further
 * minute counts for stay, transit, lead and running time. formatArrival and formatDeparture turn
 * minutes into clock text through formatTime. describe adds the label of the matching train found
 * in LocalData.
 */
package app.model;

import com.google.firebase.database.IgnoreExtraProperties;

import app.data.LocalData;
import app.data.TrainHelper;

import java.util.Iterator;

/**
 * Timing is a model class for all timing data.
 */
@IgnoreExtraProperties
public class Timing {
    public int arrivalMinutes;
    public int departureMinutes;
    public int stayMinutes;
    public int transitMinutes;
    public int leadMinutes;
    public int runningMinutes;
    public int trainId;
    public int stationId;
    public String stationCode;

    public Timing() {
    }

    /**
     * The stay, transit, lead and running counts stay 0 with this constructor.
     */
    public Timing(int train, int station, String stationCode, int arrive, int depart) {
        this.trainId = train;
        this.stationId = station;
        this.stationCode = stationCode;
        this.arrivalMinutes = arrive;
        this.departureMinutes = depart;
    }

    public Timing(int train, int station, String stationCode, int arrive, int depart, int stay, int transit, int lead, int running) {
        this.trainId = train;
        this.stationId = station;
        this.stationCode = stationCode;
        this.arrivalMinutes = arrive;
        this.departureMinutes = depart;
        this.stayMinutes = stay;
        this.transitMinutes = transit;
        this.leadMinutes = lead;
        this.runningMinutes = running;
    }


    public String describe() {
        String trainLabel = "No Train Found";
        // A linear scan takes the first train whose id matches; with no match, the label stays "No
        // Train Found".
        Iterator<Train> iterator = LocalData.getTrains().iterator();
        while (iterator.hasNext()) {
            Train train = iterator.next();
            if (train.trainId == this.trainId) {
                trainLabel = train.getFullLabel();
                break;
            }
        }
        return TrainHelper.format("%s %s %s", this.formatArrival(), this.formatDeparture(), trainLabel);
    }

    public String formatArrival() {
        return formatTime(this.arrivalMinutes);
    }

    public String formatDeparture() {
        return formatTime(this.departureMinutes);
    }

    public final String formatTime(int minutes) {
        // Zero prints as a blank placeholder, so 0 minutes (midnight) looks the same as an unset
        // time.
        if (minutes == 0) {
            return "_____";
        }

        int remainder = minutes % 60;
        int result = (minutes - remainder) / 60;
        // Each of the two checks subtracts one day, so hours 24 to 71 wrap. For example, 1530
        // minutes gives 30 and 25, then 1, printed as 01:30.
        if (result > 23) {
            result -= 24;
        }

        String template = "%02d:%02d";
        if (result > 23) {
            result -= 24;
        }

        return TrainHelper.format(template, result, remainder);
    }
}

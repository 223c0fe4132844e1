package app.model;

import com.google.firebase.database.IgnoreExtraProperties;

import app.data.LocalData;
import app.data.TrainHelper;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * A schedule is train going through multiple stations.
 */
@IgnoreExtraProperties
public class Schedule {
    public int stationId;
    public String stationName;
    public String trainName;
    public int trainNumber;
    public String platform;

    public int lastIndex;

    public int duration;

    public int startTime;
    public int arrivalTime;
    public int endTime;
    public int stayTime;
    public int delayTime;
    public int platformTime;

    /**
     * stationId takes trainId and trainNumber takes the stationId argument, so the field names do
     * not match what they hold.
     */
    public Schedule(int trainId, String shortSign, String longSign, String platformId, String note, int stationId, ArrayList<Track> tracks, ArrayList<Timing> timings) {
        this.stationId = trainId;
        this.stationName = TrainHelper.getTrainName(trainId);
        this.trainName = "No Train Found";

        // Searches the trains from LocalData for a matching trainId; if none matches, trainName
        // stays "No Train Found".
        Iterator<Train> iterator = LocalData.getTrains().iterator();
        while (iterator.hasNext()) {
            Train train = iterator.next();
            if (train.trainId == trainId) {
                this.trainName = train.number;
                break;
            }
        }

        this.trainNumber = stationId;
        this.platform = platformId;
        // timings must not be empty, otherwise index -1 throws.
        this.lastIndex = timings.size()-1;
        // For example, delays of 10 at the first stop and 95 at the last, with a stay of 5 at the
        // last, give 95 - 10 - 5 = 80.
        this.duration = timings.get(this.lastIndex).delayMinutes - timings.get(0).delayMinutes - timings.get(this.lastIndex).stayMinutes;
    }

    public Schedule() {}

    /**
     * The argument between is stored in arrivalTime, extra in delayTime and pass in platformTime.
     */
    public void setTimes(int startTime, int endTime, int between, int stay, int extra, int pass) {
        this.startTime = startTime;
        this.arrivalTime = between;
        this.endTime = endTime;
        this.stayTime = stay;
        this.delayTime = extra;
        this.platformTime = pass;
    }

    /**
     * Maps a one-letter key to a stored time: e start, a arrival, b end, s stay, f delay, p
     * platform. Any other key returns 0, and a null key throws.
     */
    public int getValue(String option) {
        char choice;
        // The hash code of a one-letter string is its character code, so each case is then
        // confirmed with equals().
        switch (option.hashCode()) {
            case 97:
                if (option.equals("a")) {
                    choice = 1;
                    break;
                }
                choice = 65535;
                break;
            case 98:
                if (option.equals("b")) {
                    choice = 2;
                    break;
                }
                choice = 65535;
                break;
            case 101:
                if (option.equals("e")) {
                    choice = 0;
                    break;
                }
                choice = 65535;
                break;
            case 102:
                if (option.equals("f")) {
                    choice = 4;
                    break;
                }
                choice = 65535;
                break;
            case 112:
                if (option.equals("p")) {
                    choice = 5;
                    break;
                }
                choice = 65535;
                break;
            case 115:
                if (option.equals("s")) {
                    choice = 3;
                    break;
                }
                choice = 65535;
                break;
            default:
                choice = 65535;
                break;
        }
        if (choice == 0) {
            return this.startTime;
        }
        if (choice == 1) {
            return this.arrivalTime;
        }
        if (choice == 2) {
            return this.endTime;
        }
        if (choice == 3) {
            return this.stayTime;
        }
        if (choice == 4) {
            return this.delayTime;
        }
        if (choice != 5) {
            return 0;
        }
        return this.platformTime;
    }
}

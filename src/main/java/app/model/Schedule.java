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
    public int trainId;
    public String trainName;
    public String direction;
    public int distance;
    public String classCodes;

    public int lastIndex;

    public int duration;

    public int economyFare;
    public int standardFare;
    public int businessFare;
    public int sleeperFare;
    public int firstFare;
    public int parlorFare;

    public Schedule(int trainId, String from, String to, String classCodes, String route, int distance, ArrayList<Track> tracks, ArrayList<Timing> timings) {
        this.trainId = trainId;
        this.trainName = TrainHelper.getTrainName(trainId);
        this.direction = "No Train Found";

        // Searches the trains from LocalData for a matching trainId; if none matches, direction
        // stays "No Train Found".
        Iterator<Train> iterator = LocalData.getTrains().iterator();
        while (iterator.hasNext()) {
            Train train = iterator.next();
            if (train.trainId == trainId) {
                this.direction = train.direction;
                break;
            }
        }

        this.distance = distance;
        this.classCodes = classCodes;
        // timings must not be empty, otherwise index -1 throws.
        this.lastIndex = timings.size()-1;
        // For example, running minutes of 10 at the first stop and 95 at the last, with a stay of 5
        // at the last, give 95 - 10 - 5 = 80.
        this.duration = timings.get(this.lastIndex).runningMinutes - timings.get(0).runningMinutes - timings.get(this.lastIndex).stayMinutes;
    }

    public Schedule() {}

    public void setFares(int economy, int business, int standard, int sleeper, int first, int parlor) {
        this.economyFare = economy;
        this.standardFare = standard;
        this.businessFare = business;
        this.sleeperFare = sleeper;
        this.firstFare = first;
        this.parlorFare = parlor;
    }

    /**
     * Maps a one-letter class code to its fare: e economy, a AC standard, b AC business, s AC
     * sleeper, f first sleeper, p AC parlour. Any other code returns 0, and a null code throws.
     */
    public int getFare(String classCode) {
        char choice;
        // The hash code of a one-letter string is its character code, so each case is then
        // confirmed with equals().
        switch (classCode.hashCode()) {
            case 97:
                if (classCode.equals("a")) {
                    choice = 1;
                    break;
                }
                choice = 65535;
                break;
            case 98:
                if (classCode.equals("b")) {
                    choice = 2;
                    break;
                }
                choice = 65535;
                break;
            case 101:
                if (classCode.equals("e")) {
                    choice = 0;
                    break;
                }
                choice = 65535;
                break;
            case 102:
                if (classCode.equals("f")) {
                    choice = 4;
                    break;
                }
                choice = 65535;
                break;
            case 112:
                if (classCode.equals("p")) {
                    choice = 5;
                    break;
                }
                choice = 65535;
                break;
            case 115:
                if (classCode.equals("s")) {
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
            return this.economyFare;
        }
        if (choice == 1) {
            return this.standardFare;
        }
        if (choice == 2) {
            return this.businessFare;
        }
        if (choice == 3) {
            return this.sleeperFare;
        }
        if (choice == 4) {
            return this.firstFare;
        }
        if (choice != 5) {
            return 0;
        }
        return this.parlorFare;
    }
}

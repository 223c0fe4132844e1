/*
 * A track point holding a station, line and distance; describe renders them as one text piece
 * ending in a semicolon.
 */
package app.model;

import com.google.firebase.database.IgnoreExtraProperties;

import app.data.TrainHelper;

@IgnoreExtraProperties
public class Track {
    public String station;
    public String line;
    public int distance;

    public Track() {
    }

    public Track(String station, String line, int distance) {
        this.station = station;
        this.line = line;
        this.distance = distance;
    }

    public String describe() {
        // The trailing "; " lets consecutive descriptions be joined into one list.
        return TrainHelper.format("Line %s, Station %s, Distance %d; ", this.line, this.station, this.distance);
    }
}

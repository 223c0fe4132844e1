package app.model;

import com.google.firebase.database.IgnoreExtraProperties;

import app.util.Settings;

@IgnoreExtraProperties
public class StationName {
    public String fullName;
    public String shortName;
    public String localName;

    public int minutes;
    public int seconds;

    public StationName() {}

    public StationName(String id, String shortName, String fullName) {
        this.fullName = fullName;
        this.shortName = shortName;
        this.localName = id;
    }

    /**
     * The len argument is not stored.
     */
    public StationName(String id, String shortName, String fullName, int min, int sec, int len) {
        this.fullName = fullName;
        this.localName = id;
        this.shortName = shortName;

        this.minutes = min;
        this.seconds = sec;
    }


    /**
     * The full-names setting selects localName, which holds the id argument, and not fullName.
     * Otherwise shortName is used.
     */
    public String getName() {
        return Settings.showFullNames().booleanValue() ? this.localName : this.shortName;
    }
}

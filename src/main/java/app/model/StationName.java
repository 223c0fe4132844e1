/*
 * A station record annotated for Firebase mapping, which ignores unknown keys and relies on the
 * no-argument constructor. getName returns the English or Urdu name according to Settings.
 */
package app.model;

import com.google.firebase.database.IgnoreExtraProperties;

import app.util.Settings;

@IgnoreExtraProperties
public class StationName {
    public String code;
    public String urduName;
    public String name;

    public int trainCount;
    public int longestStay;

    public StationName() {}

    /**
     * trainCount and longestStay stay 0 with this constructor.
     */
    public StationName(String name, String urduName, String code) {
        this.code = code;
        this.urduName = urduName;
        this.name = name;
    }

    /**
     * The style argument is not stored.
     */
    public StationName(String name, String urduName, String code, int trainCount, int longestStay, int style) {
        this.code = code;
        this.name = name;
        this.urduName = urduName;

        this.trainCount = trainCount;
        this.longestStay = longestStay;
    }

    public String getName() {
        // The name is chosen at each call, so a language switch takes effect without rebuilding
        // the object.
        return Settings.isEnglish() ? this.name : this.urduName;
    }
}

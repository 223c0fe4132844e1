package app.model;

import com.google.firebase.database.IgnoreExtraProperties;

import app.data.TrainHelper;
import app.util.Settings;

/**
 * Train record. Labels are built from trainId and number, and getName depends on the full-names
 * setting.
 */
@IgnoreExtraProperties
public class Train {
    public int trainId;
    public String name;
    public String shortName;
    public String origin;
    public String destination;
    public String via;
    public String operator;
    public String number;
    public int category;

    public Train() {
    }

    public Train(int id, String name, String shortName, String destination, String origin, String number) {
        this.trainId = id;
        this.shortName = shortName;
        this.name = name;
        this.origin = origin;
        this.number = number;
        this.destination = destination;
    }

    /**
     * The last argument is ignored.
     */
    public Train(int id, String name, String shortName, String destination, String origin, String number, String via, String operator, int category, int ignored) {
        this.trainId = id;
        this.name = name;
        this.shortName = shortName;
        this.destination = destination;
        this.number = number;
        this.origin = origin;
        this.via = via;
        this.operator = operator;
        this.category = category;
    }

    public String getName() {
        return Settings.showFullNames().booleanValue() ? this.name : this.shortName;
    }

    public String getFullLabel() {
        // For example, name "Express", id 12 and number "UP" give "Express – (12UP)".
        return TrainHelper.format("%s – (%d%s)", getName(), Integer.valueOf(this.trainId), this.number);
    }

    public String getShortLabel() {
        // The id and number are joined with no separator, so 1 with "23" and 12 with "3" both give
        // "123".
        return TrainHelper.format("%d%s", Integer.valueOf(this.trainId), this.number);
    }
}

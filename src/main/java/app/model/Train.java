package app.model;

import com.google.firebase.database.IgnoreExtraProperties;

import app.data.TrainHelper;
import app.util.Settings;

/**
 * Train record. Labels are built from trainId and direction, and getName depends on the language
 * setting.
 */
@IgnoreExtraProperties
public class Train {
    public int trainId;
    public String name;
    public String urduName;
    public String classCodes;
    public String route;
    public String firstStation;
    public String lastStation;
    public String direction;
    public int lastIndex;

    public Train() {
    }

    public Train(int id, String name, String urduName, String route, String classCodes, String direction) {
        this.trainId = id;
        this.urduName = urduName;
        this.name = name;
        this.classCodes = classCodes;
        this.direction = direction;
        this.route = route;
    }

    /**
     * The last argument is ignored.
     */
    public Train(int id, String name, String urduName, String route, String classCodes, String direction, String firstStation, String lastStation, int lastIndex, int category) {
        this.trainId = id;
        this.name = name;
        this.urduName = urduName;
        this.route = route;
        this.direction = direction;
        this.classCodes = classCodes;
        this.firstStation = firstStation;
        this.lastStation = lastStation;
        this.lastIndex = lastIndex;
    }

    public String getName() {
        return Settings.isEnglish() ? this.name : this.urduName;
    }

    public String getFullLabel() {
        // For example, name "Express", id 12 and direction "UP" give "Express – (12UP)".
        return TrainHelper.format("%s – (%d%s)", getName(), this.trainId, this.direction);
    }

    public String getShortLabel() {
        // The id and direction are joined with no separator, so 1 with "23" and 12 with "3" both give
        // "123".
        return TrainHelper.format("%d%s", this.trainId, this.direction);
    }
}

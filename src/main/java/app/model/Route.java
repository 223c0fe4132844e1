package app.model;

public class Route {
    public String name;
    public String code;

    public int seats;
    public int compartments;
    public boolean airConditioned;

    public Route() {}

    /**
     * The group argument is not stored, and a null group throws a NullPointerException.
     */
    public Route(String group, String name, String code, int seats, int compartments, boolean airConditioned) {
        this.name = name;
        this.code = code;
        this.seats = seats;
        this.compartments = compartments;
        this.airConditioned = airConditioned;
        group.toLowerCase();
    }
}

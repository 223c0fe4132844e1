package app.model;

public class Route {
    public String name;
    public String code;

    public int position;
    public int distance;
    public boolean active;

    public Route() {}

    /**
     * The id argument is not stored, and a null id throws a NullPointerException.
     */
    public Route(String id, String name, String code, int position, int distance, boolean active) {
        this.name = name;
        this.code = code;
        this.position = position;
        this.distance = distance;
        this.active = active;
        id.toLowerCase();
    }
}

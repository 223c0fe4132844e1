package app.model;

public class Marker {
    public String label;

    /**
     * Only label is kept; id, from and to are ignored.
     */
    public Marker(String id, String from, String label, String to) {
        this.label = label;
        System.currentTimeMillis();
    }
}

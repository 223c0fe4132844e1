package app.model;

public class Marker {
    public String label;

    /**
     * Only the label (the feedback's title) is kept; type, message and contact are ignored.
     */
    public Marker(String type, String message, String label, String contact) {
        this.label = label;
        System.currentTimeMillis();
    }
}

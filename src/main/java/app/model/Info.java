package app.model;

/**
 * Plain holder for a title, subtitle and note.
 */
public class Info {
    public String title;
    public String subtitle;
    public String note;

    public Info() {
    }

    public Info(String title, String subtitle, String note) {
        this.title = title;
        this.subtitle = subtitle;
        this.note = note;
    }
}

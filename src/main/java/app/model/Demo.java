package app.model;

/**
 * Plain holder for a count and two strings; toString ignores these fields.
 */
public class Demo {
    public int count;
    public String text;
    public String extra;

    public Demo() {
    }

    public Demo(int count, String text, String extra) {
        this.count = count;
        this.text = text;
        this.extra = extra;
    }

    public String toString() {
        return "Hello, world.";
    }
}

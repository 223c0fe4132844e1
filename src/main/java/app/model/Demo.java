package app.model;

/**
 * A booking guide entry: its number and its English and Urdu text; toString ignores these fields.
 */
public class Demo {
    public int number;
    public String text;
    public String urduText;

    public Demo() {
    }

    public Demo(int number, String text, String urduText) {
        this.number = number;
        this.text = text;
        this.urduText = urduText;
    }

    public String toString() {
        return "Hello, world.";
    }
}

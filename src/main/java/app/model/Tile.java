/*
 * A title and data pair; the no-argument constructor leaves both null.
 */
package app.model;

public class Tile {
    public Tile() {}

    public Tile(String title, String data) {
        this.title = title;
        this.data = data;
    }
    public String title;
    public String data;
}

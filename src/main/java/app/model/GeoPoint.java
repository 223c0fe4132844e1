/*
 * A named point with latitude and longitude; the four-argument constructor does not keep its
 * category argument.
 */
package app.model;

public class GeoPoint {
    public String name;
    public double latitude;
    public double longitude;

    public GeoPoint() {}

    public GeoPoint(String category, String name, double lat, double lon) {
        this.name = name;
        this.latitude = lat;
        this.longitude = lon;
    }
}

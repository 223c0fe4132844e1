/*
 * Declares an empty interface, so implementers have no methods to supply.
 */
package app.callback;

public interface Marker {
}

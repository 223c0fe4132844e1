/*
 * Holds no state, since the constructor discards all four arguments.
 */
package app.model;

import com.google.firebase.database.IgnoreExtraProperties;

@IgnoreExtraProperties
public class Stub {
    public Stub(String code, String name, String from, String to) {
    }
}

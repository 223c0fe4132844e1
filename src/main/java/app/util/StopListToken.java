/*
 * A Gson type token for a single Timing; the subclass fixes the generic argument so Gson can read
 * it at runtime.
 */
package app.util;

import app.model.Timing;

import com.google.gson.reflect.TypeToken;

public final class StopListToken extends TypeToken<Timing> {
}

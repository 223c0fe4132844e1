/*
 * Stand-in for Play services basement's Objects (com.google.android.gms), which is not served
 * here: only toStringHelper, which the app's TrainHelper hands on.
 */
package com.google.android.gms.common.internal;

public final class Objects {
    public static ToStringHelper toStringHelper(Object instance) {
        // The instance is ignored, and the helper has no add or text, unlike Play services.
        return new ToStringHelper();
    }

    public static final class ToStringHelper {
    }
}

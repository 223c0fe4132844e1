/*
 * Stand-in for Play services basement's SafeParcelReader (com.google.android.gms), which is not
 * served here: only its ParseException, which the app's parcel helpers throw.
 */
package com.google.android.gms.common.internal.safeparcel;

import android.os.Parcel;

public class SafeParcelReader {
    public static class ParseException extends RuntimeException {
        public ParseException(String message, Parcel parcel) {
            super(message + " Parcel: pos=" + parcel.dataPosition() + " size=" + parcel.dataSize());
        }
    }
}

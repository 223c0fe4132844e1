/*
 * Stand-in for Play services basement's PlatformVersion (com.google.android.gms), which is not
 * served here: answers from the running SDK level.
 */
package com.google.android.gms.common.util;

import android.os.Build;

public final class PlatformVersion {
    public static boolean isAtLeastLollipop() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    public static boolean isAtLeastO() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }
}

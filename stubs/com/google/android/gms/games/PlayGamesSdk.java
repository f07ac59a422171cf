// Stand-in for the Play Games SDK start: no Play Games service here; it marks the SDK started for this process.
package com.google.android.gms.games;

import android.content.Context;

public final class PlayGamesSdk {
    private static volatile boolean initialized;

    private PlayGamesSdk() {
    }

    public static void initialize(Context context) {
        initialized = true;
    }

    /** Whether initialize ran in this process; the games clients need it. */
    public static boolean isInitialized() {
        return initialized;
    }
}

// Stand-in for the video ad SDK (com.purplebrain.adbuddiz.sdk), not the real library: logs errors.
package com.purplebrain.adbuddiz.sdk.util;

import android.util.Log;

public final class ErrorLogger {
    private static final String TAG = "AdBuddiz";

    public static void log(String where, Throwable error) {
        Log.e(TAG, "Error in " + where, error);
    }
}

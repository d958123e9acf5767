// Stand-in for the AddApptr mediation SDK (com.taltator.addapptr), not the real library: its logger, writing to
// android.util.Log under the caller's tag ("AATKit" when none is given).
package com.taltator.addapptr.module;

import android.util.Log;

public class Logger {
    private static final String TAG = "AATKit";

    public static boolean isLoggable(int level) {
        return Log.isLoggable(TAG, level);
    }

    public static void log(String tag, String msg) {
        Log.d(tag != null ? tag : TAG, msg);
    }

    public static void w(String tag, String msg) {
        Log.w(tag != null ? tag : TAG, msg);
    }
}

// Stand-in for the Flurry analytics SDK (com.flurry.android), not the real library: logs what it is asked to do.
package com.flurry.android;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public final class FlurryAgent {

    private static final String TAG = "Flurry";

    // The key given to init; sessions started without it only log a warning.
    private static String apiKey;

    private FlurryAgent() {
    }

    public static void setContinueSessionMillis(long millis) {
        Log.i(TAG, "setContinueSessionMillis " + millis);
    }

    public static void init(Context context, String key) {
        if (key == null || key.isEmpty()) {
            Log.w(TAG, "init without an api key: analytics stays off");
            return;
        }
        apiKey = key;
        Log.i(TAG, "init " + key);
    }

    public static void onStartSession(Context context) {
        if (apiKey == null) {
            Log.w(TAG, "onStartSession before init");
        } else {
            Log.i(TAG, "onStartSession " + apiKey);
        }
    }

    public static void onEndSession(Context context) {
        Log.i(TAG, "onEndSession " + apiKey);
    }

    public static void logEvent(String event) {
        Log.i(TAG, "logEvent " + event);
    }

    public static void logEvent(String event, Map<String, String> parameters) {
        Log.i(TAG, "logEvent " + event + " " + parameters);
    }
}

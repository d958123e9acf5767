// Stand-in for the Amazon Mobile Ads SDK (com.amazon.device.ads), not the real library: fills blank ads and logs what it is asked to do.
package com.amazon.device.ads;

import android.util.Log;

public final class AdRegistration {

    private static final String TAG = "AmazonAds";

    // Read by the ads when they load; null or empty means no key.
    static String appKey;

    private AdRegistration() {
    }

    public static void setAppKey(String key) {
        appKey = key;
        Log.i(TAG, "setAppKey " + key);
    }
}

// Stand-in for Google Mobile Ads (com.google.android.gms.ads), not the real library: fills blank ads and logs what it is asked to do.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public final class MobileAds {

    private static final String TAG = "GoogleAds";

    private MobileAds() {
    }

    public static void initialize(Context context, String appId) {
        if (appId == null || appId.isEmpty()) {
            Log.w(TAG, "MobileAds initialize without an app id");
        } else {
            Log.i(TAG, "MobileAds initialize appId=" + appId);
        }
    }

    public static void setAppMuted(boolean muted) {
        Log.i(TAG, "MobileAds setAppMuted " + muted);
    }

    public static void setAppVolume(float volume) {
        Log.i(TAG, "MobileAds setAppVolume " + volume);
    }
}

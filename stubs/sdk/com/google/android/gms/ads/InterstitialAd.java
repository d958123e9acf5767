// Stand-in for Google Mobile Ads (com.google.android.gms.ads), not the real library: fills blank ads and logs what it is asked to do.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class InterstitialAd {

    private static final String TAG = "GoogleAds";
    private static final int ERROR_NO_AD_UNIT = 1;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private String adUnitId;
    private AdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        Log.i(TAG, "InterstitialAd loadAd unit=" + adUnitId + " " + request);
        final boolean hasUnit = adUnitId != null && !adUnitId.isEmpty();
        // Loading is simulated: a non-empty ad unit id always succeeds without a network request,
        // unlike the real SDK.
        handler.post(() -> {
            if (hasUnit) {
                loaded = true;
                Log.i(TAG, "InterstitialAd loaded unit=" + adUnitId);
                if (listener != null) {
                    listener.onAdLoaded();
                }
            } else {
                Log.w(TAG, "InterstitialAd failed to load: no ad unit, error " + ERROR_NO_AD_UNIT);
                if (listener != null) {
                    listener.onAdFailedToLoad(ERROR_NO_AD_UNIT);
                }
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (!loaded) {
            Log.w(TAG, "InterstitialAd show ignored: not loaded, unit=" + adUnitId);
            return;
        }
        // An ad is shown once; it has to be loaded again afterwards.
        loaded = false;
        Log.i(TAG, "InterstitialAd show unit=" + adUnitId);
        // No ad is shown: onAdOpened and onAdClosed are called one after the other in the same
        // task, while the real SDK opens a full-screen ad and calls onAdClosed only when the user
        // closes it.
        handler.post(() -> {
            if (listener != null) {
                listener.onAdOpened();
                listener.onAdClosed();
            }
            Log.i(TAG, "InterstitialAd closed unit=" + adUnitId);
        });
    }
}

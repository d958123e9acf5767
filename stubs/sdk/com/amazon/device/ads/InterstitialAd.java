// Stand-in for the Amazon Mobile Ads SDK (com.amazon.device.ads), not the real library: fills blank ads and logs what it is asked to do.
package com.amazon.device.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class InterstitialAd implements Ad {

    private static final String TAG = "AmazonAds";
    private static final int ERROR_NO_APP_KEY = 1;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private AdListener listener;
    private boolean ready;

    public InterstitialAd(Activity activity) {
    }

    public void setListener(AdListener listener) {
        this.listener = listener;
    }

    // Refuses (false) when no listener could hear the result; a missing app key is reported
    // to the listener as a failed load.
    public boolean loadAd() {
        if (listener == null) {
            Log.w(TAG, "InterstitialAd loadAd refused: no listener");
            return false;
        }
        final String key = AdRegistration.appKey;
        final boolean hasKey = key != null && !key.isEmpty();
        Log.i(TAG, "InterstitialAd loadAd key=" + key);
        handler.post(() -> {
            if (hasKey) {
                ready = true;
                Log.i(TAG, "InterstitialAd loaded key=" + key);
                if (listener != null) {
                    listener.onAdLoaded(this, new AdProperties());
                }
            } else {
                Log.w(TAG, "InterstitialAd failed to load: no app key, error " + ERROR_NO_APP_KEY);
                if (listener != null) {
                    listener.onAdFailedToLoad(this, new AdError(ERROR_NO_APP_KEY, "no app key"));
                }
            }
        });
        return true;
    }

    public boolean isReady() {
        return ready;
    }

    public boolean showAd() {
        if (!ready) {
            Log.w(TAG, "InterstitialAd showAd refused: not ready");
            return false;
        }
        // An ad is shown once; it has to be loaded again afterwards.
        ready = false;
        Log.i(TAG, "InterstitialAd showAd");
        handler.post(() -> {
            Log.i(TAG, "InterstitialAd dismissed");
            if (listener != null) {
                listener.onAdDismissed(this);
            }
        });
        return true;
    }
}

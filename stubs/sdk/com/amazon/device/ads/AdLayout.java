// Stand-in for the Amazon Mobile Ads SDK (com.amazon.device.ads), not the real library: fills blank ads and logs what it is asked to do.
package com.amazon.device.ads;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;

public class AdLayout extends View implements Ad {

    private static final String TAG = "AmazonAds";
    private static final int ERROR_NO_APP_KEY = 1;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final AdSize adSize;
    private AdListener listener;
    private boolean destroyed;

    public AdLayout(Activity activity, AdSize adSize) {
        super(activity);
        this.adSize = adSize;
    }

    public void setListener(AdListener listener) {
        this.listener = listener;
    }

    // Refuses (false) when destroyed or when no listener could hear the result; a missing
    // app key is reported to the listener as a failed load.
    public boolean loadAd() {
        if (destroyed || listener == null) {
            Log.w(TAG, "AdLayout loadAd refused: " + (destroyed ? "destroyed" : "no listener"));
            return false;
        }
        final String key = AdRegistration.appKey;
        final boolean hasKey = key != null && !key.isEmpty();
        Log.i(TAG, "AdLayout loadAd key=" + key + " size=" + adSize);
        handler.post(() -> {
            if (destroyed) {
                return;
            }
            if (hasKey) {
                setBackgroundColor(Color.YELLOW);
                Log.i(TAG, "AdLayout loaded key=" + key);
                if (listener != null) {
                    listener.onAdLoaded(this, new AdProperties());
                }
            } else {
                Log.w(TAG, "AdLayout failed to load: no app key, error " + ERROR_NO_APP_KEY);
                if (listener != null) {
                    listener.onAdFailedToLoad(this, new AdError(ERROR_NO_APP_KEY, "no app key"));
                }
            }
        });
        return true;
    }

    public void destroy() {
        destroyed = true;
        Log.i(TAG, "AdLayout destroy");
    }
}

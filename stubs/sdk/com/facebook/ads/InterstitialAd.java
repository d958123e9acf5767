// Stand-in for the Facebook Audience Network SDK (com.facebook.ads), not the real library: fills blank ads and logs what it is asked to do.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class InterstitialAd implements Ad {

    private static final String TAG = "FacebookAds";
    private static final int ERROR_NO_PLACEMENT = 1;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String placementId;
    private InterstitialAdListener listener;
    private boolean loaded;
    private boolean destroyed;

    public InterstitialAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        Log.i(TAG, "InterstitialAd loadAd placement=" + placementId);
        final boolean hasPlacement = placementId != null && !placementId.isEmpty();
        // Loading makes no network request: a non-empty placement id is always reported as loaded,
        // whereas the real SDK fetches an interstitial that can fail for lack of fill.
        handler.post(() -> {
            // A destroyed ad delivers nothing.
            if (destroyed) {
                return;
            }
            if (hasPlacement) {
                loaded = true;
                Log.i(TAG, "InterstitialAd loaded placement=" + placementId);
                if (listener != null) {
                    listener.onAdLoaded(this);
                }
            } else {
                Log.w(TAG, "InterstitialAd failed to load: no placement id, error " + ERROR_NO_PLACEMENT);
                if (listener != null) {
                    listener.onError(this, new AdError(ERROR_NO_PLACEMENT, "no placement id"));
                }
            }
        });
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public boolean show() {
        if (!loaded || destroyed) {
            Log.w(TAG, "InterstitialAd show refused: not loaded, placement=" + placementId);
            return false;
        }
        // An ad is shown once; it has to be loaded again afterwards.
        loaded = false;
        Log.i(TAG, "InterstitialAd show placement=" + placementId);
        // Nothing is put on screen: the displayed and dismissed callbacks fire back to back in one
        // posted task, while the real SDK opens a full-screen ad and reports dismissal only when
        // the user closes it.
        handler.post(() -> {
            if (destroyed) {
                return;
            }
            if (listener != null) {
                listener.onInterstitialDisplayed(this);
                listener.onInterstitialDismissed(this);
            }
            Log.i(TAG, "InterstitialAd dismissed placement=" + placementId);
        });
        return true;
    }

    public void destroy() {
        destroyed = true;
        loaded = false;
        Log.i(TAG, "InterstitialAd destroy placement=" + placementId);
    }
}

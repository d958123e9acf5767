// Stand-in for the Facebook Audience Network SDK (com.facebook.ads), not the real library: fills blank ads and logs what it is asked to do.
package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;

public class AdView extends View implements Ad {

    private static final String TAG = "FacebookAds";
    private static final int ERROR_NO_PLACEMENT = 1;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String placementId;
    private final AdSize adSize;
    private AdListener listener;
    private boolean destroyed;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        this.placementId = placementId;
        this.adSize = adSize;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        Log.i(TAG, "AdView loadAd placement=" + placementId + " size=" + adSize);
        final boolean hasPlacement = placementId != null && !placementId.isEmpty();
        // No ad is fetched here: any non-empty placement id always counts as loaded and the view
        // only turns cyan, whereas the real SDK requests an ad from the network.
        handler.post(() -> {
            // A destroyed view delivers nothing.
            if (destroyed) {
                return;
            }
            if (hasPlacement) {
                setBackgroundColor(Color.CYAN);
                Log.i(TAG, "AdView loaded placement=" + placementId);
                if (listener != null) {
                    listener.onAdLoaded(this);
                }
            } else {
                Log.w(TAG, "AdView failed to load: no placement id, error " + ERROR_NO_PLACEMENT);
                if (listener != null) {
                    listener.onError(this, new AdError(ERROR_NO_PLACEMENT, "no placement id"));
                }
            }
        });
    }

    public void destroy() {
        destroyed = true;
        Log.i(TAG, "AdView destroy placement=" + placementId);
    }
}

// Stand-in for Google Mobile Ads (com.google.android.gms.ads), not the real library: fills blank ads and logs what it is asked to do.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;

public class AdView extends View {

    private static final String TAG = "GoogleAds";
    private static final int ERROR_NO_AD_UNIT = 1;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private AdSize adSize;
    private String adUnitId;
    private AdListener listener;
    private boolean destroyed;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        Log.i(TAG, "AdView loadAd unit=" + adUnitId + " size=" + adSize + " " + request);
        final boolean hasUnit = adUnitId != null && !adUnitId.isEmpty();
        // No request is sent: any non-empty ad unit id always loads, and the view just turns blue,
        // whereas the real SDK fetches an ad that may fail to fill.
        handler.post(() -> {
            // A destroyed view delivers nothing.
            if (destroyed) {
                return;
            }
            if (hasUnit) {
                setBackgroundColor(Color.BLUE);
                Log.i(TAG, "AdView loaded unit=" + adUnitId);
                if (listener != null) {
                    listener.onAdLoaded();
                }
            } else {
                Log.w(TAG, "AdView failed to load: no ad unit, error " + ERROR_NO_AD_UNIT);
                if (listener != null) {
                    listener.onAdFailedToLoad(ERROR_NO_AD_UNIT);
                }
            }
        });
    }

    public void destroy() {
        destroyed = true;
        Log.i(TAG, "AdView destroy unit=" + adUnitId);
    }
}

// Stand-in for Google Mobile Ads (com.google.android.gms.ads), not the real library: fills blank ads and logs what it is asked to do.
package com.google.android.gms.ads.doubleclick;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;

import java.util.Arrays;

public class PublisherAdView extends View {

    private static final String TAG = "GoogleAds";
    private static final int ERROR_NO_AD_UNIT = 1;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private String adUnitId;
    private AdSize[] adSizes;
    private AdListener listener;
    private boolean destroyed;

    public PublisherAdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSizes(AdSize... adSizes) {
        this.adSizes = adSizes;
    }

    // null is allowed: later callbacks then go nowhere.
    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(PublisherAdRequest request) {
        Log.i(TAG, "PublisherAdView loadAd unit=" + adUnitId + " sizes=" + Arrays.toString(adSizes) + " " + request);
        final boolean hasUnit = adUnitId != null && !adUnitId.isEmpty();
        // No request reaches a server: any non-empty ad unit id always loads and the view turns
        // green, while the real SDK fetches an ad of one of the given sizes.
        handler.post(() -> {
            // A destroyed view delivers nothing.
            if (destroyed) {
                return;
            }
            if (hasUnit) {
                setBackgroundColor(Color.GREEN);
                Log.i(TAG, "PublisherAdView loaded unit=" + adUnitId);
                if (listener != null) {
                    listener.onAdLoaded();
                }
            } else {
                Log.w(TAG, "PublisherAdView failed to load: no ad unit, error " + ERROR_NO_AD_UNIT);
                if (listener != null) {
                    listener.onAdFailedToLoad(ERROR_NO_AD_UNIT);
                }
            }
        });
    }

    /**
     * pause and resume only log here, whereas the real view pauses and resumes its own work, such
     * as refreshing the ad.
     */
    public void pause() {
        Log.i(TAG, "PublisherAdView pause unit=" + adUnitId);
    }

    public void resume() {
        Log.i(TAG, "PublisherAdView resume unit=" + adUnitId);
    }

    public void destroy() {
        destroyed = true;
        Log.i(TAG, "PublisherAdView destroy unit=" + adUnitId);
    }
}

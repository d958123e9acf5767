// Stand-in for the AddApptr mediation SDK (com.taltator.addapptr), not the real library: the base of banner
// adapters. The mediation gives an adapter its Listener (setListener); the notify methods log and reach it.
package com.taltator.addapptr.ad;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.util.Log;
import android.view.View;

import com.taltator.addapptr.PlacementSize;

public abstract class BannerAd {
    private static final String TAG = "AATKit";

    public interface Listener {
        void onAdLoaded(BannerAd ad);
        void onAdFailedToLoad(BannerAd ad, String reason);
        void onAdClicked(BannerAd ad);
    }

    private Listener listener;
    private Activity activity;

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void load(Activity activity, String appSpecInternal, PlacementSize size) {
        Log.d(TAG, getClass().getSimpleName() + " load " + appSpecInternal + " size=" + size);
        this.activity = activity;
    }

    public void resume(Activity activity) {
        Log.d(TAG, getClass().getSimpleName() + " resume");
        this.activity = activity;
    }

    public abstract void pause();

    public abstract void unload();

    public abstract View getBannerView();

    // The last location a system provider knows, if any.
    protected Location getLocation() {
        LocationManager lm = activity == null ? null
                : (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        if (lm == null)
            return null;
        try {
            for (String provider : lm.getProviders(true)) {
                Location location = lm.getLastKnownLocation(provider);
                if (location != null)
                    return location;
            }
        } catch (SecurityException e) {
            // no location permission
        }
        return null;
    }

    protected void notifyListenerThatAdWasLoaded() {
        Log.d(TAG, getClass().getSimpleName() + " loaded");
        if (listener != null)
            listener.onAdLoaded(this);
    }

    protected void notifyListenerThatAdFailedToLoad(String reason) {
        Log.d(TAG, getClass().getSimpleName() + " failed to load: " + reason);
        if (listener != null)
            listener.onAdFailedToLoad(this, reason);
    }

    protected void notifyListenerThatAdWasClicked() {
        Log.d(TAG, getClass().getSimpleName() + " clicked");
        if (listener != null)
            listener.onAdClicked(this);
    }
}

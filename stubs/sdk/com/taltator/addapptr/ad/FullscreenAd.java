// Stand-in for the AddApptr mediation SDK (com.taltator.addapptr), not the real library: the base of fullscreen
// adapters. The mediation gives an adapter its Listener (setListener); the notify methods log and reach it.
package com.taltator.addapptr.ad;

import android.app.Activity;
import android.util.Log;

import com.taltator.addapptr.PlacementSize;

public abstract class FullscreenAd {
    private static final String TAG = "AATKit";

    public interface Listener {
        void onAdLoaded(FullscreenAd ad);
        void onAdFailedToLoad(FullscreenAd ad, String reason);
        void onAdShown(FullscreenAd ad);
        void onUserEarnedIncentive(FullscreenAd ad);
    }

    private Listener listener;

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void load(Activity activity, String placement, PlacementSize size) {
        Log.d(TAG, getClass().getSimpleName() + " load " + placement + " size=" + size);
    }

    public void resume(Activity activity) {
        Log.d(TAG, getClass().getSimpleName() + " resume");
    }

    public abstract boolean show();

    public abstract void unload();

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

    protected void notifyListenerThatAdIsShown() {
        Log.d(TAG, getClass().getSimpleName() + " shown");
        if (listener != null)
            listener.onAdShown(this);
    }

    protected void notifyListenerThatUserEarnedIncentive() {
        Log.d(TAG, getClass().getSimpleName() + " user earned incentive");
        if (listener != null)
            listener.onUserEarnedIncentive(this);
    }
}

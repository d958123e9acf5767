// Stand-in for Google Mobile Ads (com.google.android.gms.ads), not the real library: fills blank ads and logs what it is asked to do.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdOpened() {
    }

    public void onAdClosed() {
    }

    public void onAdLeftApplication() {
    }
}

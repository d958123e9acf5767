// Stand-in for the Facebook Audience Network SDK (com.facebook.ads), not the real library: fills blank ads and logs what it is asked to do.
package com.facebook.ads;

public interface InterstitialAdListener extends AdListener {

    void onInterstitialDisplayed(Ad ad);

    void onInterstitialDismissed(Ad ad);
}

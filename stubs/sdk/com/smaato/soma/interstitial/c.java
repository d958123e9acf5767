// Stand-in for the Smaato SDK (com.smaato.soma), not the real library: interstitial listener.
package com.smaato.soma.interstitial;

public interface c {
    void onReadyToShow();
    void onWillShow();
    void onFailedToLoadAd();
    void onWillOpenLandingPage();
    void onWillClose();
}

// Stand-in for the AdinCube SDK (com.adincube.sdk), not the real library: interstitial listener.
package com.adincube.sdk;

public interface c_2 {
    void onAdCached();
    void onAdClicked();
    void onAdHidden();
    void onAdShown();
    void onError(String message);
}

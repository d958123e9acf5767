// Stand-in for Unity Ads 1.x (com.unity3d.ads.android), not the real library: the ads listener.
package com.unity3d.ads.android;

public interface IUnityAdsListener {
    void onVideoCompleted(String rewardItemKey, boolean skipped);
    void onHide();
    void onFetchCompleted();
    void onShow();
    void onFetchFailed();
    void onVideoStarted();
}

// Stand-in for the AdinCube SDK (com.adincube.sdk), not the real library: banner listener.
package com.adincube.sdk;

public interface b_2 {
    void onError(BannerView bannerView, String message);
    void onAdClicked(BannerView bannerView);
    void onAdLoaded(BannerView bannerView);
    void onAdShown(BannerView bannerView);
    void onLoadError(BannerView bannerView, String message);
}

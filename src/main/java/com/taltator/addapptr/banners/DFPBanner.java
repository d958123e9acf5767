/*
 * Wraps a Google Publisher ad view as a BannerAd. load builds the view for a placement size,
 * attaches a listener that forwards load, failure and open events to the base class notifiers, and
 * requests an ad. pause, resume and unload pass lifecycle calls to the view, and getBannerView
 * exposes it. The view lives in one field that load sets and unload clears, so before load or
 * after unload the view calls are skipped and getBannerView returns null.
 */
package com.taltator.addapptr.banners;

import android.app.Activity;
import android.location.Location;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.taltator.addapptr.PlacementSize;
import com.taltator.addapptr.ad.BannerAd;

public class DFPBanner extends BannerAd {

    private PublisherAdView adView;

    @Override
    public void load(Activity activity, String appSpecInternal, PlacementSize size) {
        super.load(activity, appSpecInternal, size);
        adView = new PublisherAdView(activity);
        adView.setAdUnitId(appSpecInternal);

        // Three placement sizes map to fixed ad sizes, so Banner768x90 gives LEADERBOARD; any
        // other size, including null, falls back to the standard banner.
        if (size == PlacementSize.Banner300x250) {
            adView.setAdSizes(AdSize.MEDIUM_RECTANGLE);
        } else if (size == PlacementSize.Banner768x90) {
            adView.setAdSizes(AdSize.LEADERBOARD);
        } else if (size == PlacementSize.Banner468x60) {
            adView.setAdSizes(AdSize.FULL_BANNER);
        } else {
            adView.setAdSizes(AdSize.BANNER);
        }

        adView.setAdListener(createAdListener());

        // Location is attached only when the base class supplies one; both requests mark the
        // emulator as a test device.
        Location location = getLocation();
        PublisherAdRequest request;
        if (location != null) {
            request = new PublisherAdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
                    .setLocation(location).build();
        } else {
            request = new PublisherAdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR).build();
        }

        adView.loadAd(request);
    }

    @Override
    public void unload() {
        if (adView != null) {
            // The listener is cleared before destroy so the view no longer reports events to the
            // notifiers after unload.
            adView.setAdListener(null);
            adView.destroy();
        }
        adView = null;
    }

    @Override
    public void pause() {
        if (adView != null) {
            adView.pause();
        }
    }

    @Override
    public void resume(Activity activity) {
        super.resume(activity);
        if (adView != null) {
            adView.resume();
        }
    }

    @Override
    public View getBannerView() {
        return adView;
    }

    private AdListener createAdListener() {
        return new AdListener() {
            @Override
            public void onAdLoaded() {
                notifyListenerThatAdWasLoaded();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // The numeric code becomes text, so code 3 is reported as "error code 3".
                notifyListenerThatAdFailedToLoad("error code " + errorCode);
            }

            @Override
            public void onAdOpened() {
                // Opening the ad is reported as a click, while closing and leaving the app are
                // ignored.
                notifyListenerThatAdWasClicked();
            }

            @Override
            public void onAdClosed() {

            }

            @Override
            public void onAdLeftApplication() {

            }
        };
    }
}

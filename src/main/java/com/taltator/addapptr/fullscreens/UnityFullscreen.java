/*
 * Adapts the Unity Ads SDK to the FullscreenAd contract: load initializes the SDK and reports
 * whether an ad is available, show plays the ad when the SDK allows it, and SDK callbacks become
 * loaded, failed, shown and incentive notifications. The reportedAvailability flag is shared by
 * load's immediate check, its delayed recheck and the fetch callbacks, so only the first outcome
 * of each load is reported. The static initialized flag lets later loads reuse the running SDK by
 * switching its activity and listener.
 */
package com.taltator.addapptr.fullscreens;

import android.app.Activity;
import android.os.Handler;

import com.taltator.addapptr.PlacementSize;
import com.taltator.addapptr.ad.FullscreenAd;
import com.unity3d.ads.android.IUnityAdsListener;
import com.unity3d.ads.android.UnityAds;

public class UnityFullscreen extends FullscreenAd {

    /**
     * Wait in milliseconds before the single recheck of availability.
     */
    private static final int AVAILABILITY_CHECK_DELAY = 5 * 1000;

    private boolean reportedAvailability;

    private String zone;

    private static boolean initialized;

    @Override
    public void load(Activity activity, String placement, PlacementSize size) {
        super.load(activity, placement, size);
        // The placement is "id" or "id:zone"; for example "123:video" gives placementId "123" and
        // zone "video".
        final String[] split = placement.split(":");

        String placementId = split[0];
        if (split.length > 1) {
            zone = split[1];
        }
        reportedAvailability = false;
        UnityAds.init(activity, placementId, createListener());

        // Because initialized is static, the first load in the process skips this block and relies
        // only on the fetch callbacks to report availability.
        if (initialized) {
            UnityAds.changeActivity(activity);
            UnityAds.setListener(createListener());
            if (UnityAds.canShowAds() && UnityAds.canShow()) {
                if (!reportedAvailability) {
                    reportedAvailability = true;
                    notifyListenerThatAdWasLoaded();
                }
            } else {
                // The Handler is bound to the calling thread's looper; after the delay it reports
                // loaded or failed, unless a callback has already reported.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (UnityAds.canShowAds() && UnityAds.canShow()) {
                            if (!reportedAvailability) {
                                reportedAvailability = true;
                                notifyListenerThatAdWasLoaded();
                            }
                        } else {
                            if (!reportedAvailability) {
                                reportedAvailability = true;
                                notifyListenerThatAdFailedToLoad(null);
                            }
                        }
                    }
                }, AVAILABILITY_CHECK_DELAY);
            }
        }
        // Set only after the check, so the first load never takes the reuse path.
        initialized = true;
    }

    private IUnityAdsListener createListener() {
        return new IUnityAdsListener() {
            @Override
            public void onVideoCompleted(String rewardItemKey, boolean skipped) {
                // Incentive is reported only when the video was not skipped.
                if (!skipped) {
                    notifyListenerThatUserEarnedIncentive();
                }
            }

            @Override
            public void onHide() {
            }

            @Override
            public void onFetchCompleted() {
                if (!reportedAvailability) {
                    reportedAvailability = true;
                    notifyListenerThatAdWasLoaded();
                }
            }

            @Override
            public void onShow() {
                notifyListenerThatAdIsShown();
            }

            @Override
            public void onFetchFailed() {
                if (!reportedAvailability) {
                    reportedAvailability = true;
                    notifyListenerThatAdFailedToLoad(null);
                }
            }

            @Override
            public void onVideoStarted() {
            }
        };
    }

    @Override
    public void resume(Activity activity) {
        super.resume(activity);
        UnityAds.changeActivity(activity);
    }

    @Override
    public boolean show() {
        // The zone is applied before checking availability; when nothing can be shown this returns
        // false without calling show.
        if (zone != null) {
            UnityAds.setZone(zone);
        }
        boolean canShowAds = UnityAds.canShow() && UnityAds.canShowAds();
        if (canShowAds) {
            UnityAds.show();
        }
        return canShowAds;
    }

    @Override
    public void unload() {
        // Detaches the callbacks so no further events reach this instance.
        UnityAds.setListener(null);
    }
}

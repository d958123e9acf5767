/*
 * Wraps a placement-based ad kit behind AbstractAdNetwork. onCreate initializes the kit through
 * AATKitFix and creates a banner placement and a fullscreen placement, each kept as an integer
 * handle. onResume registers this object as the kit's delegate and onPause clears it, so load
 * callbacks reach this object only while the activity is resumed. preload sets a loading flag and
 * reloads the placement. aatkitHaveAd and aatkitNoAd then turn the matching callback into a single
 * emit and clear the flag. Show and hide work on the placement handle directly.
 */
package com.valdaren.android.cards.common.ads;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.valdaren.android.cards.common.R;
import com.taltator.addapptr.AATKit;
import com.taltator.addapptr.PlacementSize;

public class AddApptrNetwork extends AbstractAdNetwork implements AATKit.Delegate {

	private static final String TAG = AddApptrNetwork.class
			.getSimpleName();
	
	/**
	 * Handle returned by createPlacement; -1 means no placement id was configured, and every
	 * method that uses a handle checks for -1 before calling the kit.
	 */
	private int interstitial = -1;
	private int banner = -1;
	/**
	 * bLoading and iLoading mark a reload started by preload. The delegate callbacks emit only
	 * while the flag is set and then clear it, so each preload produces at most one emit and
	 * callbacks for reloads not started here are ignored.
	 */
	private boolean bLoading = false;
	private boolean iLoading = false;

	private void initBanner() {
		Log.d(TAG, "Initializing addapptr banners");
		String placementId = getKey(R.string.addapptr_banner_placement);
		if (placementId == null) {
			Log.w(TAG, "No banner placement found");
		}
		else {
			// The resource text must exactly match a PlacementSize constant name, because
			// Enum.valueOf throws IllegalArgumentException for any other value, including an empty
			// string.
			String bannerSize = activity.getResources().getString(R.string.addapptr_banner_type);
			banner = AATKitFix.getInstance().createPlacement(placementId, PlacementSize.valueOf(bannerSize));
			ViewGroup container = activity.findViewById(R.id.ad_container);
			View v = AATKit.getPlacementView(banner);
			if (container != null && v != null) {
				// A View can have only one parent, and addView throws IllegalStateException if the
				// placement view is still attached to another container, so it is detached first.
				if (v.getParent() != null)
					((ViewGroup)v.getParent()).removeView(v);
				container.addView(v);
			}
		}
	}
	
	private void initInterstitial() {
		Log.d(TAG, "Initializing addapptr interstitial");
		String placementId = getKey(R.string.addapptr_interstitial_placement);
		if (placementId == null) {
			Log.w(TAG, "No interstitial placement found");
		}
		else {
			interstitial = AATKitFix.getInstance().createPlacement(placementId, PlacementSize.Fullscreen);
		}
	}
	
	@Override
	protected void onCreate() {
		// The kit must be initialized before createPlacement is called, which is why this line
		// runs before initBanner and initInterstitial.
		AATKitFix.getInstance().init(activity.getApplication());
		initBanner();
		initInterstitial();
	}

	@Override
	protected void onResume() {
		AATKitFix.getInstance().setDelegate(this);
		AATKit.onActivityResume(activity);

	}

	@Override
	protected void onPause() {
		AATKitFix.getInstance().setDelegate(null);
		AATKit.onActivityPause(activity);
	}

	@Override
	protected void onDestroy() {
		
	}
	
	private boolean preloadBanner() {
		Log.d(TAG, "Preloading banner");
		if (banner == -1) {
			Log.w(TAG, "No banner found");
			return false;
		}
		// The flag is set before the reload is requested, so a callback that arrives during
		// reloadPlacement still finds it set.
		bLoading = true;
		AATKit.reloadPlacement(banner);
		return true;
	}
	
	private boolean preloadInterstitial() {
		Log.d(TAG, "Preloading interstitial");
		if (interstitial == -1) {
			Log.w(TAG, "No interstitial found");
			return false;
		}
		iLoading = true;
		AATKit.reloadPlacement(interstitial);
		return true;
	}

	@Override
	public boolean preload(int type) {
		if (type == AdFragment.BANNER) {
			return preloadBanner();
		}
		else if (type == AdFragment.INTERSTITIAL) {
			return preloadInterstitial();			
		}
		return false;
	}

	@Override
	public int hasAd(int type) {
		// Readiness is not tracked here; the caller learns about load results only through the
		// emits in aatkitHaveAd and aatkitNoAd.
		return -1;
	}

	@Override
	protected boolean showInterstitial() {
		if (interstitial == -1) {
			return false;
		}
		return AATKit.showPlacement(interstitial);		
	}

	@Override
	protected boolean showBanner() {
		if (banner == -1) {
			return false;
		}
		View bannerView = AATKit.getPlacementView(banner);
		if (bannerView != null) {
			bannerView.setVisibility(View.VISIBLE);
			return true;
		}
		return false;
	}

	@Override
	protected boolean hideBanner() {
		if (banner == -1) {
			return false;
		}
		View bannerView = AATKit.getPlacementView(banner);
		if (bannerView != null) {
			bannerView.setVisibility(View.GONE);
			return true;
		}
		return false;
	}

	@Override
	public void aatkitNoAd(int placementId) {
		// Because of the else-if, a callback whose id matches the banner handle never reaches the
		// interstitial branch.
		if (placementId == banner && bLoading ) {
			bLoading = false;
			emit(AdFragment.BANNER, AdFragment.AD_PRELOAD_FAILED);
		}
		else if (placementId == interstitial && iLoading ) {
			iLoading = false;
			emit(AdFragment.INTERSTITIAL, AdFragment.AD_PRELOAD_FAILED);
		}
	}

	@Override
	public void aatkitHaveAd(int placementId) {
		if (placementId == banner && bLoading ) {
			bLoading = false;
			emit(AdFragment.BANNER, AdFragment.AD_PRELOAD_SUCCESS);
		}
		else if (placementId == interstitial && iLoading ) {
			iLoading = false;
			emit(AdFragment.INTERSTITIAL, AdFragment.AD_PRELOAD_SUCCESS);
		}
	}

	@Override
	public void aatkitPauseForAd(int placementId) {
		
	}

	@Override
	public void aatkitResumeAfterAd(int placementId) {
		
	}

	@Override
	public void aatkitShowingEmpty(int placementId) {
		
	}
	
	@Override
	public void aatkitUnknownBundleId() {
		
	}

	@Override
	public void aatkitObtainedAdRules(boolean found) {
		
	}

	@Override
	public void aatkitUserEarnedIncentive(int placementId) {
		
	}
}

/*
 * Integrates the Facebook Audience Network library, and onCreate does nothing. The first preload
 * builds the banner from its key, adds it to ad_container and hides it at once, so it stays GONE
 * until showBanner makes it visible. Each interstitial preload destroys any previous
 * InterstitialAd and creates and loads a new one. The listeners report load success and failure,
 * plus interstitial dismissal, through emit. onDestroy releases both objects.
 */
package com.valdaren.android.cards.common.ads;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.valdaren.android.cards.common.R;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

public class FacebookNetwork extends AbstractAdNetwork {

	private static final String TAG = FacebookNetwork.class
			.getSimpleName();
	
	private AdView banner;
	private InterstitialAd interstitial;
		
	/**
	 * Any value other than BANNER_HEIGHT_90, including an empty string, falls back to
	 * BANNER_HEIGHT_50.
	 */
	private AdSize getBannerSize() {
		String bannerSize = activity.getResources().getString(R.string.facebook_banner_type);
		if ("BANNER_HEIGHT_90".equals(bannerSize))
			return AdSize.BANNER_HEIGHT_90;
		return AdSize.BANNER_HEIGHT_50;
	}
		
	private void initBanner() {
		Log.d(TAG, "Initializing facebook banners");
		String key = getKey(R.string.facebook_banner_key);
		if (key == null) {
			 Log.w(TAG, "No banner AD unit Id found");
		}
		else {
			banner = new AdView(activity, key, getBannerSize());
			banner.setAdListener(new com.facebook.ads.AdListener() {
				@Override
				public void onError(Ad ad, AdError error) {
					Log.d(TAG, "Failed to load FB banner " + error.getErrorCode() + " " + error.getErrorMessage());
					emit(AdFragment.BANNER, AdFragment.AD_PRELOAD_FAILED);
				}

				@Override
				public void onAdLoaded(Ad ad) {
					emit(AdFragment.BANNER, AdFragment.AD_PRELOAD_SUCCESS);
				}

				@Override
				public void onAdClicked(Ad ad) {
				}				
			});
			// The banner is attached here, once, at creation; later preloads reuse the attached
			// view.
			ViewGroup container = activity.findViewById(R.id.ad_container);
			if (container != null) {
				container.addView(banner);
			}
		}
	}
	
	private void initInterstitial() {
		Log.d(TAG, "Initializing facebook interstitial");
		// Destroying the old object before replacing it means at most one InterstitialAd is held,
		// and each preload starts from a new object.
		if (interstitial != null) {
			interstitial.destroy();
			interstitial = null;
		}
		String key = getKey(R.string.facebook_interstitial_key);
		if (key == null) {
			 Log.w(TAG, "No banner AD unit Id found");
		}
		else {
			interstitial = new InterstitialAd(activity, key);
			interstitial.setAdListener(new InterstitialAdListener() {
				@Override
				public void onError(Ad ad, AdError error) {
					Log.d(TAG, "Failed to load FB banner " + error.getErrorCode() + " " + error.getErrorMessage());
					emit(AdFragment.INTERSTITIAL, AdFragment.AD_PRELOAD_FAILED);
				}

				@Override
				public void onAdLoaded(Ad ad) {
					emit(AdFragment.INTERSTITIAL, AdFragment.AD_PRELOAD_SUCCESS);
				}

				@Override
				public void onAdClicked(Ad ad) {
				}

				@Override
				public void onInterstitialDisplayed(Ad ad) {
				}

				@Override
				public void onInterstitialDismissed(Ad ad) {
					// Dismissal emits AD_CLOSED so callers can resume after the interstitial.
					emit(AdFragment.INTERSTITIAL, AdFragment.AD_CLOSED);
				}				
			});
		}
	}
	
	@Override
	protected void onCreate() {		
	}

	@Override
	protected void onResume() {
	}

	@Override
	protected void onPause() {
	}

	@Override
	protected void onDestroy() {
		if (banner != null) {
			banner.destroy();
		}
		if (interstitial != null) {
			interstitial.destroy();
			// Setting the field to null makes showInterstitial return false after destroy instead
			// of calling into a released object.
			interstitial = null;
		}
	}		
	
	private boolean preloadBanner() {
		Log.d(TAG, "Preloading banner");
		if (banner == null) {
			initBanner();
			if (banner == null) {
				Log.w(TAG, "No banner found");
				return false;
			}
			// Runs only right after creation, so the new view is GONE before its first load; later
			// preloads reload it without changing its visibility.
			hideBanner();
		}
		banner.loadAd();
		return true;
	}
	
	private boolean preloadInterstitial() {
		Log.d(TAG, "Preloading interstitial");
		// Runs on every call, not only the first, so the interstitial is always rebuilt before it
		// is loaded.
		initInterstitial();
		if (interstitial == null) {
			Log.w(TAG, "No interstitial found");
			return false;
		}
		interstitial.loadAd();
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
		return -1;
	}

	@Override
	protected boolean showInterstitial() {
		// Because each preload replaces the object, a show between a preload and its onAdLoaded
		// returns false even if an earlier interstitial had finished loading.
		if (interstitial != null && interstitial.isAdLoaded()) {
			return interstitial.show();
		}
		return false;
	}

	@Override
	protected boolean showBanner() {
		if (banner != null) {
			banner.setVisibility(View.VISIBLE);
			return true;
		}
		return false;
	}

	@Override
	protected boolean hideBanner() {
		if (banner != null) {
			banner.setVisibility(View.GONE);
		}
		// Returns true even when no banner exists.
		return true;
	}
}

/*
 * Wraps the Google Mobile Ads library, and onCreate does nothing. The first preload initializes
 * MobileAds with the configured app id and mutes ad audio. It then builds the requested AdView or
 * InterstitialAd from its ad unit id, and later preloads reload the same object. Each load uses a
 * new request that registers test devices. The listeners map onAdLoaded, onAdFailedToLoad and
 * onAdClosed to emit. The banner is added to ad_container when it is created; after that it is
 * only switched between VISIBLE and GONE, and onDestroy releases it.
 */
package com.valdaren.android.cards.common.ads;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.valdaren.android.cards.common.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

public class AdmobNetwork extends AbstractAdNetwork {

	/**
	 * Registered as a test device in every request built by buildAdRequest.
	 */
	private static final String PLS_NEXUS5_DEVICE = "FB743C6DEC7745867214EF7A334BBC24";
	private static final String TAG = AdmobNetwork.class
			.getSimpleName();
	/**
	 * Guards the one-time MobileAds setup. It stays false while the app id is missing, and in that
	 * case every preload returns false before either ad is touched.
	 */
	private boolean init = false;
	private AdView banner;
	private InterstitialAd interstitial;
	
	private AdSize getBannerSize() {
		String bannerSize = activity.getResources().getString(R.string.admob_banner_type);
		// Any unrecognized or empty value falls back to AdSize.BANNER.
		if ("FULL_BANNER".equals(bannerSize))
			return AdSize.FULL_BANNER;
		else if ("LEADERBOARD".equals(bannerSize))
			return AdSize.LEADERBOARD;
		else
			return AdSize.BANNER;
	}
	
	private void initBanner() {
		Log.d(TAG, "Initializing admob banners");
		String unitId = getKey(R.string.admob_banner_ad_unit);
		if (unitId == null) {
			 Log.w(TAG, "No banner AD unit Id found");
		}
		else {
			banner = new AdView(activity.getApplicationContext());
			banner.setAdSize(getBannerSize());
			banner.setAdUnitId(unitId);
			banner.setAdListener(new AdListener(){
		        @Override
		        public void onAdClosed() {
		        	emit(AdFragment.BANNER, AdFragment.AD_CLOSED);
		        }

		        @Override
		        public void onAdFailedToLoad(int errorCode) {
		        	emit(AdFragment.BANNER, AdFragment.AD_PRELOAD_FAILED);
		        }

		        @Override
		        public void onAdLoaded() {
		        	emit(AdFragment.BANNER, AdFragment.AD_PRELOAD_SUCCESS);
		        }
		      });
			// Without an ad_container the banner is still created and loaded but is not attached,
			// and showBanner still returns true for it.
			ViewGroup container = activity.findViewById(R.id.ad_container);
			if (container != null) {
				container.addView(banner);
			}
		}
	}
	
	private void initInterstitial() {
		Log.d(TAG, "Initializing admob interstitial");
		String unitId = getKey(R.string.admob_interstitial_ad_unit);
		if (unitId == null) {
			 Log.w(TAG, "No interstitial AD unit Id found");
		}
		else {
			interstitial = new InterstitialAd(activity);
			interstitial.setAdUnitId(unitId);
		    interstitial.setAdListener(new AdListener(){
		        @Override
		        public void onAdClosed() {
		        	emit(AdFragment.INTERSTITIAL, AdFragment.AD_CLOSED);
		        }

		        @Override
		        public void onAdFailedToLoad(int errorCode) {
		        	emit(AdFragment.INTERSTITIAL, AdFragment.AD_PRELOAD_FAILED);
		        }

		        @Override
		        public void onAdLoaded() {
		        	emit(AdFragment.INTERSTITIAL, AdFragment.AD_PRELOAD_SUCCESS);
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
	}
	
	/**
	 * A new request is built for each load call.
	 */
	private AdRequest buildAdRequest() {
		return new AdRequest.Builder()
		    .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
		    .addTestDevice(PLS_NEXUS5_DEVICE)
			.build();
	}
	
	private boolean preloadBanner() {
		Log.d(TAG, "Preloading banner");
		// If the ad unit id is missing, creation is tried again on each preload; once the banner
		// exists, it is reused and only reloaded.
		if (banner == null) {
			initBanner();
			if (banner == null) {
				Log.w(TAG, "No banner found");
				return false;
			}			
		}
		banner.loadAd(buildAdRequest());
		return true;
	}
	
	private boolean preloadInterstitial() {
		Log.d(TAG, "Preloading interstitial");
		if (interstitial == null) {
			initInterstitial();
			if (interstitial == null) {
				Log.w(TAG, "No interstitial found");
				return false;
			}			
		}
		interstitial.loadAd(buildAdRequest());
		return true;
	}

	@Override
	public boolean preload(int type) {
		// Setup runs before the type check, so even an unknown type triggers initialization before
		// preload returns false.
		if (!init) {
			String appId = getKey(R.string.admob_app_id);
			if (appId == null) {
				 return false;
			}			
			MobileAds.initialize(activity, appId);		
			MobileAds.setAppMuted(true);
			// Muting and zero volume are applied once, together with initialization, before any ad
			// is loaded.
			MobileAds.setAppVolume(0.0F);	
			init = true;
		}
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
		if (interstitial == null) {
			return false;
		}
		// isLoaded stays false until a load has finished, so calling this during a pending load
		// returns false without showing anything.
		if (interstitial.isLoaded()) {
			interstitial.show();
			return true;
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

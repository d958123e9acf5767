/*
 * Integrates the Amazon ads library. onCreate registers the app key with AdRegistration and then
 * creates both a banner AdLayout and an InterstitialAd, so both fields are set once onCreate has
 * run. The banner is sized from a resource, scaled by display density, bottom-centered, and added
 * to ad_container at creation. preload calls loadAd on the chosen object and returns its result.
 * The listeners report load success, failure and dismissal through emit. Banner show and hide only
 * toggle visibility, and showInterstitial requires isReady.
 */
package com.valdaren.android.cards.common.ads;

import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.amazon.device.ads.Ad;
import com.amazon.device.ads.AdError;
import com.amazon.device.ads.AdLayout;
import com.amazon.device.ads.AdProperties;
import com.amazon.device.ads.AdRegistration;
import com.amazon.device.ads.AdSize;
import com.amazon.device.ads.InterstitialAd;
import com.valdaren.android.cards.common.R;

public class AmazonNetwork extends AbstractAdNetwork {

	private static final String TAG = AmazonNetwork.class
			.getSimpleName();
	
	/**
	 * Created in onCreate; the null checks below matter only if preload or show is called before
	 * onCreate.
	 */
	private AdLayout banner;
	private InterstitialAd interstitial;
		
	private AdSize getBannerSize() {
		String bannerSize = activity.getResources().getString(R.string.amazon_banner_type);
		// Unrecognized or empty values fall back to SIZE_320x50.
		if ("SIZE_728x90".equals(bannerSize))
			return AdSize.SIZE_728x90;
		else if ("SIZE_600x90".equals(bannerSize))
			return AdSize.SIZE_600x90;
		return AdSize.SIZE_320x50;
	}
	
	/**
	 * The returned width matches the chosen AdSize; for example, SIZE_600x90 at density 3.0 gives
	 * a layout of 1800x270 pixels after scaling.
	 */
	private int getBannerWidth(AdSize bannerSize) {
		if (bannerSize.equals(AdSize.SIZE_728x90))
			return 728;
		else if (bannerSize.equals(AdSize.SIZE_600x90))
			return 600;
		return 320;		
	}

	private int getBannerHeight(AdSize bannerSize) {
		// Both wide sizes share a height of 90, and every other size uses 50.
		if (bannerSize.equals(AdSize.SIZE_728x90) || bannerSize.equals(AdSize.SIZE_600x90))
			return 90;
		return 50;
	}
	
	private void initBanner() {
		Log.d(TAG, "Initializing amazon banners");
		AdSize bannerSize = getBannerSize();
		banner = new AdLayout(activity, bannerSize);
		DisplayMetrics metrics = activity.getApplicationContext().getResources().getDisplayMetrics();
		float logicalDensity = metrics.density;
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams((int) (getBannerWidth(bannerSize) * logicalDensity),
                (int) (getBannerHeight(bannerSize) * logicalDensity), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
		banner.setLayoutParams(lp);
		banner.setListener(new com.amazon.device.ads.AdListener(){

			@Override
			public void onAdLoaded(Ad ad, AdProperties properties) {
	        	emit(AdFragment.BANNER, AdFragment.AD_PRELOAD_SUCCESS);
			}

			@Override
			public void onAdFailedToLoad(Ad ad, AdError error) {	
				Log.d(TAG, "Failed to load Amazon banner " + error.getCode() + " " + error.getMessage());
	        	emit(AdFragment.BANNER, AdFragment.AD_PRELOAD_FAILED);
			}

			@Override
			public void onAdExpanded(Ad ad) {
			}

			@Override
			public void onAdCollapsed(Ad ad) {
			}

			@Override
			public void onAdDismissed(Ad ad) {
				emit(AdFragment.BANNER, AdFragment.AD_CLOSED);
			}
			
		});
		ViewGroup container = activity.findViewById(R.id.ad_container);
		if (container != null) {
			container.addView(banner);
		}
	}
	
	private void initInterstitial() {
		Log.d(TAG, "Initializing amazon interstitial");
		interstitial = new InterstitialAd(activity);
		interstitial.setListener(new com.amazon.device.ads.AdListener(){
			@Override
			public void onAdLoaded(Ad ad, AdProperties properties) {
	        	emit(AdFragment.INTERSTITIAL, AdFragment.AD_PRELOAD_SUCCESS);
			}

			@Override
			public void onAdFailedToLoad(Ad ad, AdError error) {
				Log.d(TAG, "Failed to load Amazon interstitial " + error.getCode() + " " + error.getMessage());
	        	emit(AdFragment.INTERSTITIAL, AdFragment.AD_PRELOAD_FAILED);
			}

			@Override
			public void onAdExpanded(Ad ad) {
			}

			@Override
			public void onAdCollapsed(Ad ad) {
			}

			@Override
			public void onAdDismissed(Ad ad) {
				emit(AdFragment.INTERSTITIAL, AdFragment.AD_CLOSED);
			}
			
		});
	}
	
	@Override
	protected void onCreate() {
		// The app key is registered before the ad objects are built in the next two calls.
		AdRegistration.setAppKey(getKey(R.string.amazon_ads_key));
		initBanner();
		initInterstitial();
	}

	@Override
	protected void onResume() {
	}

	@Override
	protected void onPause() {
	}

	@Override
	protected void onDestroy() {
		// Only the banner is destroyed; the interstitial field is left as it is.
		if (banner != null) {
			banner.destroy();
		}
	}	
	
	private boolean preloadBanner() {
		Log.d(TAG, "Preloading banner");
		if (banner == null) {
			Log.w(TAG, "No banner found");
			return false;
		}
		// Returns loadAd's own boolean instead of a fixed true, so a request that is refused
		// reaches the caller as false.
		return banner.loadAd();
	}
	
	private boolean preloadInterstitial() {
		Log.d(TAG, "Preloading interstitial");
		if (interstitial == null) {
			Log.w(TAG, "No interstitial found");
			return false;
		}
		return interstitial.loadAd();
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
		// A show is attempted only when the interstitial reports ready; otherwise the method
		// returns false.
		if (interstitial != null && interstitial.isReady()) {
			return interstitial.showAd();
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
		return true;
	}
}

/*
 * Drives an ad SDK reached through a_2. onCreate reads the app key and passes it on only when it
 * is present; with no key, banner and interstitial setup are both skipped. The banner is built
 * lazily on the first preload, sized from a resource and scaled by display density, and added to
 * ad_container only when it is shown. hideBanner removes the banner and drops the reference, so
 * the next preload builds a new one. Interstitial setup runs on the first preload; after that,
 * hasAd and showInterstitial query readiness. Load results reach the caller only through emit
 * calls in the handlers.
 */
package com.valdaren.android.cards.common.ads;

import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.adincube.sdk.BannerView;
import com.adincube.sdk.a_2;
import com.adincube.sdk.b_2;
import com.adincube.sdk.c_2;
import com.valdaren.android.cards.common.R;

public class AdinCubeNetwork extends AbstractAdNetwork {

	private static final String TAG = AdinCubeNetwork.class
			.getSimpleName();
	
	/**
	 * Set only after initInterstitial has run with a key; it keeps later preloads from registering
	 * the interstitial handler again.
	 */
	private boolean init = false;
	private String appKey = null;
	private BannerView banner = null;

	private a_2.a.a_3 getBannerSize() {
		String bannerSize = activity.getResources().getString(R.string.adincube_banner_type);
		// Any other value, including an empty or unknown string, falls back to BANNER_320x50, so
		// valueOf only ever receives one of these two names.
		if (!"BANNER_728x90".equals(bannerSize)) {
			bannerSize = "BANNER_320x50";
		}
		return a_2.a.a_3.valueOf(bannerSize);
	}
	
	/**
	 * Width and height are in density-independent units and are scaled in initBanner; for example,
	 * 728x90 at density 2.0 becomes 1456x180 pixels.
	 */
	private int getBannerWidth(a_2.a.a_3 bannerSize) {
		if (bannerSize.equals(a_2.a.a_3.BANNER_728x90))
			return 728;
		return 320;		
	}

	private int getBannerHeight(a_2.a.a_3 bannerSize) {
		if (bannerSize.equals(a_2.a.a_3.BANNER_728x90))
			return 90;
		return 50;
	}
	
	private void initBanner() {
		Log.d(TAG, "Initializing AdinCube banner");
		if (appKey != null) {
			a_2.a.a_3 bannerSize = getBannerSize();
			banner = a_2.a.a(activity, bannerSize);
			DisplayMetrics metrics = activity.getApplicationContext().getResources().getDisplayMetrics();
			float logicalDensity = metrics.density;
			// The cast truncates toward zero: at density 1.33, a height of 50 gives 66.5, which
			// becomes 66 pixels.
			FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams((int) (getBannerWidth(bannerSize) * logicalDensity),
	                (int) (getBannerHeight(bannerSize) * logicalDensity));	        
			banner.setLayoutParams(lp);
			b_2 handler = new b_2() {
	            @Override
	            public void onError(BannerView bannerView, String message) {
	                
	            }

	            @Override
	            public void onAdClicked(BannerView bannerView) {
	                
	            }

	            @Override
	            public void onAdLoaded(BannerView bannerView) {
	                Log.d(TAG, "AdinCube banner ad cached");
	            	emit(AdFragment.BANNER, AdFragment.AD_PRELOAD_SUCCESS);
	            }

	            @Override
	            public void onAdShown(BannerView bannerView) {
	                
	            }

	            @Override
	            public void onLoadError(BannerView bannerView, String message) {
	            	Log.d(TAG, "AdinCube banner load error " + message);
	            	emit(AdFragment.BANNER, AdFragment.AD_PRELOAD_FAILED);
	            }
	        };
	        // The handler is passed along with the new banner here, before preloadBanner requests
	        // any load, so the first load result can already reach emit.
	        a_2.a.a(banner, handler);
		}
	}
	
	private void initInterstitial() {
		Log.d(TAG, "Initializing AdinCube interstitial");	
		if (appKey != null) {
			c_2 handler = new c_2() {
	            @Override
	            public void onAdCached() {
	                Log.d(TAG, "AdinCube interstitial ad cached");
	            	emit(AdFragment.INTERSTITIAL, AdFragment.AD_PRELOAD_SUCCESS);
	            }

	            @Override
	            public void onAdClicked() {
	                
	            }

	            @Override
	            public void onAdHidden() {
	                
	            }

	            @Override
	            public void onAdShown() {
	               
	            }

	            @Override
	            public void onError(String message) {
	                Log.w(TAG, "AdinCube intersitial error: " + message);
	                emit(AdFragment.INTERSTITIAL, AdFragment.AD_PRELOAD_FAILED);
	            }
	        };
	        a_2.b.a(handler);
	        a_2.b.a(activity);
	        // init is set only inside the key check, so without a key every preload calls
	        // initInterstitial again and does nothing.
	        init = true;
		}
	}
	
	@Override
	protected void onCreate() {
		appKey = getKey(R.string.adincube_key);
		if (appKey == null) {
			 Log.w(TAG, "No app key found");
		}
		else {
			// The key is handed to a_2 only after the null check, so nothing is sent when the
			// resource lookup finds no key.
			a_2.a(appKey);		
		}
	}

	@Override
	protected void onResume() {
	}

	@Override
	protected void onPause() {
	}

	@Override
	protected void onDestroy() {	
	}
	
	private boolean preloadBanner() {
		Log.d(TAG, "Preloading banner");
		if (banner == null) {
			// The banner is built on the first preload and again after each hideBanner, since
			// hideBanner sets the field back to null.
			initBanner();
			if (banner == null) {
				Log.w(TAG, "No banner found");	
				return false;
			}
		}
		// Only the banner path requests a load here; the returned true means the request was
		// issued, not that an ad is available.
		a_2.a.a(banner);
		return true;
	}
	
	private boolean preloadInterstitial() {
		Log.d(TAG, "Preloading interstitial");
		if (!init) {
			initInterstitial();
		}
		// Returns true whether or not a key exists; the outcome is reported only by the handler's
		// emits.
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
		// Only interstitials report availability; banners give -1.
		if (type == AdFragment.INTERSTITIAL) {
			if (a_2.b.c(activity)) {
				return AdFragment.AD_PRELOAD_SUCCESS;
			}
			return AdFragment.AD_PRELOAD_FAILED;
		}
		return -1;
	}

	@Override
	protected boolean showInterstitial() {
		// The readiness check comes first, so the method returns false and shows nothing when no
		// interstitial is cached.
		if (a_2.b.c(activity)) {
			a_2.b.b(activity);		
			return true;
		}
		return false;
	}

	@Override
	protected boolean showBanner() {
		if (banner == null) {
			return false;
		}
		ViewGroup container = activity.findViewById(R.id.ad_container);
		if (container != null && banner.getParent() == null) {
			// Adds the view on the first show; hideBanner removes it and drops the reference, so a
			// banner must be preloaded again before the next show.
			container.addView(banner);
		}
		banner.setVisibility(View.VISIBLE);
		return true;
	}

	@Override
	protected boolean hideBanner() {
		if (banner != null) {
			ViewGroup container = activity.findViewById(R.id.ad_container);
			if (container != null) {
				container.removeView(banner);
			}
			banner = null;
		}
		// Returns true even when there was no banner to hide.
		return true;
	}	
}

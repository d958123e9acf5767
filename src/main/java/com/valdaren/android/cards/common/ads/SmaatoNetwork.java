/*
 * Connects the Smaato SDK to the app's ad-network base class, serving a bottom-centred banner and
 * an interstitial and reporting their outcomes through emit with the BANNER or INTERSTITIAL type.
 * onCreate builds the banner once and adds it to the ad_container view, while the interstitial is
 * built only when it is preloaded. preload dispatches by type id, and showInterstitial, showBanner
 * and hideBanner then act on the stored objects. Banner results come from the listener registered
 * in initBanner, and interstitial results come from the callback methods this class implements.
 * networkId chooses between the primary and secondary unit keys.
 */
package com.valdaren.android.cards.common.ads;

import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.valdaren.android.cards.common.R;
import com.smaato.soma.BannerView;
import com.smaato.soma.a.a.a;
import com.smaato.soma.b_2;
import com.smaato.soma.c_2;
import com.smaato.soma.d_2;
import com.smaato.soma.interstitial.b;
import com.smaato.soma.interstitial.c;
import com.smaato.soma.s;

public class SmaatoNetwork extends AbstractAdNetwork implements c {
	
	private static final String TAG = SmaatoNetwork.class.getSimpleName();	
	
	private BannerView banner;
	private b interstitial;
	
	/**
	 * Reads the banner type from a string resource, and any value other than exactly "LEADERBOARD"
	 * falls back to DEFAULT.
	 */
	private b_2 getBannerSize() {
		if("LEADERBOARD".equals(activity.getResources().getString(R.string.smaato_banner_type)))
			return b_2.LEADERBOARD;
		else
			return b_2.DEFAULT;
	}
	
	/**
	 * Sizes are in dp: LEADERBOARD is 728x90 and every other type is 320x50, and initBanner scales
	 * both by display density.
	 */
	private int getBannerWidth(b_2 type) { return type.equals(b_2.LEADERBOARD) ? 728 : 320; }
	private int getBannerHeight(b_2 type) { return type.equals(b_2.LEADERBOARD) ? 90 : 50; }	
	
	private void initBanner() {
		Log.d(TAG, "Initializing smaato banner");
		
		Integer publisherId = getIntKey(R.integer.smaato_publisher_key);
		// The SMAATO slot uses the primary keys, any other the secondary ones
		Integer bannerId = (networkId == AdFragment.SMAATO) ? getIntKey(R.integer.smaato_banner_key): getIntKey(R.integer.smaato_sec_banner_key);
		
		// Both ids must resolve, or no banner is built and banner stays null, so preloadBanner and
		// showBanner then return false.
		if(publisherId != null && bannerId != null) {
			b_2 type = getBannerSize();
			
			// For example, at density 2.0 a DEFAULT banner is laid out at 640x100 pixels, and the
			// int cast truncates results from fractional densities.
			final float scale = activity.getApplicationContext().getResources().getDisplayMetrics().density;
			banner = new BannerView(activity);	
			FrameLayout.LayoutParams layout = new FrameLayout.LayoutParams(
					(int)(getBannerWidth(type)*scale), (int)(getBannerHeight(type)*scale), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);			
			banner.setLayoutParams(layout);
			banner.getAdSettings().a(publisherId);
			banner.getAdSettings().b(bannerId);
			// Auto reload is off, so a new banner ad is only fetched when a banner preload is called.
			banner.setScalingEnabled(false);
			banner.setAutoReloadEnabled(false);
			banner.getAdSettings().a(type);
			
			// This method will be called if an AD was received
			banner.a(new d_2() {
			    @Override
			    public void onReceiveAd(c_2 loader, s receivedBanner) {
			        // A received banner with ERROR status counts as a failed preload, and any
			        // other status counts as success.
			        if (receivedBanner.a() == a.ERROR)
			        	emit(AdFragment.BANNER, AdFragment.AD_PRELOAD_FAILED);
			        else
			        	emit(AdFragment.BANNER, AdFragment.AD_PRELOAD_SUCCESS);			            
			    }			                       
			});
			
			ViewGroup ad_container = activity.findViewById(R.id.ad_container);
			// Without ad_container in the layout, the banner still exists but is never attached to
			// the view tree.
			if(ad_container != null)
				ad_container.addView(banner);			
		} else
			Log.w(TAG, "No banner AD unit Id found");	
	}
	
	private void initInterstitial() {	
		Log.d(TAG, "Initializing smaato interstitial");
		
		Integer publisherId = getIntKey(R.integer.smaato_publisher_key);
		// The SMAATO slot uses the primary interstitial key, any other the secondary one, matching
		// the banner choice.
		Integer interstitialId = (networkId == AdFragment.SMAATO) ? getIntKey(R.integer.smaato_interstitial_key): getIntKey(R.integer.smaato_sec_interstitial_key);
		
		if(publisherId != null && interstitialId != null) {
			// The earlier interstitial gets the same a() call that onDestroy makes before its
			// reference is replaced.
			if(interstitial != null) interstitial.a();
			interstitial = new b(activity);		
			interstitial.getAdSettings().a(publisherId);
			interstitial.getAdSettings().b(interstitialId);			
			// Registers this object as the callback receiver, so the methods below turn
			// interstitial events into emit calls.
			interstitial.a(this);			
		} else
			Log.w(TAG, "No interstitial AD unit Id found");		
	}
	
	/**
	 * Ready maps to success, load failure maps to failed, and close maps to AD_CLOSED, while the
	 * show and landing-page events emit nothing.
	 */
	@Override public void onReadyToShow() { emit(AdFragment.INTERSTITIAL, AdFragment.AD_PRELOAD_SUCCESS); }	
	@Override public void onWillShow() { }	
	@Override public void onFailedToLoadAd() { emit(AdFragment.INTERSTITIAL, AdFragment.AD_PRELOAD_FAILED); }
	@Override public void onWillOpenLandingPage() { }
	@Override public void onWillClose() { emit(AdFragment.INTERSTITIAL, AdFragment.AD_CLOSED); }

	// ----------------------------------------------------------------------------
	@Override protected void onCreate() { initBanner(); }
	@Override protected void onResume() { }
	@Override protected void onPause() { }	
	/**
	 * Either object may still be null here if its ids were missing or no interstitial preload has
	 * run.
	 */
	@Override protected void onDestroy() {
		if(banner != null) banner.d();
		if(interstitial != null) interstitial.a();
	}
	
	// ----------------------------------------------------------------------------
	private boolean preloadBanner() {
		Log.d(TAG, "Preloading banner");
		
		boolean ret = false;
		if(banner == null)
			Log.w(TAG, "No banner found");
		else {
			ret = true;
			// Returning true only means a banner exists, and success or failure is reported
			// separately through the listener's emit.
			banner.e();
		}
		
		return ret;		
	}
	
	private boolean preloadInterstitial() {
		Log.d(TAG, "Preloading interstitial");
		
		boolean ret = false;
		
		// A fresh interstitial is built on every preload, replacing any earlier one, so
		// showInterstitial needs a prior interstitial preload.
		initInterstitial();
		
		// With missing ids, initInterstitial leaves the field as it was, which is null if no
		// interstitial was ever built.
		if(interstitial == null)
			Log.w(TAG, "No interstitial found");
		else {
			ret = true;
			interstitial.e();
		}
		
		return ret;
	}
	
	// ----------------------------------------------------------------------------
	@Override public int hasAd(int typeId) { return -1; }
	
	@Override 
	public boolean preload(int typeId) {
		// Any type id other than INTERSTITIAL or BANNER is ignored and reports false.
		boolean ret = false;
		
		if(typeId == AdFragment.BANNER)
			ret = preloadBanner();
		else if(typeId == AdFragment.INTERSTITIAL)			
			ret = preloadInterstitial();
		
		return ret;
	}
	
	@Override protected boolean showInterstitial() {
		boolean ret = false;
		
		// Returns true whenever an interstitial has been built, whether or not it has reported
		// being ready.
		if(interstitial != null) {
			ret = true;
			interstitial.b();
		}
		
		return ret;
	}
	
	@Override protected boolean showBanner() {
		boolean ret = false;
		if(banner != null) {
			ret = true;
			banner.setVisibility(View.VISIBLE);
		}
		
		return ret;		
	}
	
	@Override protected boolean hideBanner() {
		if(banner != null)
			banner.setVisibility(View.GONE);
		
		// Returns true even when there is no banner, unlike showBanner.
		return true;		
	}
}

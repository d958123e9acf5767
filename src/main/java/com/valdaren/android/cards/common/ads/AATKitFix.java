/*
 * Keeps one process-wide wrapper around AATKit so every caller shares a single initialization,
 * placement registry and callback target. getInstance lazily creates the object, and init starts
 * AATKit once with this object as its delegate and turns off a fixed list of networks. AATKit
 * callbacks arrive here and go on to whichever delegate was set last. createPlacement hands out
 * one placement ID per name.
 */
package com.valdaren.android.cards.common.ads;

import android.app.Application;

import com.taltator.addapptr.AATKit;
import com.taltator.addapptr.AdNetwork;
import com.taltator.addapptr.PlacementSize;

import java.util.HashMap;

/**
 * Quick and dirty workaround to have only one instance of AATKit throughout the application.
 */
public class AATKitFix implements AATKit.Delegate {
    /**
     * Created on the first getInstance call and kept for the life of the process.
     */
    private static AATKitFix INSTANCE = null;

    private boolean initialized = false;

    /**
     * Maps a placement name to the ID AATKit returned for it; only createPlacement fills it.
     */
    private HashMap<String, Integer> ids = null;

    private AATKit.Delegate delegate = null;

    private AATKitFix() {
        this.ids = new HashMap<>();
    }

    public static AATKitFix getInstance() {
        if (AATKitFix.INSTANCE == null) {
            AATKitFix.INSTANCE = new AATKitFix();
        }
        return AATKitFix.INSTANCE;
    }

    /**
     * The initialized flag turns every call after the first into a no-op, so AATKit is started and
     * the networks are disabled only once, even if several components call init.
     */
    public void init(Application application) {
        if (!this.initialized) {
            AATKit.initWithoutDebugScreen(application, this);

            AATKit.setNetworkEnabled(AdNetwork.ADCOLONY, false);
            AATKit.setNetworkEnabled(AdNetwork.AMAZON, false);
            AATKit.setNetworkEnabled(AdNetwork.APPLOVIN, false);
            AATKit.setNetworkEnabled(AdNetwork.APPRUPT, false);
            AATKit.setNetworkEnabled(AdNetwork.DFP, false);
            AATKit.setNetworkEnabled(AdNetwork.INMOBI, false);
            AATKit.setNetworkEnabled(AdNetwork.LOOPME, false);
            AATKit.setNetworkEnabled(AdNetwork.MDOTM, false);
            AATKit.setNetworkEnabled(AdNetwork.MILLENNIAL, false);
            AATKit.setNetworkEnabled(AdNetwork.SMARTAD, false);
            AATKit.setNetworkEnabled(AdNetwork.SMARTSTREAMTV, false);
            AATKit.setNetworkEnabled(AdNetwork.UNITYADS, false);
            AATKit.setNetworkEnabled(AdNetwork.FLURRY, false);

            this.initialized = true;
        }
    }

    /**
     * Only one delegate is held: a new call replaces the previous one, and null stops all
     * forwarding. AATKit keeps calling this object, so swapping needs no re-initialization.
     */
    public void setDelegate(AATKit.Delegate delegate) {
        this.delegate = delegate;
    }

    /**
     * Each callback below is dropped silently when no delegate is set.
     */
    @Override
    public void aatkitHaveAd(int placementId) {
        if (this.delegate != null) {
            this.delegate.aatkitHaveAd(placementId);
        }
    }

    @Override
    public void aatkitNoAd(int placementId) {
        if (this.delegate != null) {
            this.delegate.aatkitNoAd(placementId);
        }
    }

    @Override
    public void aatkitPauseForAd(int placementId) {
        if (this.delegate != null) {
            this.delegate.aatkitPauseForAd(placementId);
        }
    }

    @Override
    public void aatkitResumeAfterAd(int placementId) {
        if (this.delegate != null) {
            this.delegate.aatkitResumeAfterAd(placementId);
        }
    }

    @Override
    public void aatkitShowingEmpty(int placementId) {
        if (this.delegate != null) {
            this.delegate.aatkitShowingEmpty(placementId);
        }
    }

    @Override
    public void aatkitUserEarnedIncentive(int placementId) {
        // Not forwarded to the delegate.
    }

    @Override
    public void aatkitObtainedAdRules(boolean success) {
        if (this.delegate != null) {
            this.delegate.aatkitObtainedAdRules(success);
        }
    }

    @Override
    public void aatkitUnknownBundleId() {
        if (this.delegate != null) {
            this.delegate.aatkitUnknownBundleId();
        }
    }

    /**
     * A repeated name returns the cached ID without calling AATKit, and the size argument is then
     * ignored. Asking for "banner" first with one size and later with another yields the first
     * placement's ID both times.
     */
    public int createPlacement(String name, PlacementSize size) {
        int id;
        if (this.ids.containsKey(name)) {
            id = this.ids.get(name);
        } else {
            id = AATKit.createPlacement(name, size);
            this.ids.put(name, id);
        }
        return id;
    }
}

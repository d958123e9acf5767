/*
 * Base for ad network adapters. bind gives each adapter its slot number, event listener and
 * activity, then runs its onCreate. The adapter reports results through emit, which tags them with
 * that slot number, while show and hide route a type code to the matching abstract method.
 */
package com.valdaren.android.cards.common.ads;

import android.app.Activity;

public abstract class AbstractAdNetwork {

    public interface Listener {
        void onAdEvent(int type, int network, int event);
    }

    private Listener listener;
    protected int networkId;
    protected Activity activity;

    public void bind(int networkId, Listener listener, Activity activity) {
        this.networkId = networkId;
        this.listener = listener;
        this.activity = activity;
        onCreate();
    }

    /**
     * Must not run before bind, since listener is null until then.
     */
    protected void emit(int type, int event) {
        listener.onAdEvent(type, networkId, event);
    }

    /**
     * A blank string resource counts as no key, so callers get null instead.
     */
    protected String getKey(int id) {
        String k = activity.getString(id);
        if ("".equals(k)) {
            return null;
        }
        return k;
    }

    /**
     * A resource integer of -1 counts as no key and yields null.
     */
    protected Integer getIntKey(int id) {
        Integer k = activity.getResources().getInteger(id);
        if (k == -1) {
            return null;
        }
        return k;
    }

    /**
     * Type codes other than INTERSTITIAL and BANNER return false without touching the adapter;
     * hide handles banners only.
     */
    public boolean show(int type) {
        if (type == AdFragment.INTERSTITIAL) {
            return showInterstitial();
        } else if (type == AdFragment.BANNER) {
            return showBanner();
        } else {
            return false;
        }
    }

    public boolean hide(int type) {
        if (type == AdFragment.BANNER) {
            return hideBanner();
        }
        return false;
    }

    protected abstract void onCreate();

    protected abstract void onResume();

    protected abstract void onPause();

    protected abstract void onDestroy();

    public abstract boolean preload(int type);

    public abstract int hasAd(int type);

    protected abstract boolean showInterstitial();

    protected abstract boolean showBanner();

    protected abstract boolean hideBanner();
}

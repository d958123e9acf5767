// Stand-in for the AddApptr mediation SDK (com.taltator.addapptr), not the real library: placements get ids
// 0, 1, 2...; a reload of a named placement "gets an ad" (a blank banner view, or a fullscreen ad that
// showPlacement can show once). Callbacks reach the delegate posted on the main looper; all is logged.
package com.taltator.addapptr;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class AATKit {
    private static final String TAG = "AATKit";

    public interface Delegate {
        void aatkitHaveAd(int placementId);
        void aatkitNoAd(int placementId);
        void aatkitPauseForAd(int placementId);
        void aatkitResumeAfterAd(int placementId);
        void aatkitShowingEmpty(int placementId);
        void aatkitUserEarnedIncentive(int placementId);
        void aatkitObtainedAdRules(boolean success);
        void aatkitUnknownBundleId();
    }

    private static Application application;
    private static Delegate delegate;
    // index = placement id
    private static final List<String> names = new ArrayList<>();
    private static final List<PlacementSize> sizes = new ArrayList<>();
    private static final Map<Integer, View> views = new HashMap<>();
    private static final Set<Integer> loaded = new HashSet<>();

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    private static boolean exists(int id) {
        return id >= 0 && id < names.size();
    }

    private static String describe(int id) {
        return "id=" + id + (exists(id) ? " name=" + names.get(id) + " size=" + sizes.get(id) : " (unknown)");
    }

    public static void initWithoutDebugScreen(Application application, Delegate delegate) {
        Log.d(TAG, "initWithoutDebugScreen " + application);
        AATKit.application = application;
        AATKit.delegate = delegate;
    }

    /**
     * This stub only logs the setting, so a disabled network changes nothing, whereas the real
     * AATKit turns that network on or off in its mediation.
     */
    public static void setNetworkEnabled(AdNetwork network, boolean enabled) {
        Log.d(TAG, "setNetworkEnabled " + network + "=" + enabled);
    }

    public static int createPlacement(String name, PlacementSize size) {
        names.add(name);
        sizes.add(size);
        int id = names.size() - 1;
        Log.d(TAG, "createPlacement " + describe(id));
        return id;
    }

    // Banner placements have one blank view each (made on first ask); fullscreen and unknown ones have none.
    public static View getPlacementView(int id) {
        if (!exists(id) || sizes.get(id) == PlacementSize.Fullscreen || application == null)
            return null;
        View v = views.get(id);
        if (v == null) {
            v = new View(application);
            v.setBackgroundColor(0xFFEF6C00);
            views.put(id, v);
        }
        return v;
    }

    /**
     * The outcome here rests only on the placement's name, with no request made, whereas the real
     * AATKit asks its mediated networks and can answer aatkitNoAd even for a named placement.
     */
    public static void reloadPlacement(final int id) {
        final boolean ok = exists(id) && names.get(id) != null && !names.get(id).isEmpty();
        Log.d(TAG, "reloadPlacement " + describe(id) + (ok ? " -> have ad" : " -> no ad"));
        if (ok)
            loaded.add(id);
        post(new Runnable() {
            @Override
            public void run() {
                if (delegate == null)
                    return;
                if (ok)
                    delegate.aatkitHaveAd(id);
                else
                    delegate.aatkitNoAd(id);
            }
        });
    }

    // Only a loaded fullscreen placement shows, once per reload.
    public static boolean showPlacement(final int id) {
        boolean ok = exists(id) && sizes.get(id) == PlacementSize.Fullscreen && loaded.remove(id);
        Log.d(TAG, "showPlacement " + describe(id) + (ok ? " -> shown" : " -> not shown"));
        if (ok) {
            post(new Runnable() {
                @Override
                public void run() {
                    if (delegate != null) delegate.aatkitPauseForAd(id);
                }
            });
            post(new Runnable() {
                @Override
                public void run() {
                    if (delegate != null) delegate.aatkitResumeAfterAd(id);
                }
            });
        }
        return ok;
    }

    public static void onActivityResume(Activity activity) {
        Log.d(TAG, "onActivityResume " + activity);
    }

    public static void onActivityPause(Activity activity) {
        Log.d(TAG, "onActivityPause " + activity);
    }
}

// Stand-in for Unity Ads 1.x (com.unity3d.ads.android), not the real library: the first init with a game id
// "fetches" a blank video ad; show() plays it through the listener callbacks. Logs what it is asked to do.
package com.unity3d.ads.android;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class UnityAds {
    private static final String TAG = "UnityAds";

    private static IUnityAdsListener listener;
    private static String gameId;
    private static String zone;
    private static boolean fetched;

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    // Only the first init with a game id fetches; later ones are ignored (like the 1.x SDK).
    public static void init(Activity activity, final String gameId, IUnityAdsListener listener) {
        if (UnityAds.gameId != null) {
            Log.d(TAG, "init gameId=" + gameId + " ignored, already initialized with gameId=" + UnityAds.gameId);
            return;
        }
        UnityAds.listener = listener;
        final boolean ok = gameId != null && !gameId.isEmpty();
        Log.d(TAG, "init gameId=" + gameId + (ok ? " -> fetch" : " -> fetch failed"));
        if (ok)
            UnityAds.gameId = gameId;
        post(new Runnable() {
            @Override
            public void run() {
                fetched = ok;
                if (UnityAds.listener == null)
                    return;
                if (ok)
                    UnityAds.listener.onFetchCompleted();
                else
                    UnityAds.listener.onFetchFailed();
            }
        });
    }

    public static void changeActivity(Activity activity) {
        Log.d(TAG, "changeActivity " + activity);
    }

    public static void setListener(IUnityAdsListener listener) {
        UnityAds.listener = listener;
    }

    public static boolean canShowAds() { return fetched; }

    public static boolean canShow() { return fetched; }

    public static void setZone(String zone) {
        Log.d(TAG, "setZone " + zone);
        UnityAds.zone = zone;
    }

    public static boolean show() {
        Log.d(TAG, "show gameId=" + gameId + " zone=" + zone + (fetched ? "" : " -> nothing to show"));
        if (!fetched)
            return false;
        final String item = zone != null ? zone : "defaultRewardItem";
        // All four callbacks come in one main-looper post, with no video shown and skipped always
        // false; the SDK plays its video on its own screen between onShow and onVideoCompleted.
        post(new Runnable() {
            @Override
            public void run() {
                // read at run time: a listener set to null meanwhile gets nothing
                if (listener != null) listener.onShow();
                if (listener != null) listener.onVideoStarted();
                if (listener != null) listener.onVideoCompleted(item, false);
                if (listener != null) listener.onHide();
            }
        });
        return true;
    }
}

// Stand-in for the AdinCube SDK (com.adincube.sdk), not the real library: the SDK entry point (a_2.a(appKey)),
// with banners (a_2.a) and the interstitial (a_2.b). Loads fill only once an app key is set; logs what it does.
package com.adincube.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class a_2 {
    private static final String TAG = "AdinCube";
    private static String appKey;

    // init with the app key
    public static void a(String appKey) {
        Log.d(TAG, "init appKey=" + appKey);
        a_2.appKey = appKey;
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    private static boolean hasKey() {
        return appKey != null && !appKey.isEmpty();
    }

    public static class a {
        public enum a_3 { BANNER_320x50, BANNER_728x90 }

        // create a banner
        public static BannerView a(Activity activity, a_3 size) {
            Log.d(TAG, "banner create size=" + size);
            return new BannerView(activity, size);
        }

        // set the banner's listener
        public static void a(BannerView banner, b_2 listener) {
            banner.listener = listener;
        }

        // load the banner
        public static void a(final BannerView banner) {
            final boolean ok = hasKey();
            Log.d(TAG, "banner load appKey=" + appKey + " size=" + banner.size + (ok ? " -> loaded" : " -> load error"));
            if (ok)
                banner.setBackgroundColor(0xFF6A1B9A);
            post(new Runnable() {
                @Override
                public void run() {
                    if (banner.listener == null)
                        return;
                    if (ok)
                        banner.listener.onAdLoaded(banner);
                    else
                        banner.listener.onLoadError(banner, "no app key");
                }
            });
        }
    }

    public static class b {
        private static c_2 listener;
        private static boolean ready;

        // set the interstitial listener
        public static void a(c_2 listener) {
            b.listener = listener;
        }

        // load (cache) the interstitial
        public static void a(Activity activity) {
            final boolean ok = hasKey();
            Log.d(TAG, "interstitial load appKey=" + appKey + (ok ? " -> cached" : " -> error"));
            post(new Runnable() {
                @Override
                public void run() {
                    ready = ok;
                    if (listener == null)
                        return;
                    if (ok)
                        listener.onAdCached();
                    else
                        listener.onError("no app key");
                }
            });
        }

        // show the interstitial, if one is cached
        public static void b(Activity activity) {
            Log.d(TAG, "interstitial show appKey=" + appKey + (ready ? "" : " -> not ready"));
            if (!ready)
                return;
            ready = false;
            post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null)
                        listener.onAdShown();
                }
            });
            post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null)
                        listener.onAdHidden();
                }
            });
        }

        // ready to show?
        public static boolean c(Activity activity) {
            return ready;
        }
    }
}

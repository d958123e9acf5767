// Stand-in for the Smaato SDK (com.smaato.soma), not the real library: an interstitial that "loads" when
// publisher and ad space ids are set, and logs what it is asked to do.
package com.smaato.soma.interstitial;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.smaato.soma.AdSettings;

public class b {
    private static final String TAG = "Smaato";

    private final AdSettings settings = new AdSettings();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private c listener;
    private boolean loaded;

    public b(Context context) { }

    public AdSettings getAdSettings() { return settings; }

    public void a(c listener) { this.listener = listener; }

    // load
    public void e() {
        final boolean ok = settings.hasIds();
        Log.d(TAG, "Interstitial load " + settings + (ok ? " -> ready" : " -> failed"));
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null)
                    return;
                loaded = ok;
                if (ok)
                    listener.onReadyToShow();
                else
                    listener.onFailedToLoadAd();
            }
        });
    }

    // show: only a loaded interstitial shows, once
    public void b() {
        Log.d(TAG, "Interstitial show " + settings + (loaded ? "" : " -> not loaded"));
        if (!loaded)
            return;
        loaded = false;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null)
                    listener.onWillShow();
            }
        });
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null)
                    listener.onWillClose();
            }
        });
    }

    // destroy: no more callbacks
    public void a() {
        Log.d(TAG, "Interstitial destroy " + settings);
        listener = null;
        loaded = false;
    }
}

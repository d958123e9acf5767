// Stand-in for the Smaato SDK (com.smaato.soma), not the real library: a blank banner that "loads" when
// publisher and ad space ids are set, and logs what it is asked to do.
package com.smaato.soma;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;

public class BannerView extends View implements c_2 {
    private static final String TAG = "Smaato";

    private final AdSettings settings = new AdSettings();
    private d_2 listener;

    public BannerView(Context context) {
        super(context);
    }

    public AdSettings getAdSettings() { return settings; }

    public void setScalingEnabled(boolean enabled) {
        Log.d(TAG, "BannerView scaling=" + enabled);
    }

    public void setAutoReloadEnabled(boolean enabled) {
        Log.d(TAG, "BannerView autoReload=" + enabled);
    }

    public void a(d_2 listener) { this.listener = listener; }

    // destroy: no more callbacks
    public void d() {
        Log.d(TAG, "BannerView destroy " + settings);
        listener = null;
    }

    // load
    public void e() {
        final boolean ok = settings.hasIds();
        Log.d(TAG, "BannerView load " + settings + (ok ? " -> SUCCESS" : " -> ERROR"));
        if (ok)
            setBackgroundColor(0xFF1565C0);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null)
                    listener.onReceiveAd(BannerView.this,
                            new s(ok ? com.smaato.soma.a.a.a.SUCCESS : com.smaato.soma.a.a.a.ERROR));
            }
        });
    }
}

/*
 * Owns a fixed table of ad network adapters indexed by network constant and relays the hosting
 * activity's calls to them. onCreate fills seven of the eight slots, the lifecycle callbacks fan
 * out to every filled slot, and preloadAd, showAd and hideAd look up the adapter by its network
 * number. Adapter events come back through onAdEvent and pass on to the activity, which must
 * implement AdFragment.Listener. Banners are placed by resizing and moving the activity's
 * ad_layout view and toggling the visibility of ad_container.
 */
package com.valdaren.android.cards.common.ads;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.valdaren.android.cards.common.R;

public class AdFragment extends Fragment implements AbstractAdNetwork.Listener {
    /**
     * Ad networks.
     */
    public static final int ADMOB = 0;
    public static final int FACEBOOK = 1;
    public static final int AMAZON = 2;
    public static final int ADDAPPTR = 3;
    public static final int SMAATO = 4;
    public static final int SMAATO2 = 5;
    public static final int ADINCUBE = 6;

    /**
     * Slot 7 never gets an adapter, so every loop over the table must skip null entries.
     */
    public static final int MAX_NETWORKS = 8;

    /**
     * Type identifier.
     */
    public static final int INTERSTITIAL = 0;
    public static final int BANNER = 1;

    /**
     * Generic events.
     */
    public static final int AD_PRELOAD_FAILED = 0;
    public static final int AD_PRELOAD_SUCCESS = 1;
    public static final int AD_CLOSED = 2;

    /**
     * Testing mode
     */
    public static final boolean TESTING = false;

    private static final String TAG = AdFragment.class.getSimpleName();

    /**
     * Indexed by network constant; addNetwork refuses to overwrite a slot, so each slot holds at
     * most one adapter.
     */
    private AbstractAdNetwork[] networks;

    public AdFragment() {
        this.networks = new AbstractAdNetwork[MAX_NETWORKS];
    }

    /**
     * The hosting activity must implement this, because emit casts the activity to it.
     */
    public interface Listener {
        void onAdEvent(int type, int network, int event);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Log.d(TAG, "Creating fragment");

        // Runs here because adapters are bound to getActivity(), which is set once the fragment is
        // attached. SMAATO and SMAATO2 get separate instances of the same adapter class.
        this.addNetwork(ADMOB, new AdmobNetwork());
        this.addNetwork(AMAZON, new AmazonNetwork());
        this.addNetwork(FACEBOOK, new FacebookNetwork());
        this.addNetwork(ADDAPPTR, new AddApptrNetwork());
        this.addNetwork(SMAATO, new SmaatoNetwork());
        this.addNetwork(SMAATO2, new SmaatoNetwork());
        this.addNetwork(ADINCUBE, new AdinCubeNetwork());
    }

    @Override
    public void onResume() {
        super.onResume();

        Log.d(TAG, "Resume fragment");

        for (int j = 0; j < AdFragment.MAX_NETWORKS; j++) {
            AbstractAdNetwork network = this.networks[j];
            if (null != network) {
                network.onResume();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        Log.d(TAG, "Pause fragment");

        for (int j = 0; j < AdFragment.MAX_NETWORKS; j++) {
            AbstractAdNetwork network = this.networks[j];
            if (null != network) {
                network.onPause();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        Log.d(TAG, "Destroy fragment");

        for (int j = 0; j < AdFragment.MAX_NETWORKS; j++) {
            AbstractAdNetwork network = this.networks[j];
            if (null != network) {
                network.onDestroy();
            }
        }
    }

    /**
     * A second adapter for an occupied slot throws instead of replacing the first. bind must come
     * first: it supplies the activity and runs the adapter's onCreate before hideBanner, so
     * banners start hidden.
     */
    private void addNetwork(int identifier, AbstractAdNetwork network) {
        if (this.networks[identifier] != null) {
            throw new IllegalArgumentException("Ad network slot is not free for ID " + identifier);
        }
        network.bind(identifier, this, this.getActivity());
        network.hideBanner();
        this.networks[identifier] = network;
    }

    /**
     * Events that arrive after the fragment is detached from its activity are dropped.
     */
    private void emit(int type, int network, int event) {
        if (this.getActivity() != null) {
            ((Listener)this.getActivity()).onAdEvent(type, network, event);
        }
    }

    /**
     * A missing adapter or a false return from preload is reported at once as AD_PRELOAD_FAILED.
     * When preload succeeds, nothing is emitted here, and any later result must come through
     * onAdEvent.
     */
    public void preloadAd(int type, int network) {
        Log.d(TAG, "Will try to preload ad for network " + network + " at " + type);
        AbstractAdNetwork adNetwork = this.networks[network];
        if (null != adNetwork) {
            if (adNetwork.preload(type)) {
                return;
            }
        }
        Log.w(TAG, "Failed to start network " + network + " ad preload at " + type);
        this.emit(type, network, AD_PRELOAD_FAILED);
    }

    /**
     * Returns AD_PRELOAD_FAILED for an empty slot, so callers compare the result against the event
     * codes.
     */
    public int hasAd(int type, int network) {
        AbstractAdNetwork adNetwork = this.networks[network];
        if (null != adNetwork) {
            return adNetwork.hasAd(type);
        }
        return AD_PRELOAD_FAILED;
    }

    /**
     * Emits only on success; when no ad is ready, the caller gets no event at all.
     */
    public void reqAdCheck(int type, int network) {
        if (this.hasAd(type, network) == AD_PRELOAD_SUCCESS) {
            Log.d(TAG, "Manual detection on ad success for type " + type + " and network " + network);
            emit(type, network, AD_PRELOAD_SUCCESS);
        }
    }

    /**
     * For banners, ad_container is made visible only when the adapter reports that the show
     * succeeded; interstitials leave the layout untouched.
     */
    public void showAd(int type, int network) {
        Log.d(TAG, "Will try to show ad for network " + network + " at " + type);
        AbstractAdNetwork adNetwork = this.networks[network];
        if ((null != adNetwork) && adNetwork.show(type)) {
            if (type == BANNER) {
                final View adContainer = this.getActivity().findViewById(R.id.ad_container);
                adContainer.setVisibility(View.VISIBLE);
            }
        } else {
            Log.w(TAG, "Failed to start network " + network + " ad show at " + type);
        }
    }

    /**
     * x is the banner's horizontal center and y its bottom edge, measured up from the bottom of
     * the parent. With x 400, w 320, y 0, h 50 and a parent 1000 high, the ad view shifts 240
     * right and 950 down, so its bottom sits on the parent's bottom edge.
     */
    public void layoutAd(int type, final float x, final float y, float w, float h, int align) {
        Log.d(TAG, "Will try to layout ad for type " + type + " x: " + x + " y: " + y + " w: " + w + " h: " + h + " align: " + align);
        if (type == BANNER) {
            final FrameLayout adView = this.getActivity().findViewById(R.id.ad_layout);
            final FrameLayout container = this.getActivity().findViewById(R.id.ad_container);
            if ((null != adView) && (null != container)) {
                float parentHeight = ((View)adView.getParent()).getHeight();

                // Alignment: 0 = center, 1 = top, anything else = bottom
                int gravity = Gravity.NO_GRAVITY;
                switch (align) {
                    case 0:
                        gravity = Gravity.CENTER_VERTICAL;
                        break;
                    case 1:
                        gravity = Gravity.TOP;
                        break;
                    default:
                        gravity = Gravity.BOTTOM;
                        break;
                }

                // The container wraps its content and is always centered horizontally; only its
                // vertical gravity follows align.
                FrameLayout.LayoutParams containerParams = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        gravity | Gravity.CENTER_HORIZONTAL);

                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams((int) w, (int) h);

                container.setLayoutParams(containerParams);
                adView.setLayoutParams(layoutParams);
                adView.setTranslationX(x - w / 2f);
                adView.setTranslationY(parentHeight - y - h);

                adView.requestLayout();
            }
        }
    }

    /**
     * Interstitials are ignored. For any other type, ad_container is hidden even when the slot is
     * empty or the adapter fails to hide, so the banner area collapses either way.
     */
    public void hideAd(int type, int network) {
        Log.d(TAG, "Will try to hide ad for network " + network + " at " + type);
        if (type != INTERSTITIAL) {
            AbstractAdNetwork adNetwork = this.networks[network];
            if ((null != adNetwork) && adNetwork.hide(type)) {
            } else {
                Log.w(TAG, "Failed to start network " + network + " ad hide at " + type);
            }
            final View adContainer = this.getActivity().findViewById(R.id.ad_container);
            adContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Adapters call this through the listener passed to bind, and the event goes to the activity
     * unchanged.
     */
    @Override
    public void onAdEvent(int type, int network, int event) {
        Log.d(TAG, "Event " + event + " received from network " + network + " at " + type);
        this.emit(type, network, event);
    }
}

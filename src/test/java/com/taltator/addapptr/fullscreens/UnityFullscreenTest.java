/*
 * Drives UnityFullscreen through load, show, reward and unload, calling the listener it registers
 * on UnityAds directly to play the SDK's side. Loads after the first one answer at once when an ad
 * is fetched. Otherwise they check again after five seconds and report failure if the ad is still
 * not ready. Both classes keep static state, so each test resets it first and then sets only the
 * fields its case needs.
 */
package com.taltator.addapptr.fullscreens;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.ReflectionHelpers.getStaticField;
import static org.robolectric.util.ReflectionHelpers.setStaticField;

import android.app.Activity;
import android.os.Looper;

import com.taltator.addapptr.PlacementSize;
import com.taltator.addapptr.ad.FullscreenAd;
import com.unity3d.ads.android.*;

import java.time.Duration;
import java.util.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowLog;

/** UnityFullscreen as the mediation SDK drives it, over the Unity Ads stand-in. */
@RunWith(RobolectricTestRunner.class)
public class UnityFullscreenTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<String> events = new ArrayList<>();

    @Before
    public void freshStatics() {
        // These statics outlive any single ad object, and the tests rely on each one starting
        // uninitialized, with no listener, no ids and no fetch.
        setStaticField(UnityFullscreen.class, "initialized", false);
        setStaticField(UnityAds.class, "listener", null);
        setStaticField(UnityAds.class, "gameId", null);
        setStaticField(UnityAds.class, "zone", null);
        setStaticField(UnityAds.class, "fetched", false);
    }

    private UnityFullscreen load(String placement) {
        UnityFullscreen ad = new UnityFullscreen();
        ad.setListener(new FullscreenAd.Listener() {
            public void onAdLoaded(FullscreenAd a) { events.add("loaded"); }
            public void onAdFailedToLoad(FullscreenAd a, String why) { events.add("failed"); }
            public void onAdShown(FullscreenAd a) { events.add("shown"); }
            public void onUserEarnedIncentive(FullscreenAd a) { events.add("incentive"); }
        });
        ad.load(activity, placement, PlacementSize.Fullscreen);
        return ad;
    }

    /**
     * The listener UnityFullscreen registered with UnityAds; tests call it to act as the SDK.
     */
    private static IUnityAdsListener sdk() {
        return getStaticField(UnityAds.class, "listener");
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void firstLoadFetchesOnceThenShowsZoneAndRewards() {
        // "game:zone" carries both a game id and a zone, which the show line reports separately.
        UnityFullscreen ad = load("game:zone");
        idle(0);
        // A failed fetch followed by a completed one yields a single loaded event and no failed
        // one.
        sdk().onFetchFailed();
        sdk().onFetchCompleted();
        assertTrue(ad.show());
        idle(0);
        // A completed video with the reward flag set reaches the listener as an incentive.
        sdk().onVideoCompleted("zone", true);
        assertEquals(List.of("loaded", "shown", "incentive"), events);
        assertTrue(ShadowLog.getLogsForTag("UnityAds").stream().anyMatch(l -> l.msg.equals("show gameId=game zone=zone")));
        ad.unload();
        // Unloading removes the registered listener.
        assertNull(sdk());
    }

    @Test
    public void laterLoadAnswersAtOnceWhenReady() {
        load("game");
        idle(0);
        // Already initialized by the first load, the second one reports loaded during the call
        // itself, before any idle.
        load("game");
        assertEquals(List.of("loaded", "loaded"), events);
        // Five more seconds bring no further callback.
        idle(5000);
        assertEquals(2, events.size());
    }

    @Test
    public void laterLoadNotReadyChecksAgainAfterFiveSeconds() {
        // Marks initialization as done while nothing is fetched, so this load is a later one that
        // is not ready.
        setStaticField(UnityFullscreen.class, "initialized", true);
        setStaticField(UnityAds.class, "gameId", "game");
        UnityFullscreen ad = load("game");
        // Nothing happens before five seconds, and show refuses.
        idle(4999);
        assertEquals(List.of(), events);
        assertFalse(ad.show());
        // Now past 5000 ms the check fires and, with nothing fetched yet, reports failed.
        idle(5000);
        load("game");
        // The second ad's check, five seconds on, finds the fetch and reports loaded.
        setStaticField(UnityAds.class, "fetched", true);
        idle(5000);
        assertEquals(List.of("failed", "loaded"), events);
    }
}

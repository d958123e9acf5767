/*
 * Drives DFPBanner through load, click, pause, resume and unload on a Robolectric activity. The
 * banner's requests are read from log lines under the "GoogleAds" tag, and its callbacks from an
 * events list. load installs a listener that records each callback and runs the main looper so the
 * load completes. It then returns the last loadAd line, which carries the unit, the mapped sizes,
 * the test devices and the location.
 */
package com.taltator.addapptr.banners;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.location.*;
import android.os.Looper;

import com.google.android.gms.ads.AdListener;
import com.taltator.addapptr.PlacementSize;
import com.taltator.addapptr.ad.BannerAd;

import java.util.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

/** DFPBanner as the mediation SDK drives it; the Google stand-in logs each request. */
@RunWith(RobolectricTestRunner.class)
public class DFPBannerTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<String> events = new ArrayList<>();
    private final DFPBanner banner = new DFPBanner();

    /**
     * Each call sets a new listener, but events keeps growing across loads in one test. reduce
     * keeps the last loadAd line, and get throws if no load was logged.
     */
    private String load(String unit, PlacementSize size) {
        banner.setListener(new BannerAd.Listener() {
            public void onAdLoaded(BannerAd ad) { events.add("loaded"); }
            public void onAdFailedToLoad(BannerAd ad, String why) { events.add(why); }
            public void onAdClicked(BannerAd ad) { events.add("clicked"); }
        });
        banner.load(activity, unit, size);
        shadowOf(Looper.getMainLooper()).idle();
        return logs().stream().filter(m -> m.contains("loadAd")).reduce((a, b) -> b).get();
    }

    private static List<String> logs() {
        return ShadowLog.getLogsForTag("GoogleAds").stream().map(l -> l.msg).toList();
    }

    @Test
    public void loadsClicksPausesResumesUnloads() {
        assertEquals("PublisherAdView loadAd unit=u sizes=[300x250] testDevices=[EMULATOR] location=none",
                load("u", PlacementSize.Banner300x250));
        Object view = banner.getBannerView();
        banner.pause();
        banner.resume(activity);
        // Opening the ad through the view's own listener is what the banner reports as a click.
        ReflectionHelpers.<AdListener>getField(view, "listener").onAdOpened();
        banner.unload();
        // Unloading sends no further callback, so only loaded and clicked appear.
        assertEquals(List.of("loaded", "clicked"), events);
        assertNull(banner.getBannerView());
        // Unload also detaches the listener from the released view.
        assertNull(ReflectionHelpers.getField(view, "listener"));
        assertTrue(logs().containsAll(List.of("PublisherAdView pause unit=u",
                "PublisherAdView resume unit=u", "PublisherAdView destroy unit=u")));
    }

    @Test
    public void mapsSizesAndAttachesKnownLocation() {
        // Placement sizes map to ad sizes: 768x90 becomes 728x90, 468x60 stays as it is, and no
        // size falls back to 320x50.
        assertTrue(load("u", PlacementSize.Banner768x90).contains("[728x90]"));
        assertTrue(load("u", PlacementSize.Banner468x60).contains("[468x60]"));
        assertTrue(load("u", null).contains("[320x50]"));
        Location here = new Location("gps");
        here.setLatitude(52.5);
        here.setLongitude(13.4);
        // With a last known gps fix, the request carries its latitude and longitude; before this,
        // location was none.
        shadowOf(activity.getSystemService(LocationManager.class)).setLastKnownLocation("gps", here);
        assertTrue(load("u", null).endsWith("location=52.5,13.4"));
    }

    @Test
    public void reportsFailureWithErrorCode() {
        // An empty unit id makes the load fail, and the failure text passed to the listener holds
        // the error code.
        load("", PlacementSize.Banner320x53);
        assertEquals(List.of("error code 1"), events);
    }
}

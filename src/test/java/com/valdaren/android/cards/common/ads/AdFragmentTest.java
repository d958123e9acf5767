/*
 * Drives the lite build's ad fragment through MainActivity's native* entry points. It checks both
 * the views it shows and the events it reports back as nativeOnAdEvent "type slot event". Type 1
 * is the banner and type 0 the interstitial; slots 0 to 6 each have a network, while slot 7 and
 * type 2 only fail. Each SDK logs under its own tag, which is how shows and destroys are seen. The
 * last test runs the full build, where no ads fragment exists and ad calls are dropped.
 */
package com.valdaren.android.cards.common.ads;

import static com.valdaren.android.cards.common.EngineCalls.calls;
import static com.valdaren.android.cards.common.EngineCalls.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.adincube.sdk.a_2;
import com.valdaren.android.cards.common.R;
import com.valdaren.android.cards.rummy.App;
import com.valdaren.android.cards.rummy.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

/** The "ads" fragment of the lite build, driven as the engine drives it, heard back through nativeOnAdEvent. */
@RunWith(RobolectricTestRunner.class)
public class AdFragmentTest {
	/**
	 * Log tag per slot, indexed by slot number; slots 4 and 5 share Smaato.
	 */
	private static final String[] TAGS = { "GoogleAds", "FacebookAds", "AmazonAds", "AATKit", "Smaato", "Smaato", "AdinCube" };
	/**
	 * Class name suffix of each slot's banner view; slot 3's banner is a plain android.view.View.
	 */
	private static final String[] BANNERS = { "gms.ads.AdView", "facebook.ads.AdView", "AdLayout", "android.view.View",
			"soma.BannerView", "soma.BannerView", "adincube.sdk.BannerView" };

	/**
	 * JUnit builds a new test object per test, so each test starts from a freshly set up activity.
	 */
	private final ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
	private final MainActivity activity = controller.get();

	private static List<String> log(String tag) {
		return ShadowLog.getLogsForTag(tag).stream().map(l -> l.msg).collect(Collectors.toList());
	}

	/**
	 * Only VISIBLE children count, so a banner kept in ad_container but hidden is not reported.
	 */
	private List<View> shownBanners() {
		ViewGroup c = activity.findViewById(R.id.ad_container);
		return IntStream.range(0, c.getChildCount()).mapToObj(c::getChildAt)
				.filter(v -> v.getVisibility() == View.VISIBLE).collect(Collectors.toList());
	}

	/**
	 * Takes "type slot event", e.g. "1 4 1" for a banner loaded on slot 4.
	 */
	private static boolean heard(String typeSlotEvent) {
		return calls("nativeOnAdEvent").contains("nativeOnAdEvent " + typeSlotEvent);
	}

	@Test
	public void everySlotLoadsShowsAndHidesBothTypes() throws Exception {
		View container = activity.findViewById(R.id.ad_container);
		for (int slot = 0; slot < 7; slot++) {
			activity.nativePreloadAd(1, slot);
			activity.nativePreloadAd(0, slot);
			settle(activity);
			assertTrue("loaded " + slot, heard("1 " + slot + " 1") && heard("0 " + slot + " 1"));

			activity.nativeShowAd(1, slot);
			activity.nativeShowAd(1, slot); // a second show changes nothing
			settle(activity);
			assertEquals(View.VISIBLE, container.getVisibility());
			List<View> shown = shownBanners();
			assertEquals("banner " + slot, 1, shown.size());
			assertTrue(shown.get(0).getClass().getName().endsWith(BANNERS[slot]));
			activity.nativeHideAd(1, slot);
			settle(activity);
			assertEquals(View.GONE, container.getVisibility());
			assertTrue(shownBanners().isEmpty());

			int before = log(TAGS[slot]).size();
			activity.nativeShowAd(0, slot);
			settle(activity);
			// Only lines written after this show count; the filter then rejects refusals such as
			// AdinCube's "show ... -> not ready".
			List<String> seen = log(TAGS[slot]).subList(before, log(TAGS[slot]).size());
			assertTrue(seen.toString(), seen.stream().anyMatch(l -> l.toLowerCase().contains("show")
					&& !l.contains("not") && !l.contains("refused")));
			// AddApptr (3) and AdinCube (6) emit no "closed"; the other adapters pass the dismissal on.
			assertEquals("closed " + slot, slot != 3 && slot != 6, heard("0 " + slot + " 2"));
		}
	}

	@Test
	public void smaatoSlotsUseTheirOwnKeys() throws Exception {
		for (int slot = 4; slot <= 5; slot++) {
			activity.nativePreloadAd(1, slot);
			activity.nativePreloadAd(0, slot);
		}
		settle(activity);
		// Slot 4 takes the primary ad spaces (130000001/2), slot 5 the secondary ones (130000003/4).
		String p = " load publisher=1100000001 adSpace=13000000";
		// Each slot preloads its banner first, so the expected order is banner, then interstitial,
		// for slot 4 and then for slot 5.
		assertEquals(List.of("BannerView" + p + "1 dimension=DEFAULT -> SUCCESS", "Interstitial" + p + "2 dimension=DEFAULT -> ready",
				"BannerView" + p + "3 dimension=DEFAULT -> SUCCESS", "Interstitial" + p + "4 dimension=DEFAULT -> ready"),
				log("Smaato").stream().filter(l -> l.contains(" load ")).collect(Collectors.toList()));
	}

	@Test
	public void emptySlotAndRefusalFailAndReqAdCheckAnswersOnlySuccess() throws Exception {
		// Starts with no AdinCube interstitial ready, so the first checks on slot 6 have nothing
		// to report.
		ReflectionHelpers.setStaticField(a_2.b.class, "ready", false);
		activity.nativePreloadAd(1, 7);
		activity.nativePreloadAd(2, 0);
		// None of these three checks produces an event: nothing is ready on slot 6 yet and slot 7
		// has no network.
		activity.nativeReqAdCheck(0, 6);
		activity.nativeReqAdCheck(1, 6);
		activity.nativeReqAdCheck(0, 7);
		settle(activity);
		assertEquals(List.of("nativeOnAdEvent 1 7 0", "nativeOnAdEvent 2 0 0"), calls("nativeOnAdEvent"));

		activity.nativePreloadAd(0, 6);
		settle(activity);
		activity.nativeReqAdCheck(0, 6);
		settle(activity);
		// After a successful preload the check answers with the same success event, 0 6 1, a
		// second time.
		assertEquals(List.of("nativeOnAdEvent 1 7 0", "nativeOnAdEvent 2 0 0", "nativeOnAdEvent 0 6 1",
				"nativeOnAdEvent 0 6 1"), calls("nativeOnAdEvent"));
	}

	@Test
	public void layoutAdSizesPlacesAndAligns() throws Exception {
		FrameLayout layout = activity.findViewById(R.id.ad_layout);
		FrameLayout container = activity.findViewById(R.id.ad_container);
		// y counts up from the bottom of ad_layout's parent (the laid-out root, not the decor view).
		int parentHeight = ((View) layout.getParent()).getHeight();
		// A height above zero but below the decor view's shows the parent is the laid-out root,
		// not the window.
		assertTrue(parentHeight > 0 && parentHeight < activity.getWindow().getDecorView().getHeight());
		int[] gravity = { Gravity.CENTER_VERTICAL, Gravity.TOP, Gravity.BOTTOM, Gravity.BOTTOM };
		// align picks ad_container's vertical gravity: 0 centre, 1 top, 2 and 3 bottom, always
		// centred horizontally.
		for (int align = 0; align < 4; align++) {
			activity.nativeLayoutAd(1, 400, 50, 320, 53, align);
			settle(activity);
			assertEquals(320, layout.getLayoutParams().width);
			assertEquals(53, layout.getLayoutParams().height);
			// x is the centre: 400 - 320 / 2 = 240.
			assertEquals(240f, layout.getTranslationX(), 0f);
			// y = 50 is the bottom edge's distance above the parent's bottom, so the top sits at
			// parentHeight - 50 - 53.
			assertEquals(parentHeight - 50 - 53, layout.getTranslationY(), 0f);
			assertEquals(gravity[align] | Gravity.CENTER_HORIZONTAL,
					((FrameLayout.LayoutParams) container.getLayoutParams()).gravity);
		}
		// A type 0 layout call leaves the banner's placement as it was.
		activity.nativeLayoutAd(0, 10, 10, 10, 10, 1);
		settle(activity);
		assertEquals(240f, layout.getTranslationX(), 0f);
	}

	@Test
	public void fragmentForwardsResumePauseAndDestroy() throws Exception {
		controller.pause();
		assertTrue(log("AATKit").get(log("AATKit").size() - 1).startsWith("onActivityPause"));
		activity.nativePreloadAd(1, 3);
		settle(activity);
		// While paused, a preload produces no event, even after settle.
		assertTrue(calls("nativeOnAdEvent").isEmpty());

		controller.resume();
		assertTrue(log("AATKit").get(log("AATKit").size() - 1).startsWith("onActivityResume"));
		activity.nativePreloadAd(1, 3);
		settle(activity);
		assertEquals(List.of("nativeOnAdEvent 1 3 1"), calls("nativeOnAdEvent"));

		// Destroying the activity destroys the Amazon banner and both Smaato banners, one per ad
		// space.
		controller.pause().stop().destroy();
		assertTrue(log("AmazonAds").contains("AdLayout destroy"));
		assertTrue(log("Smaato").contains("BannerView destroy publisher=1100000001 adSpace=130000001 dimension=DEFAULT"));
		assertTrue(log("Smaato").contains("BannerView destroy publisher=1100000001 adSpace=130000003 dimension=DEFAULT"));
	}

	private static boolean lite(String packageName) {
		return new App() {
			@Override
			public String getPackageName() {
				return packageName;
			}
		}.isLite();
	}

	/** The full build: its package name ends in ".full". */
	public static class FullApp extends App {
		@Override
		public String getPackageName() {
			return "com.valdaren.android.cards.rummy.full";
		}
	}

	@Test
	@Config(application = FullApp.class)
	public void fullBuildHasNoAdsAndIgnoresAdCalls() throws Exception {
		assertFalse(lite("x.full"));
		// Only a name ending in ".full" counts as full: "x.xfull" lacks the dot and "x.full.y"
		// does not end there.
		assertTrue(lite("x") && lite("x.lite") && lite("x.xfull") && lite("x.full.y"));
		// With no fragment, the ad calls below must change neither events nor views.
		assertNull(activity.getSupportFragmentManager().findFragmentByTag("ads"));
		activity.nativePreloadAd(1, 7);
		activity.nativePreloadAd(1, 0);
		activity.nativeShowAd(1, 2);
		activity.nativeLayoutAd(1, 400, 50, 320, 53, 1);
		settle(activity);
		assertTrue(calls("nativeOnAdEvent").isEmpty());
		assertEquals(View.GONE, activity.findViewById(R.id.ad_container).getVisibility());
		assertEquals(0f, activity.findViewById(R.id.ad_layout).getTranslationX(), 0f);
	}
}

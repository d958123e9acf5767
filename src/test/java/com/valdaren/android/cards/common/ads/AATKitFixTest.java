/*
 * Checks that the AddApptr wrapper behaves as one shared object across activities. With the
 * singleton cleared and two MainActivity instances set up, it expects one SDK init, every
 * AdNetwork disabled in enum order, and one createPlacement log per placement name. After that,
 * createPlacement answers a repeated name with the id it stored, whatever size is passed. A
 * recording Delegate proxy shows which SDK callbacks the wrapper passes on, and that a null
 * delegate silences them.
 */
package com.valdaren.android.cards.common.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.taltator.addapptr.AATKit;
import com.taltator.addapptr.AdNetwork;
import com.taltator.addapptr.PlacementSize;
import com.valdaren.android.cards.rummy.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

/** One AATKit for the whole app, however many activities bind AddApptr. */
@RunWith(RobolectricTestRunner.class)
public class AATKitFixTest {

	@Test
	public void oneInstanceInitOncePlacementPerNameForwardsAllButIncentive() throws Exception {
		// Clears the static singleton so that an instance left by an earlier test cannot hide the
		// init and placement calls counted below.
		ReflectionHelpers.setStaticField(AATKitFix.class, "INSTANCE", null);
		MainActivity first = Robolectric.buildActivity(MainActivity.class).setup().get();
		Robolectric.buildActivity(MainActivity.class).setup();
		AATKitFix fix = AATKitFix.getInstance();
		assertSame(fix, AATKitFix.getInstance());
		fix.init(first.getApplication());

		List<String> log = ShadowLog.getLogsForTag("AATKit").stream().map(l -> l.msg).collect(Collectors.toList());
		assertEquals(1, log.stream().filter(l -> l.startsWith("initWithoutDebugScreen")).count());
		List<String> off = new ArrayList<>();
		for (AdNetwork network : AdNetwork.values()) off.add("setNetworkEnabled " + network + "=false");
		assertEquals(off, log.stream().filter(l -> l.startsWith("setNetworkEnabled")).collect(Collectors.toList()));
		// Two activities, one placement per name.
		assertEquals(2, log.stream().filter(l -> l.startsWith("createPlacement")).count());
		int banner = fix.createPlacement("RummyBanner", PlacementSize.Fullscreen);
		// Same name with another size: the id created first comes back.
		assertEquals(banner, fix.createPlacement("RummyBanner", PlacementSize.Banner468x60));
		assertTrue(banner != fix.createPlacement("RummyInterstitial", PlacementSize.Fullscreen));

		List<String> heard = new ArrayList<>();
		fix.setDelegate((AATKit.Delegate) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] { AATKit.Delegate.class }, (p, m, a) -> {
					heard.add(m.getName());
					return null;
				}));
		List<String> all = new ArrayList<>();
		// all and heard are filled in the same getMethods order, so the list comparison also
		// checks exactly one forward per invoked callback.
		for (Method m : AATKit.Delegate.class.getMethods()) {
			all.add(m.getName());
			Class<?>[] types = m.getParameterTypes();
			// Passes 0 when the first parameter is an int, true otherwise, and no argument to
			// methods without parameters.
			m.invoke(fix, types.length == 0 ? new Object[0] : new Object[] { types[0] == int.class ? (Object) 0 : true });
		}
		all.remove("aatkitUserEarnedIncentive");
		assertEquals(all, heard);
		fix.setDelegate(null);
		// With no delegate the callback must still return without adding anything to heard.
		fix.aatkitHaveAd(0);
		assertEquals(all, heard);
	}
}

/*
 * Starts the app as the manifest declares it and checks the result. It expects App as the
 * application in lite mode, the GL surface, a hidden editor, ad_container nested in ad_layout, and
 * the engine's nativeInit arguments. The ads fragment's networks array is then read by reflection
 * to check which network class serves each slot. The view tree is printed for a person reading the
 * test output.
 */
package com.valdaren.android.cards.rummy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import com.valdaren.android.cards.common.AbstractApp;
import com.valdaren.android.cards.common.AbstractMainActivity;
import com.valdaren.android.cards.common.R;
import com.valdaren.android.cards.common.ads.AdFragment;
import com.valdaren.android.cards.common.ads.AddApptrNetwork;
import com.valdaren.android.cards.common.ads.AdinCubeNetwork;
import com.valdaren.android.cards.common.ads.AdmobNetwork;
import com.valdaren.android.cards.common.ads.AmazonNetwork;
import com.valdaren.android.cards.common.ads.FacebookNetwork;
import com.valdaren.android.cards.common.ads.SmaatoNetwork;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

/** The start: App and MainActivity from the manifest, through create, start and resume. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void startsWithLayoutEngineAndAds() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		System.out.println("Screen of the started app:");
		print(activity.getWindow().getDecorView().findViewById(android.R.id.content), "  ");

		assertTrue(AbstractApp.from(activity) instanceof App);
		assertTrue(AbstractApp.from(activity).isLite());
		assertTrue(activity.findViewById(R.id.surface) instanceof AbstractMainActivity.SpecificGLSurfaceView);
		assertEquals(View.GONE, activity.findViewById(R.id.editor).getVisibility());
		View container = activity.findViewById(R.id.ad_container);
		assertSame(activity.findViewById(R.id.ad_layout), container.getParent());
		// true means nativeInit got an asset manager; the files and cache directories, language
		// and version name follow.
		assertTrue(ShadowLog.getLogsForTag("NativeEngine").stream()
				.anyMatch(l -> l.msg.equals("nativeInit true " + activity.getFilesDir().getAbsolutePath() + " "
						+ activity.getCacheDir().getAbsolutePath() + " en 1.0")));

		AdFragment ads = (AdFragment) activity.getSupportFragmentManager().findFragmentByTag("ads");
		// Indexed by slot, the same numbering as the second argument of nativePreloadAd.
		Object[] networks = ReflectionHelpers.getField(ads, "networks");
		Class<?>[] bound = { AdmobNetwork.class, FacebookNetwork.class, AmazonNetwork.class,
				AddApptrNetwork.class, SmaatoNetwork.class, SmaatoNetwork.class, AdinCubeNetwork.class };
		for (int slot = 0; slot < bound.length; slot++) {
			assertSame(bound[slot], networks[slot].getClass());
		}
		// Slot 7 exists in the array but has no network bound.
		assertNull(networks[7]);
	}

	/**
	 * Prints one line per view, depth-first, indented two more spaces per level: class, resource
	 * entry name if the view has an id, and visibility.
	 */
	private static void print(View view, String indent) {
		String id = view.getId() == View.NO_ID ? "" : " " + view.getResources().getResourceEntryName(view.getId());
		// Any visibility other than VISIBLE or GONE prints as invisible.
		String shown = view.getVisibility() == View.VISIBLE ? "visible" : view.getVisibility() == View.GONE ? "gone" : "invisible";
		System.out.println(indent + view.getClass().getSimpleName() + id + " " + shown);
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i), indent + "  ");
			}
		}
	}
}

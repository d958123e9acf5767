/*
 * Checks the Flurry calls behind MainActivity's analytics, read back from the "Flurry" log tag.
 * The session follows activity start and stop. Events log with their parameter map or by name
 * alone. After an init with an empty app key, later calls write nothing.
 */
package com.valdaren.android.cards.common.events;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContextWrapper;
import android.content.res.Resources;
import android.os.Looper;

import com.valdaren.android.cards.common.R;
import com.valdaren.android.cards.rummy.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.stream.Collectors;

/** Analytics through MainActivity, read from the Flurry stand-in's log. */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {

  private static List<String> flurry() {
    return ShadowLog.getLogsForTag("Flurry").stream().map(l -> l.msg).collect(Collectors.toList());
  }

  @Test
  public void initsWithShippedKeyAndFollowsStartStop() {
    ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
    controller.pause().stop();
    // Order matters: the session timeout is set before init, and init and each session call carry
    // the key from resources.
    assertEquals(Arrays.asList("setContinueSessionMillis 30000", "init RUMMYFLURRYAPPKEY",
        "onStartSession RUMMYFLURRYAPPKEY", "onEndSession RUMMYFLURRYAPPKEY"), flurry());
  }

  @Test
  public void logsEventWithParamsOrBareName() {
    MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    // Drops the start-up lines so only the events are compared.
    ShadowLog.clear();
    HashMap<String, String> params = new HashMap<>();
    params.put("score", "120");
    activity.nativeLogEvent("won", params);
    // An empty map logs the same bare name as null does.
    activity.nativeLogEvent("lost", new HashMap<>());
    activity.nativeLogEvent("quit", null);
    // Runs what was posted to the main looper before the log is read.
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(Arrays.asList("logEvent won {score=120}", "logEvent lost", "logEvent quit"), flurry());
  }

  @Test
  public void emptyKeyTurnsAnalyticsOff() {
    // Stops after create, so the re-init below comes before start and resume.
    ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).create();
    MainActivity activity = controller.get();
    ShadowLog.clear();
    Resources res = activity.getResources();
    Resources noKey = new Resources(res.getAssets(), res.getDisplayMetrics(), res.getConfiguration()) {
      @Override
      public String getString(int id) {
        // Every string but flurry_app_key comes from the real resources.
        return id == R.string.flurry_app_key ? "" : super.getString(id);
      }
    };
    Analytics.init(new ContextWrapper(activity) {
      @Override
      public Resources getResources() {
        return noKey;
      }
    });
    controller.start().postCreate(null).resume().visible();
    activity.nativeLogEvent("won", null);
    shadowOf(Looper.getMainLooper()).idle();
    controller.pause().stop();
    // Neither the re-init nor the session, event and end that follow it write a Flurry line.
    assertEquals(Arrays.asList(), flurry());
  }
}

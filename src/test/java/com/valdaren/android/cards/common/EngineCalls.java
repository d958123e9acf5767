package com.valdaren.android.cards.common;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.opengl.GLSurfaceView;
import android.os.Looper;

import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

/** Test helper: settles the GL and main queues and reads what reached the engine stand-in. */
public final class EngineCalls {

  /**
   * Static helpers only.
   */
  private EngineCalls() {
  }

  /** Runs what is queued for the GL thread and what that posts back, until both are quiet. */
  public static void settle(AbstractMainActivity activity) throws InterruptedException {
    GLSurfaceView surface = activity.findViewById(R.id.surface);
    // Three rounds cover main posting to GL, GL posting back, and one more hop.
    for (int round = 0; round < 3; round++) {
      shadowOf(Looper.getMainLooper()).idle();
      CountDownLatch done = new CountDownLatch(1);
      // Queued events run in order, so once this marker runs, all earlier GL work has run.
      surface.queueEvent(done::countDown);
      // Fails instead of hanging when the GL thread does not answer within five seconds.
      assertTrue("GL thread stalled", done.await(5, TimeUnit.SECONDS));
    }
    // Runs what the last GL round posted back.
    shadowOf(Looper.getMainLooper()).idle();
  }

  /** The engine calls seen so far whose line starts with the given name, e.g. "nativeMotion". */
  public static List<String> calls(String name) {
    // Matching the exact name or the name plus a space keeps calls("nativeGl") from picking up
    // "nativeGlInit".
    return ShadowLog.getLogsForTag("NativeEngine").stream()
        .map(item -> item.msg)
        .filter(msg -> msg.equals(name) || msg.startsWith(name + " "))
        .collect(Collectors.toList());
  }
}

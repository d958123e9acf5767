/*
 * Starts MainActivity from the manifest and checks how AbstractMainActivity passes lifecycle,
 * surface, touch, key and timer events to the engine. The engine calls are read back as log lines
 * under the "NativeEngine" tag through EngineCalls. Work handed to the GL thread only shows up
 * after settle, which runs the main looper and the GLSurfaceView queue in turn. renderRequested
 * reads and clears the GL thread's render flag, so a test clears it once before the step whose
 * request it checks.
 */
package com.valdaren.android.cards.common;

import static com.valdaren.android.cards.common.EngineCalls.calls;
import static com.valdaren.android.cards.common.EngineCalls.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.opengl.GLSurfaceView;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.valdaren.android.cards.rummy.MainActivity;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

/** AbstractMainActivity's bridge to the engine, through MainActivity started from the manifest. */
@RunWith(RobolectricTestRunner.class)
public class EngineBridgeTest {
  /**
   * The system UI flags the window carries while the engine is full screen.
   */
  private static final int IMMERSIVE = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;

  private static MainActivity start() {
    return Robolectric.buildActivity(MainActivity.class).setup().get();
  }

  /** Whether requestRender was called since the last look: reads and clears the GL thread's flag. */
  private static boolean renderRequested(MainActivity activity) {
    // The GLSurfaceView's private GL thread, whose mRequestRender field is set by requestRender.
    Object thread = ReflectionHelpers.getField(activity.findViewById(R.id.surface), "mGLThread");
    // GLSurfaceView's GL threads guard their state with this shared manager object, so the read
    // and the reset happen under its lock.
    synchronized (ReflectionHelpers.getStaticField(GLSurfaceView.class, "sGLThreadManager")) {
      boolean asked = ReflectionHelpers.getField(thread, "mRequestRender");
      ReflectionHelpers.setField(thread, "mRequestRender", false);
      return asked;
    }
  }

  /**
   * Exact match against lines logged under the "Flurry" tag.
   */
  private static boolean flurry(String line) {
    return ShadowLog.getLogsForTag("Flurry").stream().anyMatch(l -> l.msg.equals(line));
  }

  @Test
  public void lifecycleDrivesEngineAndAnalyticsSession() {
    ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
    MainActivity activity = controller.get();
    // Setup initializes the engine exactly once, with the app's files and cache directory paths
    // among its arguments.
    assertEquals(List.of("nativeInit true " + activity.getFilesDir().getAbsolutePath() + " "
        + activity.getCacheDir().getAbsolutePath() + " en 1.0"), calls("nativeInit"));
    assertTrue(flurry("onStartSession RUMMYFLURRYAPPKEY"));
    // Setup asks the engine once whether to be full screen, and the window ends up immersive.
    assertEquals(1, calls("nativeGetFullscreen").size());
    assertEquals(IMMERSIVE, activity.getWindow().getDecorView().getSystemUiVisibility());

    // Pausing suspends and saves the engine but keeps its GL state, which is released only on
    // stop.
    controller.pause();
    assertEquals(1, calls("nativeSuspend").size());
    assertEquals(1, calls("nativeSave").size());
    assertTrue(calls("nativeGlFinish").isEmpty());

    // Stop ends the analytics session started during setup, while the engine lives on until
    // destroy.
    controller.stop();
    assertEquals(1, calls("nativeGlFinish").size());
    assertTrue(flurry("onEndSession RUMMYFLURRYAPPKEY"));
    assertTrue(calls("nativeFinish").isEmpty());

    controller.destroy();
    assertEquals(1, calls("nativeFinish").size());
  }

  /**
   * At 360x640 dp and xxhdpi (480 dpi, a factor of 3) the portrait surface is 1080x1920 px, and
   * the engine receives it as 1920 1080, longer side first, followed by 480.0 twice.
   */
  @Test
  @Config(qualifiers = "w360dp-h640dp-port-xxhdpi")
  public void renderingInitsReshapesResumesAndDraws() throws Exception {
    MainActivity activity = start();
    activity.onSurfaceCreated(null, null);
    assertEquals(List.of("nativeGlInit 1920 1080 480.0 480.0"), calls("nativeGlInit"));

    // Clears the flag left by earlier steps.
    renderRequested(activity);
    activity.onSurfaceChanged(null, 1920, 1080);
    // The reshape's engine calls are checked only after settle.
    settle(activity);
    assertEquals(List.of("nativeReshape 1920 1080"), calls("nativeReshape"));
    // The first reshape also resumes the engine and requests a render.
    assertEquals(1, calls("nativeResume").size());
    assertTrue(renderRequested(activity));

    activity.onDrawFrame(null); // the reshape left a change to draw: the engine answers 1
    assertTrue(renderRequested(activity));
    activity.onDrawFrame(null); // nothing left: 0
    assertFalse(renderRequested(activity));
  }

  /**
   * In landscape the surface already has its longer side first, so the engine gets the same 1920
   * 1080 as in the portrait case.
   */
  @Test
  @Config(qualifiers = "w640dp-h360dp-land-xxhdpi")
  public void landscapeSurfaceIsNotSwapped() {
    start().onSurfaceCreated(null, null);
    assertEquals(List.of("nativeGlInit 1920 1080 480.0 480.0"), calls("nativeGlInit"));
  }

  @Test
  public void onlyFirstReshapeAfterPauseResumesEngine() throws Exception {
    ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
    MainActivity activity = controller.get();
    // The first surface change since setup reshapes and also resumes the engine.
    activity.onSurfaceChanged(null, 470, 320);
    settle(activity);
    renderRequested(activity);
    // A second change reshapes again, but it neither resumes the engine nor requests a render.
    activity.onSurfaceChanged(null, 320, 470);
    settle(activity);
    assertEquals(2, calls("nativeReshape").size());
    assertEquals(1, calls("nativeResume").size());
    assertFalse(renderRequested(activity));

    // A pause and resume cycle arms the resume again, so the next reshape resumes the engine and
    // requests a render.
    controller.pause().resume();
    activity.onSurfaceChanged(null, 470, 320);
    settle(activity);
    assertEquals(2, calls("nativeResume").size());
    assertTrue(renderRequested(activity));
  }

  @Test
  public void touchesReachEngineAndMoveInPlaceIsDropped() throws Exception {
    MainActivity activity = start();
    View surface = activity.findViewById(R.id.surface);
    renderRequested(activity);
    // The first number in each engine line is MotionEvent's action code: down 0, up 1, move 2.
    assertTrue(surface.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 20, 0)));
    settle(activity);
    assertTrue(renderRequested(activity)); // a press changes the game

    // The first move stays on the down point (10, 20) and is dropped; the second, to (15, 20), is
    // sent.
    surface.dispatchTouchEvent(MotionEvent.obtain(0, 1, MotionEvent.ACTION_MOVE, 10, 20, 0));
    surface.dispatchTouchEvent(MotionEvent.obtain(0, 2, MotionEvent.ACTION_MOVE, 15, 20, 0));
    settle(activity);
    assertFalse(renderRequested(activity)); // a move does not

    surface.dispatchTouchEvent(MotionEvent.obtain(0, 3, MotionEvent.ACTION_UP, 15, 20, 0));
    settle(activity);
    assertTrue(renderRequested(activity));
    // Only three calls reach the engine: the down, the move that changed position, and the up.
    assertEquals(List.of("nativeMotion 0 10 20", "nativeMotion 2 15 20", "nativeMotion 1 15 20"),
        calls("nativeMotion"));
  }

  @Test
  public void backNotHandledByEngineFinishes() throws Exception {
    MainActivity activity = start();
    // The engine does not take this back press, so the activity finishes.
    activity.onBackPressed();
    settle(activity);
    assertEquals(1, calls("nativeGoBack").size());
    assertTrue(activity.isFinishing());
  }

  @Test
  public void backHandledByEngineRendersAndStays() throws Exception {
    MainActivity activity = start();
    // Opening the engine's menu first gives the back press something to close.
    activity.onKeyUp(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU));
    settle(activity);
    renderRequested(activity);
    activity.onBackPressed(); // the open menu takes it
    settle(activity);
    assertEquals(1, calls("nativeGoBack").size());
    assertTrue(renderRequested(activity));
    assertFalse(activity.isFinishing());
  }

  @Test
  public void menuKeyTogglesEngineMenuOtherKeysDefault() throws Exception {
    MainActivity activity = start();
    renderRequested(activity);
    // The menu key is consumed: onKeyUp returns true and a render is requested.
    assertTrue(activity.onKeyUp(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU)));
    settle(activity);
    assertEquals(List.of("nativeToggleMenu true"), calls("nativeToggleMenu"));
    assertTrue(renderRequested(activity));

    // Any other key is left to default handling, which returns false and sends no toggle.
    assertFalse(activity.onKeyUp(KeyEvent.KEYCODE_A, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_A)));
    settle(activity);
    assertEquals(1, calls("nativeToggleMenu").size());
  }

  @Test
  public void scheduledTimerReachesEngineAfterDelay() throws Exception {
    MainActivity activity = start();
    renderRequested(activity);
    // Asks for timer 7 after 500 ms of main looper time.
    activity.nativeSchedule(500, 7);
    // 499 ms is one short of the delay.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(499));
    settle(activity);
    assertTrue(calls("nativeHandleTimer").isEmpty());

    // The 500th ms fires the timer; the engine gets the id and a render is requested.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
    settle(activity);
    assertEquals(List.of("nativeHandleTimer 7"), calls("nativeHandleTimer"));
    assertTrue(renderRequested(activity));
  }

  @Test
  public void pauseCancelsPendingTimers() throws Exception {
    ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
    // The 500 ms timer is still pending when the pause comes, and a full second later it has not
    // fired.
    controller.get().nativeSchedule(500, 8);
    controller.pause();
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
    settle(controller.get());
    assertTrue(calls("nativeHandleTimer").isEmpty());
  }

  @Test
  public void engineSetsAndClearsImmersiveFullscreen() {
    MainActivity activity = start();
    View decor = activity.getWindow().getDecorView();
    // Each visibility change is checked only after the main looper idles; clearing gives 0 and
    // setting gives IMMERSIVE back.
    activity.nativeSetFullscreen(false);
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(0, decor.getSystemUiVisibility());
    activity.nativeSetFullscreen(true);
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(IMMERSIVE, decor.getSystemUiVisibility());
  }
}

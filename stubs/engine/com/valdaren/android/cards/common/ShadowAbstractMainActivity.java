// Stand-in for the native C++ engine (libnative), not the real renderer and game: a Robolectric shadow of
// AbstractMainActivity's static block and native methods that logs each call under "NativeEngine".
package com.valdaren.android.cards.common;

import android.content.res.AssetManager;
import android.os.Build;
import android.util.Log;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

/**
 * Keeps the little state that its answers need: whether the engine runs, whether its menu is
 * open, whether a frame is pending. The GL thread calls it too, so the state is guarded.
 */
@Implements(AbstractMainActivity.class)
public class ShadowAbstractMainActivity extends ShadowActivity {
  private static final String TAG = "NativeEngine";

  private boolean running = false;
  private boolean menuOpen = false;
  private boolean dirty = false;

  private static void log(String call, Object... args) {
    StringBuilder line = new StringBuilder(call);
    for (Object arg : args) {
      line.append(' ').append(arg);
    }
    Log.i(TAG, line.toString());
  }

  /** Replaces the static block: no library to load, the static init still reaches the engine. */
  @Implementation
  protected static void __staticInitializer__() {
    staticNativeInit(Build.MANUFACTURER, Build.MODEL);
  }

  @Implementation
  protected static void staticNativeInit(String manufacturer, String model) {
    log("staticNativeInit", manufacturer, model);
  }

  @Implementation
  protected synchronized void nativeInit(AssetManager assetManager, String inStoragePath, String cachePath, String lang, String appVersionName) {
    log("nativeInit", assetManager != null, inStoragePath, cachePath, lang, appVersionName);
    running = true;
  }

  @Implementation
  protected void nativeGlInit(int width, int height, float densityX, float densityY) {
    log("nativeGlInit", width, height, densityX, densityY);
  }

  @Implementation
  protected synchronized void nativeFinish() {
    log("nativeFinish");
    running = false;
  }

  @Implementation
  protected void nativeGlFinish() {
    log("nativeGlFinish");
  }

  @Implementation
  protected synchronized void nativeReshape(int width, int height) {
    log("nativeReshape", width, height);
    dirty = true;
  }

  /** 1 while a change is waiting to be drawn, so one more frame is asked for. */
  @Implementation
  protected synchronized int nativeDraw() {
    log("nativeDraw");
    int again = dirty ? 1 : 0;
    dirty = false;
    return again;
  }

  /** 1 when the engine was running and is now suspended. */
  @Implementation
  protected synchronized int nativeSuspend() {
    log("nativeSuspend");
    int changed = running ? 1 : 0;
    running = false;
    return changed;
  }

  /** 1 when the engine was suspended and runs again. */
  @Implementation
  protected synchronized int nativeResume() {
    log("nativeResume");
    int changed = running ? 0 : 1;
    running = true;
    dirty = true;
    return changed;
  }

  /** 0 when the engine does not use the back press: only an open menu takes it, by closing. */
  @Implementation
  protected synchronized int nativeGoBack() {
    log("nativeGoBack");
    if (!menuOpen) {
      return 0;
    }
    menuOpen = false;
    dirty = true;
    return 1;
  }

  /** 1 when the touch changed something: a press or a release does, a move does not. */
  @Implementation
  protected synchronized int nativeMotion(int action, int x, int y) {
    log("nativeMotion", action, x, y);
    boolean changed = action == 0 || action == 1;
    dirty |= changed;
    return changed ? 1 : 0;
  }

  @Implementation
  protected synchronized int nativeSave() {
    log("nativeSave");
    return 1;
  }

  /** Opens or closes the menu, which always changes what is shown. */
  @Implementation
  protected synchronized int nativeToggleMenu() {
    menuOpen = !menuOpen;
    log("nativeToggleMenu", menuOpen);
    dirty = true;
    return 1;
  }

  @Implementation
  protected synchronized void nativeHandleTimer(int timerId) {
    log("nativeHandleTimer", timerId);
    dirty = true;
  }

  @Implementation
  protected synchronized void nativeOnAdEvent(int type, int network, int event) {
    log("nativeOnAdEvent", type, network, event);
    dirty = true;
  }

  @Implementation
  protected void nativeOnAdLayout(int type, float x, float y, float width, float height) {
    log("nativeOnAdLayout", type, x, y, width, height);
  }

  /** The game is played full screen. */
  @Implementation
  protected boolean nativeGetFullscreen() {
    log("nativeGetFullscreen");
    return true;
  }

  @Implementation
  protected synchronized void nativeKeyboardDisplay(int bottom, int top) {
    log("nativeKeyboardDisplay", bottom, top);
    dirty = true;
  }

  @Implementation
  protected synchronized void nativeKeyboardKey(int key) {
    log("nativeKeyboardKey", key);
    dirty = true;
  }
}

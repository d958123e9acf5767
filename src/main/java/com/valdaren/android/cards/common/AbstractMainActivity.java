/*
 * Hosts a native game engine inside a fragment activity and drives it through an OpenGL ES 2
 * surface that redraws only on request. The static block loads the library once per class,
 * onCreate initializes the engine with the asset manager, storage paths, language and version
 * name, then sets up the editor and surface. Touch, back, menu, keyboard, timer and ad events are
 * handed to the GL thread with queueEvent, and requestRender follows when the engine reports a
 * change. Methods that touch views, fragments, intents or the input method post their work to the
 * UI thread with surface.post. onPause stops the surface, suspends and saves the engine, drops
 * pending timers and resets reshapeCount, so the next onSurfaceChanged resumes the engine.
 */
package com.valdaren.android.cards.common;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.valdaren.android.cards.common.ads.AdFragment;
import com.valdaren.android.cards.common.events.Analytics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * The activity is its own renderer, text watcher, editor action listener and ad listener, so this
 * one instance is registered on the surface, the editor and the ad fragment.
 */
public abstract class AbstractMainActivity extends FragmentActivity implements GLSurfaceView.Renderer, TextWatcher, TextView.OnEditorActionListener, AdFragment.Listener {
  private final static String TAG = "AbstractMainActivity";
  
  /**
   * Counts onSurfaceChanged calls since the last pause; only the step from 0 to 1 resumes the
   * engine, and onPause sets it back to 0.
   */
  private int reshapeCount = 0;
  private SpecificGLSurfaceView surface;
  private AssetManager assetManager;
  private ViewTreeObserver.OnGlobalLayoutListener treeObserver;
  private SharedPreferences options;
  private SharedPreferences stats;
  private EditText editor;
  private String inStoragePath;
  private String cachePath;
  private AdFragment adFragment;
  /**
   * Delayed timer runnables handed to surface.postDelayed, kept so cancelTimers can remove them
   * from the surface's queue; each runnable removes itself from the list when it runs.
   */
  private List<Runnable> timers = new ArrayList<Runnable> ();
  /**
   * While true, onTextChanged ignores edits, so text set by nativeSetKeyboard is not sent back to
   * the engine as key events.
   */
  private boolean muteTextListener = false;
  
  static {
    // Runs once when the class loads, before any instance exists; the library must be loaded
    // before staticNativeInit, or that call cannot be linked.
    System.loadLibrary ("native");
    staticNativeInit (Build.MANUFACTURER, Build.MODEL);
  }

  @Override
  public void onCreate (Bundle savedInstanceState) {
    super.onCreate (savedInstanceState);

    Log.d(TAG, "onCreate");
    
    // Analytics is initialized here so that the session started in onStart has a configured
    // backend.
    Analytics.init(this);
    
    // get the application asset manager
    assetManager = getResources ().getAssets ();
    
    // Retrieve in-storage path.
    inStoragePath = this.getFilesDir().getAbsolutePath();
    
    // Retrieve the cache path.
    cachePath = this.getCacheDir().getAbsolutePath();
    
    // get supported language code
    String lang = Locale.getDefault ().getLanguage ();

    // Get app's version name.
    PackageManager packageManager = getPackageManager();
    // Stays empty if the package lookup throws, so nativeInit still gets a version string from
    // this path.
    String appVersionName = "";
    try {
      final PackageInfo pInfo = packageManager.getPackageInfo(getPackageName(), 0);
      appVersionName = pInfo.versionName;
    } catch (PackageManager.NameNotFoundException nnf) {
      // Not normal, do nothing.
    }
    
    // initialize engine
    nativeInit (assetManager, inStoragePath, cachePath, lang, appVersionName);
    
    // nativeInit has already run and setRenderer comes later, so the engine is initialized before
    // any renderer callback can reach it.
    setContentView (R.layout.main);
    
    goFullScreen ();
    
    // Retrieve and setup editor view.
    editor = findViewById (R.id.editor);
    // The DONE action makes the editor call onEditorAction; the no-fullscreen flag keeps the input
    // method from covering the screen with its own editing view.
    editor.setImeOptions(EditorInfo.IME_ACTION_DONE | EditorInfo.IME_FLAG_NO_FULLSCREEN );
    // Stays hidden until nativeOpenKeyboard shows it.
    editor.setVisibility (View.GONE);
    
    // retrieve and setup gl surface
    surface = findViewById (R.id.surface);
    // The surface forwards touches to nativeMotion through this reference, so it must be set
    // before any touch arrives.
    surface.setActivity (this);
    // GLSurfaceView requires the client version and config chooser to be set before setRenderer,
    // which starts the GL thread.
    surface.setEGLContextClientVersion (2);
    // Eight bits for each of red, green, blue and alpha, with no depth or stencil buffer.
    surface.setEGLConfigChooser (8, 8, 8, 8, 0, 0);
    surface.setRenderer (this);
    // Frames are drawn only after requestRender, which is why every engine event below ends with a
    // requestRender call.
    surface.setRenderMode (GLSurfaceView.RENDERMODE_WHEN_DIRTY);

    // Add ad fragment if this is a lite version.
    if (AbstractApp.from(this).isLite()) {
      // Only builds whose package name does not end in ".full" get ads; otherwise adFragment stays
      // null and every ad method does nothing.
      setupAdFragment();
    }
  }
  
  /**
   * Add ad fragment if none where defined or retreive if already defined.
   *
   * Added fragment can be retreived by the tag "ads".
   */
  private final void setupAdFragment() {
    // When the activity is recreated, the fragment manager may already hold a fragment under
    // "ads"; reusing it keeps a second one from being added.
    Log.d (TAG, "setupAdFragment");
    
    // Get fragment manager.
    FragmentManager fm = getSupportFragmentManager();
    
    // Try to retrieve fragment.
    adFragment = (AdFragment) fm.findFragmentByTag("ads");
    
    // If not available, create it.
    if (null == adFragment) {
      // Added by tag with no container id, so the fragment has no view slot in the layout.
      adFragment = new AdFragment();
      fm.beginTransaction()
      .add(adFragment, "ads")
      .commit(); 
    }
  }

  @Override
  protected void onStart () {
    Log.d(TAG, "onStart");

    super.onStart ();
    // Paired with Analytics.onEndSession in onStop.
    Analytics.onStartSession(this);
  }
  
  @Override
  protected void onResume () {
    Log.d(TAG, "onResume");
    
    // After super.onResume, the engine's fullscreen setting is applied to the system bar and then
    // the surface's GL thread is resumed.
    super.onResume ();
       
    // Apply full screen setting.
    setFullscreen(nativeGetFullscreen());
    
    if (surface != null) {
      surface.onResume ();
    }
  }
  
  @Override
  public void onPause () {
    Log.d (TAG, "onPause");

    // Pause order: stop the GL thread, reset the reshape counter, suspend and save the engine,
    // then remove pending timers before super.onPause.
    if (surface != null) {
      surface.onPause ();
    }
    
    // Makes the first onSurfaceChanged after the next resume count as 1, which queues
    // nativeResume.
    reshapeCount = 0;
    
    nativeSuspend ();
    
    nativeSave ();
    
    // Timers the engine scheduled before the pause are dropped and will not fire.
    cancelTimers ();
    
    super.onPause ();
  }
  
  @Override
  protected void onStop () {
    Log.d (TAG, "onStop");

    super.onStop ();
    // GL cleanup in the engine runs after the activity has stopped.
    nativeGlFinish ();
    Analytics.onEndSession(this);
  }

  @Override
  protected void onSaveInstanceState (Bundle outstate) {
    Log.d (TAG, "onSaveInstanceState");

    super.onSaveInstanceState (outstate);
  }

  @Override
  public void onDestroy () {
    Log.d (TAG, "onDestroy");

    // Engine teardown runs before the activity's own destruction.
    nativeFinish ();

    super.onDestroy ();
  }

  @Override
  public void onBackPressed () {
    // output "go back" event and let the engine handle that later
    surface.queueEvent (new Runnable () {
      public void run () {
        if (nativeGoBack () == 0) {
          surface.post (new Runnable () {
            @Override
            public void run () {
              // The qualified super call reaches FragmentActivity's onBackPressed from inside the
              // anonymous class.
              AbstractMainActivity.super.onBackPressed ();
            }
          });
        } else {
          surface.requestRender ();
        }
      }
    });
  }

  @Override
  public boolean onKeyUp (int keyCode, final KeyEvent keyEvent) {
    boolean handled = false;

    // output menu press event to the engine and request drawing
    if (keyCode == KeyEvent.KEYCODE_MENU) {
      // The menu key is always consumed here; the toggle runs on the GL thread and redraws only
      // when it returns 1.
      surface.queueEvent (new Runnable () {
        public void run () {
          if (nativeToggleMenu () == 1) {
            surface.requestRender ();
          }
        }
      });

      handled = true;
    } else {
      // Every other key goes to the default handling.
      handled = super.onKeyUp (keyCode, keyEvent);
    }

    return handled;
  }

  private final void goFullScreen () {
    // On API 9 and later, a fixed landscape request becomes sensor landscape, so both landscape
    // directions are allowed.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD &&
        getRequestedOrientation () == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
      setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
    }
    
    // Make the application fullscreen.
    getWindow().setFlags (
        WindowManager.LayoutParams.FLAG_FULLSCREEN,
        WindowManager.LayoutParams.FLAG_FULLSCREEN);
  }
  
  /**
   * Shows or hide the soft buttons on phones.
   * 
   * @param visible If true, show bar, hide if false. 
   */
  private final void toggleSystemBar(boolean visible) {
    // SYSTEM_UI_FLAG_IMMERSIVE_STICKY needs API 19, so older versions keep the system bar as it
    // is.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

      // SYSTEM_UI_FLAG_VISIBLE restores the normal system UI. The hide flags hide the navigation
      // bar until the user swipes.
      getWindow().getDecorView().setSystemUiVisibility(visible ? View.SYSTEM_UI_FLAG_VISIBLE : 
                                                         View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | 
                                                         View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }
  }
  
  private final void setupKeyboardDisplayListener() {
  }
  
  // ---------------------------------------------------------------------------
  // GLSurfaceView.Renderer methods
  // ---------------------------------------------------------------------------
  
  @Override
  public void onSurfaceCreated (GL10 unused, EGLConfig config) {
    // Runs on the GL thread whenever a new GL context is created.
    Log.d (TAG, "onSurfaceCreated");

    // retrieve the screen size and density factor
    DisplayMetrics metrics = getResources ().getDisplayMetrics ();
    
    // get width and height depending on device orientation
    int width, height;
    // In portrait the two values are swapped, so the engine gets the screen in landscape terms:
    // metrics of 1080 wide by 1920 high give width 1920 and height 1080.
    if (getResources().getConfiguration ().orientation == Configuration.ORIENTATION_PORTRAIT ) {
      width  = metrics.heightPixels;
      height = metrics.widthPixels;
    }
    else {
      width  = metrics.widthPixels;
      height = metrics.heightPixels;
    }
    
    // initialize gl
    nativeGlInit (width, height, metrics.xdpi, metrics.ydpi);
  }

  /**
   * Runs on the GL thread after surface creation and after every size change.
   */
  public void onSurfaceChanged (GL10 unused, final int width, final int height) {
    Log.d ("TAG", "onSurfaceChanged " + width + "x" + height + "px");
    
    // Each call sends the new size to the engine; the first call after a pause
    // also resumes the engine.
    
    nativeReshape (width, height);
    
    // After a pause the first call queues nativeResume; queueEvent runs it after this callback
    // returns, so the reshape comes first. A later rotation makes the count 2 and only reshapes.
    reshapeCount++;
    
    if (reshapeCount == 1) {
      surface.queueEvent (new Runnable () {
        public void run () {
          nativeResume ();
          surface.requestRender ();
        }
      });
    }
  }

  /**
   * Runs on the GL thread only when a render was requested.
   */
  public void onDrawFrame (GL10 unused) {
    // Keep requesting frames as long as the engine reports that it needs
    // another one (nativeDraw returns 1).
    if (nativeDraw () == 1) {
      surface.requestRender ();
    }
  }
  
  // ---------------------------------------------------------------------------
  // Timer feature
  // ---------------------------------------------------------------------------
  
  /**
   * Run given timer in engine.
   * 
   * @param timer Identifier of the timer to handle.
   */
  private void executeTimer(final int timer) {
    // Called from a runnable on the UI thread; the timer is handled on the GL thread and a frame
    // is requested after it.
    surface.queueEvent(
      new Runnable() {
        public void run() {
          nativeHandleTimer(timer);
          surface.requestRender();
        }
      }
    );
  }

  /**
   * Cancel all scheduled timer posts.
   */
  private void cancelTimers() {
    // Removes each stored runnable from the surface's queue; a runnable that already ran has
    // removed itself from the list.
    Iterator<Runnable> i = timers.iterator();
    while (i.hasNext()) {
      Runnable r = i.next();
      Log.d(TAG, "Cancel timer");
      surface.removeCallbacks(r);
    }
  }
  
  /**
   * Posts a runnable that fires after delay milliseconds on the UI thread and passes the timer id
   * back to the engine through executeTimer.
   */
  public void nativeSchedule(final int delay, final int timer) {
    Runnable r = new Runnable() {
      @Override
      public void run() {
        Log.d(TAG, "Exec timer " + timer);
        // Removing itself first leaves only pending runnables in the list that cancelTimers walks.
        timers.remove(this);
        executeTimer(timer);
      }
    };
    
    timers.add(r);

    Log.d(TAG, "Schedule timer :" + r.toString());
    
    surface.postDelayed(r, delay);
  }
  
  // ---------------------------------------------------------------------------
  // Ad feature
  // ---------------------------------------------------------------------------
  
  public void nativePreloadAd(final int type, final int network) {
    // adFragment is null in full builds; fragment calls are posted to the UI thread.
    if (adFragment != null) {
      surface.post(new Runnable() {
        @Override
        public void run() {
          adFragment.preloadAd(type, network);
        }
      });
    }
  }
  
  /**
   * Same null check and UI-thread post as nativePreloadAd, forwarding an ad check request.
   */
  public void nativeReqAdCheck(final int type, final int network) {
    if (adFragment != null) {
      surface.post(new Runnable() {
        @Override
        public void run() {
          adFragment.reqAdCheck(type, network);
        }
      });
    }
  }
  
  /**
   * Same pattern, asking the fragment to show the ad of the given type and network.
   */
  public void nativeShowAd(final int type, final int network) {
    if (adFragment != null) {
      surface.post(new Runnable() {
        @Override
        public void run() {
          adFragment.showAd(type, network);
        }
      });
    }
  }

  /**
   * Same pattern, asking the fragment to hide the ad.
   */
  public void nativeHideAd(final int type, final int network) {
    if (adFragment != null) {
      surface.post(new Runnable() {
        @Override
        public void run() {
          adFragment.hideAd(type, network);
        }
      });
    }
  }
  
  /**
   * Same pattern, passing the ad's position, size and alignment to the fragment.
   */
  public void nativeLayoutAd(final int type, final float x, final float y, final float width, final float height, final int align) {
    if (adFragment != null) {
      surface.post(new Runnable() {
        @Override
        public void run() {
          adFragment.layoutAd(type, x, y, width, height, align);
        }
      });
    }
  }
  
  @Override
  public void onAdEvent(final int type, final int network, final int event) {
    // Ad events from the fragment go to the engine on the GL thread; no frame is requested here.
    surface.queueEvent(new Runnable() {
      @Override
      public void run() {
        nativeOnAdEvent(type, network, event);
      }
    });
  }

  // ---------------------------------------------------------------------------
  // App checking
  // ---------------------------------------------------------------------------
    
  public int nativeCheckApp(String packageName) {
    // Returns 1 when the package is installed and has package info, 0 when it is not found or the
    // info is null, and -1 on any other error.
    Log.i(TAG, "Checking app " + packageName);
     
    final PackageManager pm = getPackageManager();
    
    PackageInfo packageInfo;
    int result = 0;
    
    try {
      packageInfo = pm.getPackageInfo(packageName, 0);
    } catch (PackageManager.NameNotFoundException e) {
      Log.i(TAG, "App " + packageName + " not found");
      return result;
    } catch (Throwable t) {
      Log.w(TAG, "Error while getting package informations for " + packageName);
      return -1;
    }
    
    if (packageInfo == null) {
      Log.w(TAG, "App " + packageName + " found but no package information returned");
    }
    else {
      Log.i(TAG, "App " + packageName + " found");
      result = 1;
    }
    
    return result;
  }

  public void nativeOpenUrl(String url) {
    Log.i(TAG, "Opening URL '" + url + "'");
    
    Intent i;
    
    if (url.startsWith("app://")) {
      PackageManager manager = getPackageManager();
      i = manager.getLaunchIntentForPackage(url.substring(6));
    }
    else {
      Uri uri = Uri.parse(url);
      i = new Intent(Intent.ACTION_VIEW, uri); 
    }
    
    // No launch intent when the target app is not installed.
    if (i == null) {
      Log.e(TAG, "No activity found for URL '" + url + "'");
      return;
    }
    
    // Needed because the intent may open another app's activity in its own task.
    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    
    try {
      startActivity(i);
    } 
    catch (ActivityNotFoundException f) {
      Log.e(TAG, "No activity found for URL '" + url + "'");
    }
  }
  
  public void nativeLogEvent(final String name, final HashMap<String,String> params) {
    // Analytics events are logged on the UI thread.
    surface.post(new Runnable() {
      @Override
      public void run() {
        Analytics.logEvent(name, params);
      }
    });
  }
  
  /**
   * Fullscreen means the system bar is hidden, so the flag is inverted.
   */
  private void setFullscreen(boolean fullscreen) {
    toggleSystemBar(!fullscreen);
  }
  
  // Note that parameter must be final, otherwise it won't be available
  // in run code.
  public void nativeSetFullscreen(final boolean fullscreen) {
    Log.i(TAG, "Setting fullscreen " + fullscreen);
    // System UI visibility is changed on the UI thread.
    surface.post(new Runnable() {
      @Override
      public void run() {
        setFullscreen(fullscreen);
      }
    });
  }
  
  // ---------------------------------------------------------------------------
  // Keyboard manipulation
  // ---------------------------------------------------------------------------
  
  /**
   * This method setups a soft keyboard visibility change observer that
   * will trigger nativeKeyboardDisplay when the soft keyboard change its
   * visibility.
   */
  private final void setupTreeObserver() {
    // Tracks the window's visible frame to detect the soft keyboard: the first frame is the
    // baseline, and every layout whose top or bottom differs from it reports the new values to the
    // engine.
    final View view =  getWindow().getDecorView();
    
    // Retrieve the initial view dimensions.
    final Rect initialFrame = new Rect ();
    view.getWindowVisibleDisplayFrame(initialFrame);
    
    // Prepare tree view observer.
    treeObserver = new ViewTreeObserver.OnGlobalLayoutListener() {
      @Override
      public void onGlobalLayout() {
        // Compare the initial dimensions with the current dimensions.
        // When change occurs, this means the keyboard has been displayed
        // or has been cleared.
        final Rect currentFrame = new Rect();
        view.getWindowVisibleDisplayFrame(currentFrame);
        
        Log.i(TAG, "Global layout change " + currentFrame.bottom + " "+ currentFrame.top);
        
        // For example, a bottom going from 1920 to 1100 after the keyboard opens triggers one
        // report.
        if ((currentFrame.bottom != initialFrame.bottom) ||
            (currentFrame.top != initialFrame.top)) {
          
          // Updating the baseline means each show or hide is reported once rather than on every
          // later layout.
          initialFrame.bottom = currentFrame.bottom;
          initialFrame.top = currentFrame.top;
                    
          // currentFrame is a new Rect on each layout, so the queued runnable keeps the values it
          // was created with.
          surface.queueEvent(new Runnable() {
              public void run() {
                nativeKeyboardDisplay(currentFrame.bottom, currentFrame.top);
                surface.requestRender();
              }
            });
        }
      }
     };
     
     // Registered once; nativeOpenKeyboard only calls this while treeObserver is null.
     getWindow().getDecorView()
       .findViewById(android.R.id.content).getViewTreeObserver().addOnGlobalLayoutListener(treeObserver);
  }
  
  /**
   * Shows and focuses the editor on the UI thread, then opens the soft keyboard.
   */
  public void nativeOpenKeyboard() {
    surface.post(new Runnable() {
      public void run() {
        Log.i(TAG, "Will open keyboard");
        
        editor.setVisibility (View.VISIBLE);
        editor.setOnEditorActionListener(AbstractMainActivity.this);
        // Removing before adding keeps repeated opens from registering this watcher twice.
        editor.removeTextChangedListener(AbstractMainActivity.this);
        editor.addTextChangedListener(AbstractMainActivity.this);
        editor.requestFocus();
        
        if (treeObserver == null) {
          setupTreeObserver();
        }
        
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Called after requestFocus so the input method targets the focused editor.
        imm.showSoftInput(editor, 0);
      }
    });
  }
  
  public void nativeSetKeyboard(final String text) {
    surface.post(new Runnable() {
      public void run() {
        Log.i(TAG, "Set keyboard input to " + text);
        // setText calls onTextChanged synchronously on this thread, so the flag must be set before
        // it and cleared after.
        muteTextListener = true;
        editor.setText(text);
        // Places the cursor after the new text so further typing appends to it.
        editor.setSelection(text.length());
        muteTextListener = false;
      }
    });
  }
  
  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    // Nothing to do.
  }
  
  /**
   * Sends one key code to the engine on the GL thread and requests a frame.
   */
  private final void emitKey(final int key) {
    surface.queueEvent(new Runnable() {
      public void run() {
        nativeKeyboardKey(key);
        surface.requestRender();
      }
    });
  }

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {
    // Do nothing when the listener is muted.
    if (muteTextListener) {
      return;
    }
    
    // Typing one character gives before 0 and count 1, so change is 1; deleting one gives before 1
    // and count 0, so change is -1 and code 8 is sent. Pastes or larger replacements change by
    // other amounts and send nothing.
    int change = count - before;
    
    if (change == -1) {
      // Key removed.
      emitKey(8);
    }
    else if (change == 1) {
      // Key added, retrieve key.
      int i = start + before;
      // start + before is the index of the added character: replacing "ab" with "abc" at start 0
      // gives before 2, count 3, change 1 and index 2, which is 'c'.
      emitKey(s.charAt(i));            
    }
  }
  
  @Override
  public void afterTextChanged(Editable s) {
    // Do nothing.
  }

  // Event listener for editor
  @Override
  public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
    // Every editor action sends code 27 to the engine, and returning true marks the action as
    // handled.
    emitKey(27);
    return true;
  }
  
  /**
   * Listeners are detached before the keyboard is hidden, so edits during closing are not sent to
   * the engine.
   */
  public void nativeCloseKeyboard() {
    surface.post(new Runnable() {
      public void run() {
        Log.i(TAG, "Will close keyboard");

        editor.setOnEditorActionListener(null);
        editor.removeTextChangedListener(AbstractMainActivity.this);

        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editor.getWindowToken(), 0);
        
        editor.setVisibility (View.GONE);
      }
    });
  }
     
  // ---------------------------------------------------------------------------
  // Options manipulation
  // ---------------------------------------------------------------------------
  
  private void initOptions() {
    // Opened lazily on the first option read.
    options = getSharedPreferences("options", Context.MODE_PRIVATE);
  }
  
  /**
   * Returns -1 when the option is not stored.
   */
  public int importOption(String name) {
    Log.i(TAG, "Import option " + name);
    
    if (options == null) {
      initOptions();
    }
    
    return options.getInt(name, -1);
  }
  
  /**
   * Tri-state result: -1 when absent, 1 for true, 0 for false.
   */
  public int importBooleanOption(String name) {
    Log.i(TAG, "Import option " + name);
    
    if (options == null) {
      initOptions();
    }
    
    if (!options.contains(name)) {
      return -1;
    }
    else {
      return options.getBoolean(name, false) ? 1 : 0;
    }
  }
  
  /**
   * Returns null when the option is not stored.
   */
  public String importStringOption(String name) {
    Log.i(TAG, "Import string option " + name);
    
    if (options == null) {
      initOptions();
    }
    
    return options.getString(name, null);
  }

  // ---------------------------------------------------------------------------
  // Stats manipulation
  // ---------------------------------------------------------------------------
  
  public boolean startImportStat(String name) {
    // Must be called before importStat, which reads the stats file opened here; returns true when
    // the file holds at least one entry.
    Log.i(TAG, "Start import stat file: " + name);
    stats = getSharedPreferences(name, Context.MODE_PRIVATE);
    
    Map<String, ?> map = stats.getAll();
    if (map.size() > 0) {
      return true;
    }
    else {
      return false;
    }
  }

  public long importStat(String name) {
    Log.i(TAG, "Import stat " + name);

    // Returns 0 for a missing entry; stats is null until startImportStat has run.
    return stats.getLong(name, 0);
  }
  
  // ---------------------------------------------------------------------------
  // Native functions definitions
  // ---------------------------------------------------------------------------

  private native static void staticNativeInit (String manufacturer, String model);
  private native void nativeInit(AssetManager assetManager, String inStoragePath, String cachePath, String lang, String appVersionName);
  private native void nativeGlInit (int width, int height, float densityX, float densityY);
  
  private native void nativeFinish ();
  private native void nativeGlFinish ();
  
  private native void nativeReshape (int width, int height);
  
  /**
   * Returns 1 when the engine needs another frame.
   */
  private native int nativeDraw ();
  
  private native int nativeSuspend ();
  private native int nativeResume ();
  
  /**
   * Returns 0 when the engine did not use the back event.
   */
  private native int nativeGoBack ();
  
  // \return 1 if elements were changed by the action, 0 otherwise
  private native int nativeMotion (int action, int x, int y);

  private native int nativeSave();

  // \return 1 if elements were changed by the action, 0 otherwise
  private native int nativeToggleMenu ();
  
  private native void nativeHandleTimer(int timerId);
  
  private native void nativeOnAdEvent(int type, int network, int event);
  
  private native void nativeOnAdLayout(int type, float x, float y, float width, float height);
  
  private native boolean nativeGetFullscreen();
  
  private native void nativeKeyboardDisplay(int bottom, int top);
  
  private native void nativeKeyboardKey(int key);
  
  // ---------------------------------------------------------------------------
  // Inner classes definitions
  // ---------------------------------------------------------------------------

  public static class SpecificGLSurfaceView extends GLSurfaceView {
    /**
     * Last forwarded position, used to drop move events that land on the same whole pixel.
     */
    private int lastx, lasty;
    private AbstractMainActivity activity;

    public SpecificGLSurfaceView (Context context, AttributeSet attrs) {
      super (context, attrs);
    }

    public void setActivity (AbstractMainActivity activity) {
      this.activity = activity;
    }

    /**
     * Runs on the UI thread and always consumes the event; down, up and other non-move actions are
     * always queued, while moves are queued only when the whole-pixel position changes.
     */
    public boolean onTouchEvent (MotionEvent event) {
      // get the action and position of the event
      final int action = event.getAction ();
      // Casting truncates, so a move from (10.2, 5.7) to (10.8, 5.1) stays at (10, 5) and is
      // dropped.
      final int x = (int) event.getX ();
      final int y = (int) event.getY ();

      // queue the move event to the engine and request to draw if move actions
      // resulted in action in the engine
      if (action != MotionEvent.ACTION_MOVE || x != lastx || y != lasty) {
        lastx = x;
        lasty = y;

        queueEvent (new Runnable () {
          public void run () {
            // Runs on the GL thread and needs setActivity to have been called; a result of 1 means
            // the engine changed and needs a frame.
            if (activity.nativeMotion (action, x, y) == 1) {
              requestRender ();
            }
          }
        });
      }

      return true;
    }
  }
}

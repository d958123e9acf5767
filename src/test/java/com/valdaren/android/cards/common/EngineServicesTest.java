/*
 * Checks the services the engine calls on AbstractMainActivity through a set-up MainActivity.
 * These are reading options and stats from shared preferences files, checking installed packages
 * and opening URLs. Absent values come back as sentinels, not errors: -1 for int and boolean
 * options, null for strings and 0 for stats. Package state comes from ShadowPackageManager through
 * install.
 */
package com.valdaren.android.cards.common;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;

import com.valdaren.android.cards.rummy.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPackageManager;

/** Engine-called services of AbstractMainActivity: options, stats, app check, open URL. */
@RunWith(RobolectricTestRunner.class)
public class EngineServicesTest {

  private final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

  @Test
  public void importsOptionsWithAbsentValues() {
    activity.getSharedPreferences("options", 0).edit()
        .putInt("level", 3).putBoolean("sound", true).putBoolean("hints", false)
        .putString("name", "Ann").commit();
    // A stored int comes back unchanged, and a missing key gives -1.
    assertEquals(3, activity.importOption("level"));
    assertEquals(-1, activity.importOption("missing"));
    // Booleans come back as 1 for true and 0 for false, which leaves -1 for a missing key.
    assertEquals(1, activity.importBooleanOption("sound"));
    assertEquals(0, activity.importBooleanOption("hints"));
    assertEquals(-1, activity.importBooleanOption("missing"));
    assertEquals("Ann", activity.importStringOption("name"));
    assertNull(activity.importStringOption("missing"));
  }

  @Test
  public void importsStatsFromTheOpenedFile() {
    activity.getSharedPreferences("stats", 0).edit().putLong("wins", 12345678901L).commit();
    // A stats file with no entries cannot be opened for import; importStat then reads from the
    // file that was opened.
    assertFalse(activity.startImportStat("empty"));
    assertTrue(activity.startImportStat("stats"));
    // 12345678901 is beyond the int range, so this proves the value is kept as a long.
    assertEquals(12345678901L, activity.importStat("wins"));
    assertEquals(0, activity.importStat("missing"));
  }

  @Test
  public void checksInstalledApp() {
    // Installed without a launcher activity, the package still counts as present.
    install("com.example.other", false);
    assertEquals(1, activity.nativeCheckApp("com.example.other"));
    assertEquals(0, activity.nativeCheckApp("com.example.absent"));
  }

  @Test
  public void opensWebAndAppUrlsInNewTask() {
    install("com.example.other", true);
    activity.nativeOpenUrl("https://example.com/rules");
    Intent web = shadowOf(activity).getNextStartedActivity();
    assertEquals(Intent.ACTION_VIEW, web.getAction());
    assertEquals("https://example.com/rules", web.getDataString());
    // The flags are exactly FLAG_ACTIVITY_NEW_TASK and nothing else.
    assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, web.getFlags());

    activity.nativeOpenUrl("app://com.example.other");
    Intent app = shadowOf(activity).getNextStartedActivity();
    assertEquals(new ComponentName("com.example.other", "com.example.other.Main"), app.getComponent());
    assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, app.getFlags());

    // For a package that is not installed, no activity is started.
    activity.nativeOpenUrl("app://com.example.absent");
    assertNull(shadowOf(activity).getNextStartedActivity());
  }

  private void install(String pkg, boolean launcher) {
    ShadowPackageManager pm = shadowOf(activity.getPackageManager());
    PackageInfo info = new PackageInfo();
    info.packageName = pkg;
    pm.installPackage(info);
    if (launcher) {
      ComponentName main = new ComponentName(pkg, pkg + ".Main");
      pm.addActivityIfNotPresent(main);
      IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
      filter.addCategory(Intent.CATEGORY_LAUNCHER);
      pm.addIntentFilterForActivity(main, filter);
    }
  }
}

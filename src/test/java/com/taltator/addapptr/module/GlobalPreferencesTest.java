/*
 * Checks GlobalPreferences' storage on a Robolectric application. It covers JSON and plain strings
 * in shared preferences, and global values written as files in the app data directory. When the
 * file cannot be written, the global value goes to shared preferences instead. init runs with the
 * Robolectric application before each test.
 */
package com.taltator.addapptr.module;

import static com.taltator.addapptr.module.GlobalPreferences.*;
import static org.junit.Assert.*;

import java.io.File;

import org.json.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class GlobalPreferencesTest {
    /**
     * The app data directory path is private to GlobalPreferences, so it is read by reflection;
     * each global value is a file named by its key inside it.
     */
    private final File dir = new File(ReflectionHelpers.<String>getStaticField(GlobalPreferences.class, "APP_DATA_DIRECTORY"));

    @Before
    public void setUp() {
        init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void jsonRoundTripsAndUnparsableArrayGivesNull() throws Exception {
        saveJSONObject("o", new JSONObject("{\"a\":1}"));
        saveJSONArray("a", new JSONArray("[1,\"x\"]"));
        assertEquals("{\"a\":1}", loadJSONObject("o").toString());
        assertEquals("[1,\"x\"]", loadJSONArray("a").toString());
        // Missing keys give empty JSON, not null.
        assertEquals("{}", loadJSONObject("none").toString());
        assertEquals("[]", loadJSONArray("none").toString());
        saveToSharedPreferences("a", "{oops");
        // Text that does not parse as an array gives null, unlike a missing key.
        assertNull(loadJSONArray("a"));
    }

    @Test
    public void plainValuesSaveReadRemove() {
        saveToSharedPreferences("k", "v");
        saveToSharedPreferences("j", "w");
        assertEquals("v", readFromSharedPreferences("k", "d"));
        removeFromSharedPreferences("k");
        remove("j");
        // Both removal methods clear their key, so both reads fall back to the default "d".
        assertEquals("dd", readFromSharedPreferences("k", "d") + readFromSharedPreferences("j", "d"));
    }

    @Test
    public void globalValueReadsBackFromFile() {
        // With true, the value goes into a file named by the key.
        writeGlobalValue("g", "file", true);
        assertTrue(new File(dir, "g").exists());
        assertEquals("file", readGlobalValue("g"));
        // A later write with false leaves the file's value in place and puts nothing in
        // preferences under "g".
        writeGlobalValue("g", "other", false);
        assertEquals("file", readGlobalValue("g"));
        assertEquals("", readFromSharedPreferences("g", ""));
    }

    @Test
    public void globalValueFallsBackToPreferencesWhenFileFails() throws Exception {
        // The "g" file has to go first, since File.delete does not remove a non-empty directory.
        new File(dir, "g").delete();
        dir.delete();
        dir.getParentFile().mkdirs();
        assertTrue(dir.createNewFile()); // a file where the directory should be
        // No file can be created under a plain file, so the value lands in shared preferences, and
        // readGlobalValue finds it there.
        writeGlobalValue("g", "prefs", true);
        assertEquals("prefs", readFromSharedPreferences("g", ""));
        assertEquals("prefs", readGlobalValue("g"));
        // Removes the blocking file so the directory can be created again.
        dir.delete();
    }
}

package com.taltator.addapptr.module;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Scanner;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * System Preferences<br/>
 *
 * Saves values either to shared preferences or in the data directory.
 */
public class GlobalPreferences {

    private static final String SHARED_PREFERENCES_NAME = "com.taltator.addapptr";
    private static Application application;
    /**
     * Built once when the class loads, under the external storage root rather than app-private
     * storage.
     */
    private static final String APP_DATA_DIRECTORY =
            Environment.getExternalStorageDirectory().toString() + "/.data/"
            + SHARED_PREFERENCES_NAME;

    /**
     * Must run before any shared-preferences method; until then application is null and those
     * calls throw NullPointerException.
     */
    public static void init(Application application) {
        GlobalPreferences.application = application;
    }

    /**
     * Gets a string from the file if exists. Empty string otherwise
     *
     * @param filename File name
     * @return The file contents or an empty string
     */
    private static String getDataFromFile(String filename) {
        File directory = new File(APP_DATA_DIRECTORY);
        File file = new File(directory, filename);
        // A missing file reads as an empty string, the same result as an absent preference.
        if (!file.exists()) {
            return "";
        }

        // File length in bytes is only an initial capacity; the character count can differ.
        final StringBuilder contents = new StringBuilder((int) file.length());
        try {
            final Scanner sc = new Scanner(file);
            while (sc.hasNextLine()) {
                // nextLine drops line terminators, so the lines of a multi-line value come back
                // joined with no separator.
                contents.append(sc.nextLine());
            }
            sc.close();

        } catch (FileNotFoundException e) {
            if (Logger.isLoggable(Log.ERROR)) {
                Logger.w(null, "Global Preferences: problem reading file.");
            }
            return "";
        }

        return contents.toString();
    }

    /**
     * Saves a string to a file
     *
     * @param data     The string to be saved
     * @param filename The file name
     * @throws IOException In case of a file system error
     */
    private static void saveDataToFile(String data, String filename, boolean overwrite)
            throws IOException {
        File directory = new File(APP_DATA_DIRECTORY);
        directory.mkdirs();
        File file = new File(directory, filename);

        // With overwrite false an existing file is kept and nothing is written, so the first saved
        // value wins and no exception reaches the caller.
        if (file.exists() && overwrite) {
            file.delete();
        } else if (file.exists()) {
            return;
        }

        FileOutputStream fos = new FileOutputStream(file);
        try {
            // Encoded with the platform default charset, which matches the Scanner read in
            // getDataFromFile.
            fos.write(data.getBytes());
            fos.flush();
        } finally {
            fos.close();
        }
    }

    /**
     * Reads a string value from shared preferences
     *
     * @param name         Name of shared preferences file
     * @param key          Value key
     * @param defaultValue Default value
     * @return value
     */
    private static String readSharedPreferencesValue(String name, String key,
                                                     String defaultValue) {
        SharedPreferences preferences = application.getSharedPreferences(name, Context.MODE_PRIVATE);
        return preferences.getString(key, defaultValue);
    }

    /**
     * Saves a string value to shared preferences
     *
     * @param name  Name of shared prefs file
     * @param key   Value key
     * @param value Value
     */
    private static void writeSharedPreferences(String name, String key, String value) {
        SharedPreferences preferences = application.getSharedPreferences(name, Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key, value);
        // commit writes synchronously and its success result is ignored.
        editor.commit();
    }

    /**
     * Reads a string with a given key from the storage. If a file for the key exists the file's value is returned,
     * otherwise the one from shared preferences
     *
     * @param key Key of the String to get
     * @return The key's String or empty String if never saved
     */
    static String readGlobalValue(String key) {
        // A file for the key takes precedence, so once it exists any value stored under the same
        // key in shared preferences is no longer returned.
        File file = new File(APP_DATA_DIRECTORY, key);
        if (file.exists()) {
            if (Logger.isLoggable(Log.DEBUG)) {
                Logger.log("GlobalPreferences", "Reading " + key + " from file.");
            }
            return getDataFromFile(key);
        } else {
            if (Logger.isLoggable(Log.DEBUG)) {
                Logger.log("GlobalPreferences", "Reading " + key + " from shared preferences.");
            }
            return readSharedPreferencesValue(SHARED_PREFERENCES_NAME, key, "");
        }
    }

    /**
     * Writes a value to a file in the data directory, falling back to shared preferences if that fails
     *
     * @param key   A key
     * @param value A value
     */
    static void writeGlobalValue(String key, String value, boolean overwrite) {
        try {
            // Shared preferences receive the value only when the file write throws IOException; a
            // skipped write does not fall back.
            GlobalPreferences.saveDataToFile(value, key, overwrite);
            if (Logger.isLoggable(Log.DEBUG)) {
                Logger.log("GlobalPreferences", "Trying to save " + key + " to file.");
            }
        } catch (IOException e) {
            if (Logger.isLoggable(Log.DEBUG)) {
                Logger.log("GlobalPreferences", "Saving " + key + " to file failed, saving to shared " +
                        "preferences");
            }
            GlobalPreferences.writeSharedPreferences(SHARED_PREFERENCES_NAME, key, value);
        }
    }

    /**
     * Saves a json object to the shared preferences
     *
     * @param key        The key for the value
     * @param jsonObject The JSON object
     */
    public static void saveJSONObject(String key, JSONObject jsonObject) {
        writeSharedPreferences(SHARED_PREFERENCES_NAME, key, jsonObject.toString());
    }

    /**
     * Saves a json array object to the shared preferences
     *
     * @param key       The key for the value
     * @param jsonArray The JSON array
     */
    public static void saveJSONArray(String key, JSONArray jsonArray) {
        writeSharedPreferences(SHARED_PREFERENCES_NAME, key, jsonArray.toString());
    }

    /**
     * Loads a json object from the shared preferences
     *
     * @param key The key for the value
     */
    public static JSONObject loadJSONObject(String key) throws JSONException {
        SharedPreferences pref = application.getSharedPreferences(SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE);

        // A missing key yields an empty object, but a stored value that does not parse throws
        // JSONException to the caller.
        return new JSONObject(pref.getString(key, "{}"));
    }

    public static void saveToSharedPreferences(String key, String value) {
        writeSharedPreferences(SHARED_PREFERENCES_NAME, key, value);
    }

    public static void removeFromSharedPreferences(String key) {
        SharedPreferences preferences =
                application.getSharedPreferences(SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor = preferences.edit();
        editor.remove(key);
        editor.commit();
    }

    public static String readFromSharedPreferences(final String key, final String defaultValue) {
        return readSharedPreferencesValue(SHARED_PREFERENCES_NAME, key, defaultValue);
    }

    /**
     * Returns the stored array, an empty array if not stored, or null if the stored value can't be parsed
     *
     * @param key Key
     * @return the array or null
     */
    public static JSONArray loadJSONArray(String key) {
        SharedPreferences pref = application.getSharedPreferences(SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE);
        // A missing key yields an empty array; a stored value that does not parse leaves jsonArray
        // null.
        String data = pref.getString(key, "[]");
        JSONArray jsonArray = null;
        try {
            jsonArray = new JSONArray(data);
        } catch (JSONException e) {
            if (Logger.isLoggable(Log.WARN)) {
                Logger.w("GlobalPreferences", "Failed creating JSON array for key: " + key);
            }
        }
        return jsonArray;
    }

    public static void remove(String key) {
        SharedPreferences pref = application.getSharedPreferences(SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE);

        // Commits only when the key is present; removeFromSharedPreferences commits even for an
        // absent key.
        if (pref.contains(key)) {
            SharedPreferences.Editor editor = pref.edit();
            editor.remove(key);
            editor.commit();
        }
    }
}

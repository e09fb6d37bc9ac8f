/*
 * Singleton over the app's default SharedPreferences that stores every value under the key
 * category, underscore, key. The Default variants fix the category to CATEGORY_DEFAULT, so
 * putIntDefault(c, "count", 3) stores 3 under "default_count". Writers skip the write when
 * category or key is null and choose commit() or apply() from their sync flag. Readers make no
 * such check, so a null category reads the key "null_count".
 */
package com.quanoro.remover;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class PrefsHelper {
    //default category name
    public static final String CATEGORY_DEFAULT = "default";

    public int getIntDefault(Context c, String key, int defaultV) {
        return getInt(c, CATEGORY_DEFAULT, key, defaultV);
    }

    public int getInt(Context c, String category, String key, int defaultV) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(c);
        // If another type is stored under this key, SharedPreferences throws ClassCastException
        // instead of returning defaultV.
        return sp.getInt(category + "_" + key, defaultV);
    }

    public boolean getBooleanDefault(Context c, String key, boolean defaultV) {
        return getBoolean(c, CATEGORY_DEFAULT, key, defaultV);
    }

    public boolean getBoolean(Context context, String category, String key, boolean defaultV) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(category + "_" + key, defaultV);
    }

    public void putBoolean(Context c, String category, String key, boolean value) {
        // Defaults to the asynchronous apply() path.
        putBooleanSync(c, category, key, value, false);
    }

    /**
     * sync true selects commit(), which writes on the calling thread; false uses apply().
     */
    public void putBooleanSync(Context c, String category, String key, boolean value, boolean sync) {
        if (category != null && key != null) {
            if (sync || isForceCommit()) {
                // commit() blocks until the write finishes and reports success; apply() below
                // updates memory at once and writes to disk later.
                PreferenceManager.getDefaultSharedPreferences(c).edit().putBoolean(category + "_" + key, value).commit();
            } else {
                PreferenceManager.getDefaultSharedPreferences(c).edit().putBoolean(category + "_" + key, value).apply();
            }
        }
    }

    public void putBooleanDefault(Context c, String key, boolean value) {
        putBoolean(c, CATEGORY_DEFAULT, key, value);
    }

    public void putIntDefault(Context c, String key, int value) {
        putInt(c, CATEGORY_DEFAULT, key, value);
    }

    public void putInt(Context c, String category, String key, int value) {
        putIntSync(c, category, key, value, false);
    }

    public void putIntSync(Context c, String category, String key, int value, boolean sync) {
        if (category != null && key != null) {
            if (sync || isForceCommit()) {
                PreferenceManager.getDefaultSharedPreferences(c).edit().putInt(category + "_" + key, value).commit();
            } else {
                PreferenceManager.getDefaultSharedPreferences(c).edit().putInt(category + "_" + key, value).apply();
            }
        }
    }

    public String getStringDefault(Context c, String key, String defaultV) {
        return getString(c, CATEGORY_DEFAULT, key, defaultV);
    }

    public String getString(Context c, String category, String key, String defaultV) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(c);
        return preferences.getString(category + "_" + key, defaultV);
    }

    /**
     * Returns the key it was given, not the prefixed key or the stored value.
     */
    public String putStringDefault(Context c, String key, String value) {
        putString(c, CATEGORY_DEFAULT, key, value);
        return key;
    }

    public void putString(Context c, String category, String key, String value) {
        putStringSync(c, category, key, value, false);
    }

    public void putStringSync(Context c, String category, String key, String value, boolean sync) {
        if (category != null && key != null) {
            if (sync || isForceCommit()) {
                PreferenceManager.getDefaultSharedPreferences(c).edit().putString(category + "_" + key, value).commit();
            } else {
                PreferenceManager.getDefaultSharedPreferences(c).edit().putString(category + "_" + key, value).apply();
            }
        }
    }

    /**
     * Always false, so only the sync argument decides between commit() and apply().
     */
    private boolean isForceCommit() {
        return false;
    }

    /**
     * The private constructor leaves getInstance as the only way to get an instance.
     */
    private PrefsHelper() {
    }

    public static PrefsHelper getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * The JVM initialises this holder class only on first access, so the instance is created once
     * and lazily without locking.
     */
    private abstract static class InstanceHolder {
        private static PrefsHelper instance = new PrefsHelper();
    }


}

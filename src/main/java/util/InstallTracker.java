package util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Stamps the time of the first install in the app's default preferences, once.
 */
public abstract class InstallTracker {

    public static void init(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        if (!prefs.contains("sdk_first_install")) {
            prefs.edit().putLong("sdk_first_install", System.currentTimeMillis()).apply();
        }
    }
}

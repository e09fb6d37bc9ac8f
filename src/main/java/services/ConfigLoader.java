/*
 * A singleton that must be initialised before use: init keeps the context and reads the SDK flag
 * once.
 */
package services;

import android.content.Context;
import android.preference.PreferenceManager;

import app.bootstrap.Defaults;

/**
 * Reads the SDK's flag from the app's default preferences, off by default.
 */
public class ConfigLoader {

    private static final ConfigLoader instance = new ConfigLoader();

    private Context context;
    private boolean flag;

    private ConfigLoader() {
    }

    public static ConfigLoader getInstance() {
        return instance;
    }

    public void init(Context context) {
        this.context = context;
        // The default applies when the key was never written; later preference changes are not
        // seen until init runs again.
        flag = PreferenceManager.getDefaultSharedPreferences(context).getBoolean("sdk_flag", Defaults.defaultFlag);
    }
}

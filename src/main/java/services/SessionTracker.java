/*
 * A singleton whose init keeps the context and raises a stored session count by one on each call.
 */
package services;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Counts the SDK's sessions (one per init) in the app's default preferences.
 */
public class SessionTracker {

    private static final SessionTracker instance = new SessionTracker();

    private Context context;

    private SessionTracker() {
    }

    public static SessionTracker getInstance() {
        return instance;
    }

    public void init(Context context) {
        this.context = context;
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // Reads the count, taking 0 when it is absent, and writes it plus one, so the first init
        // stores 1 and the second stores 2; apply saves asynchronously.
        prefs.edit().putInt("sdk_session_count", prefs.getInt("sdk_session_count", 0) + 1).apply();
    }
}

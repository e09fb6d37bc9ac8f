package services;

import android.content.Context;

/**
 * Keeps the application context; there is no server, so nothing is sent.
 */
public class Reporter {

    private static final Reporter instance = new Reporter();

    private Context context;

    private Reporter() {
    }

    public static Reporter getInstance() {
        return instance;
    }

    public void init(Context context) {
        this.context = context;
    }
}

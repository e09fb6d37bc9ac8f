package app.bootstrap;

import android.content.Context;

/**
 * Static (singleton-level) SDK API (Unity).
 */
public abstract class Sdk {

    /**
     * One core instance backs every static call, so initialization state is shared by all callers.
     */
    private static SdkCore core = new SdkCore();

    /**
     * Initializes the SDK once, using the application context of the given context.
     * 
     * @param context
     *        Any Context of the application
     */
    public static void init(Context context) {
        // Only the application context reaches the core, whatever Context the caller passes.
        core.start(context.getApplicationContext());

    }

    /**
     * Returns the SDK version string.
     * 
     * @return the SDK version string
     */
    public static String getVersion() {
        return core.getVersion();
    }

    /**
     * Method that signals if the SDK has been initialized
     * 
     * @return true if SDK has been initialized, false otherwise
     */
    public static boolean isInitialized() {
        return core.isInitialized();
    }
}

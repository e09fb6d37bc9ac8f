package launch;

import android.app.Activity;

import app.bootstrap.Sdk;

public abstract class LaunchHelper {

    /**
     * Runs at the start of the launcher activity: starts the bootstrap SDK.
     */
    public static void prepare(Activity activity) {
        Sdk.init(activity);
    }
}

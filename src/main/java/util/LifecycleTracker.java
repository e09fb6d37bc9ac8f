/*
 * Registers activity lifecycle callbacks on the Application that init reaches through the context,
 * and keeps a static count of onActivityStarted calls; the count is never read or lowered here.
 */
package util;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

/**
 * Counts the activities started in the application.
 */
public abstract class LifecycleTracker {

    private static int startedCount;

    /**
     * Each call registers one more callback, and every callback raises the same static count, so
     * two init calls count each start twice.
     */
    public static void init(Context context) {
        ((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(
                new Application.ActivityLifecycleCallbacks() {
                    // The interface requires every method, so those that are not needed are left
                    // empty.
                    @Override
                    public void onActivityCreated(Activity activity, Bundle bundle) {
                    }

                    @Override
                    public void onActivityStarted(Activity activity) {
                        // Raised on every start, including an activity started again after being
                        // stopped, so it counts starts, not distinct activities.
                        startedCount++;
                    }

                    @Override
                    public void onActivityResumed(Activity activity) {
                    }

                    @Override
                    public void onActivityPaused(Activity activity) {
                    }

                    @Override
                    public void onActivityStopped(Activity activity) {
                    }

                    @Override
                    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
                    }

                    @Override
                    public void onActivityDestroyed(Activity activity) {
                    }
                });
    }
}

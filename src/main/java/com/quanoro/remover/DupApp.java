/*
 * Starts the ad and billing helpers and decides when to show ads as the user leaves the app and
 * returns. onCreate stores the static instance, initialises AdManager, registers the lifecycle
 * observers, creates the app-open ad manager and initialises BillingManager. The activity
 * callbacks track currentActivity, a count of started ad-eligible activities, and the time that
 * count last fell to zero. onActivityStarted uses that time to show an interstitial, and
 * onMoveToForeground uses currentActivity to show an app-open ad.
 */
package com.quanoro.remover;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import ads.AdManager;
import ads.AdShowCallback;
import ads.AppOpenAdManager;
import ads.InterstitialHelper;
import base.BaseApplication;
import com.quanoro.remover.bill.BillingManager;

public class DupApp extends BaseApplication implements LifecycleObserver {
    private static DupApp instance;
    private Activity currentActivity;
    /**
     * Counts started ad-eligible activities; 0 means none of them is started.
     */
    private int startedActivityCount = 0;
    /**
     * Milliseconds when the count last dropped to 0. The value -1 means there is no such time,
     * which blocks the interstitial on the next start.
     */
    private long stoppedTime = -1;
    private AppOpenAdManager adManager;

    private void registerCallbacks() {
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
        registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle bundle) {

            }

            @Override
            public void onActivityStarted(Activity activity) {
                // While an app-open ad is showing, the previously recorded activity is kept as
                // currentActivity.
                if (!adManager.isShowingAd()) {
                    currentActivity = activity;
                }

                if (isAdEligible(activity)) {
                    // Returning to the app after more than 10 seconds in the background
                    if (startedActivityCount == 0) {
                        // Example: stopped at 1,000 ms and started again at 12,500 ms gives 11,500
                        // > 10,000, so the interstitial shows if Utils.shouldShowAd(5) also
                        // returns true.
                        if (stoppedTime != -1 && (System.currentTimeMillis() - stoppedTime) > 10_000
                                && Utils.shouldShowAd(5)) {
                            InterstitialHelper.getInstance().show();
                        }
                    }
                    startedActivityCount++;
                }
            }

            @Override
            public void onActivityResumed(Activity activity) {

            }


            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {
                // Uses the same filter as onActivityStarted, so starts and stops of excluded
                // screens never change the count.
                if (isAdEligible(activity)) {
                    startedActivityCount--;
                    if (startedActivityCount == 0) {
                        stoppedTime = System.currentTimeMillis();
                    }
                }

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {

            }
        });
    }

    public static DupApp getInstance() {
        return instance;
    }

    // Splash, intro, scan animation and ad screens are not counted
    private boolean isAdEligible(Activity activity) {
        // Matches substrings of the local class name, so any class whose name contains one of
        // these pieces is excluded.
        return !activity.getLocalClassName().contains("LActivity")
                && !activity.getLocalClassName().contains("ScanAnimationActivity")
                && !activity.getLocalClassName().contains("IntroAct")
                && !activity.getLocalClassName().contains("AdActivity");
    }

    private void initHooks() {
    }

    public boolean isAdReady() {
        return adManager.isAdAvailable();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        initHooks();
        AdManager.getInstance().init(this);
        registerCallbacks();
        // adManager is assigned after registerCallbacks, which is still in time because activity
        // start callbacks and the process ON_START event arrive only after onCreate returns.
        adManager = new AppOpenAdManager();
        BillingManager.init(this);
    }

    /**
     * Runs on each process ON_START and does nothing when currentActivity is an SpAct. Otherwise,
     * a successful app-open ad marks the show and sets canShow to false, and a failed one sets
     * canShow to true.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    protected void onMoveToForeground() {
        Activity activity = currentActivity;

        if (activity instanceof SpAct) {
            return;
        }

        adManager.showAdIfAvailable(activity, new AdShowCallback() {
            @Override
            public void onComplete(boolean success) {
                if (success) {
                    AdManager.getInstance().markShown();
                }
                AdManager.getInstance().setCanShow(!success);
            }
        });
    }

    public void preloadAd(Context context) {
        adManager.loadAd(context);
    }
    public void resetStopTime() {
        // With -1, the next return from the background shows no interstitial, however long the app
        // was away.
        stoppedTime = -1;
    }

    public void showAd(Activity activity, AdShowCallback adCallback) {
        adManager.showAdIfAvailable(activity, adCallback);
    }

    public boolean isAdsEnabled() {
        return true;
    }
}

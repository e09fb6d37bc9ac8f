// Stand-in: no ad network is reachable here, so no ad ever loads or shows; the counters and flags
// are plain state.
package ads;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.quanoro.remover.AdResultCallback;

import nativeads.NativeAdListener;

public class AdManager {
    private static AdManager instance;

    private int showCount = 0;
    private boolean canShow = true;
    private boolean needShowAd = false;
    private boolean enabled = false;
    private boolean sessionStarted = false;

    public static AdManager getInstance() {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    public void init() {
    }

    public void init(Context context) {
    }

    /** Adds one to the show count. */
    public void markShown() {
        showCount++;
    }

    /** The same count as markShown. */
    public void markAdShown() {
        markShown();
    }

    public int getShowCount() {
        return showCount;
    }

    public void setCanShow(boolean canShow) {
        this.canShow = canShow;
    }

    public boolean canShow() {
        return canShow;
    }

    public void setNeedShowAd(boolean needShowAd) {
        this.needShowAd = needShowAd;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setSessionStarted(boolean sessionStarted) {
        this.sessionStarted = sessionStarted;
    }

    /** No ad ever loads. */
    public boolean isAdLoaded() {
        return false;
    }

    // Each show call answers at once: no ad shown.

    public void showSplashAd(Activity activity, AdResultCallback callback) {
        callback.onResult(false);
    }

    public void showOnStart(Activity activity, AdResultCallback callback) {
        callback.onResult(false);
    }

    public void showOnBack(Activity activity, AdResultCallback callback) {
        callback.onResult(false);
    }

    public void showInterstitial(Activity activity, AdResultCallback callback) {
        callback.onResult(false);
    }

    /** Answers onAdFailed at once; the container stays empty. */
    public void loadNative(Activity activity, ViewGroup container, String placement, int model,
                           NativeAdListener listener) {
        listener.onAdFailed();
    }

    public void destroyNative() {
    }
}

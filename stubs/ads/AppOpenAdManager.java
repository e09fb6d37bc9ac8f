// Stand-in: no ad network is reachable here, so an app-open ad is never available.
package ads;

import android.app.Activity;
import android.content.Context;

public class AppOpenAdManager {

    public AppOpenAdManager() {
    }

    public boolean isShowingAd() {
        return false;
    }

    public boolean isAdAvailable() {
        return false;
    }

    public void loadAd(Context context) {
    }

    /** No ad is available, so the callback hears false at once. */
    public void showAdIfAvailable(Activity activity, AdShowCallback callback) {
        callback.onComplete(false);
    }
}

// Stand-in: no ad network is reachable here, so no interstitial ever shows.
package ads;

public class InterstitialHelper {
    private static InterstitialHelper instance;

    public static InterstitialHelper getInstance() {
        if (instance == null) {
            instance = new InterstitialHelper();
        }
        return instance;
    }

    public void show() {
    }

    public boolean isShowing() {
        return false;
    }
}

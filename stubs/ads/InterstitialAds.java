// Stand-in: no ad network is reachable here, so loading does nothing.
package ads;

public class InterstitialAds {
    private static InterstitialAds instance;

    public static InterstitialAds getInstance() {
        if (instance == null) {
            instance = new InterstitialAds();
        }
        return instance;
    }

    public void load() {
    }
}

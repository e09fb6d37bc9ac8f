// Stand-in: no ad network is reachable here, so loading does nothing.
package ads;

public class AppOpenAds {
    private static AppOpenAds instance;

    public static AppOpenAds getInstance() {
        if (instance == null) {
            instance = new AppOpenAds();
        }
        return instance;
    }

    public void load() {
    }
}

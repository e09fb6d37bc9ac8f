// Stand-in: no ad network is reachable here, so starting the loader does nothing.
package ads;

public class AdLoader {
    private static AdLoader instance;

    public static AdLoader getInstance() {
        if (instance == null) {
            instance = new AdLoader();
        }
        return instance;
    }

    public void start() {
    }
}

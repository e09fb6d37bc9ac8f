// Stand-in: no ad network is reachable here, so no ad is ever showing.
package ads;

public class FullScreenAdHelper {
    private static FullScreenAdHelper instance;

    public static FullScreenAdHelper getInstance() {
        if (instance == null) {
            instance = new FullScreenAdHelper();
        }
        return instance;
    }

    public boolean isShowing() {
        return false;
    }
}

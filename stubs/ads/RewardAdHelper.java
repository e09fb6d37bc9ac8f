// Stand-in: no ad network is reachable here, so no ad is ever showing.
package ads;

public class RewardAdHelper {
    private static RewardAdHelper instance;

    public static RewardAdHelper getInstance() {
        if (instance == null) {
            instance = new RewardAdHelper();
        }
        return instance;
    }

    public boolean isShowing() {
        return false;
    }
}

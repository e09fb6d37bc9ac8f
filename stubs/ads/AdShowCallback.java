// Stand-in: part of the ad package that no ad network backs here.
package ads;

public interface AdShowCallback {
    void onComplete(boolean success);
}

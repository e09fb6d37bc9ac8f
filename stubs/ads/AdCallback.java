// Stand-in: part of the ad package that no ad network backs here.
package ads;

/**
 * An AdShowCallback that reports through onResult, so it can be passed where an AdShowCallback
 * is taken.
 */
public interface AdCallback extends AdShowCallback {
    void onResult(boolean shown);

    @Override
    default void onComplete(boolean success) {
        onResult(success);
    }
}

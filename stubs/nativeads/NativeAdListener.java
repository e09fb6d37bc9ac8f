// Stand-in: part of the native-ad package that no ad network backs here.
package nativeads;

public interface NativeAdListener {
    void onAdLoaded();

    void onAdClicked();

    void onAdFailed();
}

// Stand-in: part of the native-ad package that no ad network backs here.
package nativeads;

public class AdModel {
    public static final int AD_MODEL_LIGHT_MIDDLE = 1;
}

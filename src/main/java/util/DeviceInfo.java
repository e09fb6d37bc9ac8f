package util;

import android.content.Context;
import android.os.Build;

/**
 * Keeps the device model and the Android SDK level.
 */
public abstract class DeviceInfo {

    private static String model;
    private static int sdkInt;

    public static void init(Context context) {
        model = Build.MODEL;
        sdkInt = Build.VERSION.SDK_INT;
    }
}

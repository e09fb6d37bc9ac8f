/*
 * Shows toasts either from a given Context with the long duration or from the DupApp instance with
 * the short one. Only the string form that uses the app instance skips null or empty messages.
 */
package com.quanoro.remover;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

public abstract class ToastUtil {

    public static void showToast(Context activity, int resId) {
        Toast.makeText(activity, resId, Toast.LENGTH_LONG).show();
    }

    public static void showToastMessage(Context activity, String message) {
        Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
    }

    public static void showAppToast(int resId) {
        Toast.makeText(DupApp.getInstance(), resId, Toast.LENGTH_SHORT).show();
    }

    public static void showAppToastMessage(String message) {
        if (TextUtils.isEmpty(message)) {
            return;
        }
        Toast.makeText(DupApp.getInstance(), message, Toast.LENGTH_SHORT).show();
    }

}

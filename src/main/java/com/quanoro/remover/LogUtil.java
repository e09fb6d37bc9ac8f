package com.quanoro.remover;

import android.text.TextUtils;

// Log output is stripped; only the argument checks remain.
public abstract class LogUtil {

    public static void checkEmpty(String s) {
        if (TextUtils.isEmpty(s)) {
            return;
        }
    }

    /**
     * Callers pass full stack-trace strings under the shared AppTag.TAG.
     */
    public static void logError(String msg) {
        logWithTag(AppTag.TAG, msg);
    }

    public static void logWithTag(String tag, String msg) {
        if (!TextUtils.isEmpty(tag)) {
            if (TextUtils.isEmpty(msg)) {
                return;
            }
        }
    }
}

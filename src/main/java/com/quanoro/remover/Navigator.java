/*
 * Static helpers that build explicit Intents for each screen and start them from the given
 * Context. Most of them put their arguments under the extra keys type, info and rate, and the
 * target screens must read those same keys.
 */
package com.quanoro.remover;

import android.content.Context;
import android.content.Intent;

import ads.AdManager;

public abstract class Navigator {
    public static void startSplashActivity(Context c) {
        c.startActivity(new Intent(c, SpAct.class));
    }

    public static void startScanActivity(Context c, int scanType) {
        Intent intent = new Intent(c, ScanAct.class);
        intent.putExtra("type", scanType);
        c.startActivity(intent);
    }

    public static void startDupReActivity(Context c, int reportType) {
        Intent intent = new Intent(c, DupReAct.class);
        intent.putExtra("type", reportType);
        c.startActivity(intent);
    }

    public static void startFileInfoActivity(BaseAct activity, String type, FileItem item) {
        Intent intent = new Intent(activity, FInAct.class);
        intent.putExtra("type", type);
        intent.putExtra("info", item);
        // Request code 0 and startActivityForResult are why a BaseAct is needed here instead of
        // any Context.
        activity.startActivityForResult(intent, 0);
    }

    public static void startResultActivity(Context c, String type, String info, boolean isForDuplicate) {
        // Turns the AdManager singleton on before the result screen opens; isForDuplicate travels
        // under the key rate.
        AdManager.getInstance().setEnabled(true);
        Intent intent = new Intent(c, ResultAct.class);
        intent.putExtra("type", type);
        intent.putExtra("info", info);
        intent.putExtra("rate", isForDuplicate);
        c.startActivity(intent);
    }

    public static void startHomeActivity(Context c) {
        c.startActivity(new Intent(c, HAct.class));
    }
}

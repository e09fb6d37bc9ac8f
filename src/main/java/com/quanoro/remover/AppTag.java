/*
 * Holds a shared log tag set to the simple name of DupApp.
 */
package com.quanoro.remover;

public abstract class AppTag {
    public static String TAG = DupApp.class.getSimpleName();
}

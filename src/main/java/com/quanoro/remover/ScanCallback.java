/*
 * Callback that AppPrefs.scan invokes when a scan has finished.
 */
package com.quanoro.remover;

public interface ScanCallback {
    void onScanFinished();
}

/*
 * Callback that hands a boolean result back once an ad flow ends.
 */
package com.quanoro.remover;

public interface AdResultCallback {
    void onResult(boolean rated);
}

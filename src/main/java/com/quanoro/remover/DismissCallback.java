/*
 * Callback invoked once the animated dialog in BaseAct is dismissed.
 */
package com.quanoro.remover;

public interface DismissCallback {
    void onDismissed();
}

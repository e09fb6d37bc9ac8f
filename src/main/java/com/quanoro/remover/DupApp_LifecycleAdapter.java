/*
 * Routes process lifecycle events to DupApp. Only a plain ON_START reaches onMoveToForeground, and
 * a logger, when given, must approve the call first.
 */
package com.quanoro.remover;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class DupApp_LifecycleAdapter implements GeneratedAdapter {
    final DupApp app;

    DupApp_LifecycleAdapter(DupApp app) {
        this.app = app;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        // ON_ANY dispatches and every event other than ON_START are ignored.
        if (onAny || event != Lifecycle.Event.ON_START) {
            return;
        }
        if (!hasLogger || logger.approveCall("onMoveToForeground", 1)) {
            this.app.onMoveToForeground();
        }
    }
}

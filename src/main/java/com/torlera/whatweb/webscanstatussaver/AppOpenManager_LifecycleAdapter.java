/*
 * Passes process lifecycle events to AppOpenManager's annotated methods: ON_START, ON_PAUSE and
 * ON_RESUME each go to the method of the same name. Every other event returns without a call. When
 * a logger is given, each call runs only if the logger approves it. Approval is keyed by method
 * name, which stops one method from running twice for the same event.
 */
package com.torlera.whatweb.webscanstatussaver;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class AppOpenManager_LifecycleAdapter implements GeneratedAdapter {
    public final AppOpenManager appOpenManager;

    public AppOpenManager_LifecycleAdapter(AppOpenManager receiver) {
        this.appOpenManager = receiver;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        // No AppOpenManager method listens for ON_ANY, so the any-event pass does nothing.
        if (onAny) {

            return;
        }
        if (event == Lifecycle.Event.ON_PAUSE) {
            // With no logger the call always runs; with one, approveCall decides.
            if (!hasLogger || logger.approveCall("onPause", 1)) {
                this.appOpenManager.onPause();
                return;
            }
            return;
        } else if (event == Lifecycle.Event.ON_RESUME) {
            if (!hasLogger || logger.approveCall("onResume", 1)) {
                this.appOpenManager.onResume();
                return;
            }
            return;
        } else if (event == Lifecycle.Event.ON_START && (!hasLogger || logger.approveCall("onStart", 1))) {
            this.appOpenManager.onStart();
            return;
        } else {
            return;
        }
    }
}

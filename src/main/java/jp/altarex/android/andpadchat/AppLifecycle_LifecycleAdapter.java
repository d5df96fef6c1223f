/*
 * Forwards lifecycle events to an AppLifecycle instance and reacts only to ON_RESUME, by calling
 * its onResume; ON_ANY dispatches return at once.
 */
package jp.altarex.android.andpadchat;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class AppLifecycle_LifecycleAdapter implements GeneratedAdapter {
    final AppLifecycle appLifecycle;
    AppLifecycle_LifecycleAdapter(AppLifecycle receiver) {
        this.appLifecycle = receiver;
    }

    @Override
    public void callMethods(LifecycleOwner source, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        if (onAny) {
            return;
        }
        if (event == Lifecycle.Event.ON_RESUME) {
            // With a logger present, onResume runs only when approveCall agrees, which keeps a
            // repeated dispatch from calling it twice; without a logger it always runs.
            if (!hasLogger || logger.approveCall("onResume", 1)) {
                this.appLifecycle.onResume();
            }
        }
    }
}

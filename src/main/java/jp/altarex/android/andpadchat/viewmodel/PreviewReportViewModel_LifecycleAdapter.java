/*
 * Relays lifecycle events to PreviewReportViewModel, fetching the profile each time the owner
 * reaches ON_RESUME.
 */
package jp.altarex.android.andpadchat.viewmodel;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class PreviewReportViewModel_LifecycleAdapter implements GeneratedAdapter {
    final PreviewReportViewModel viewModel;

    PreviewReportViewModel_LifecycleAdapter(PreviewReportViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        // The adapter has no catch-all method, so the onAny pass does nothing.
        if (onAny) {
            return;
        }
        if (event == Lifecycle.Event.ON_RESUME) {
            // A null logger lets the call through; otherwise approveCall passes fetchProfile once
            // per dispatch.
            if (!hasLogger || logger.approveCall("fetchProfile", 1)) {
                viewModel.fetchProfile();
            }
        }
    }
}

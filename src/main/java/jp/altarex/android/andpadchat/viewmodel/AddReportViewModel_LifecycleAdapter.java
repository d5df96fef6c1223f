/*
 * Relays lifecycle events from a LifecycleOwner to AddReportViewModel so that each ON_RESUME
 * fetches the photo tag list.
 */
package jp.altarex.android.andpadchat.viewmodel;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class AddReportViewModel_LifecycleAdapter implements GeneratedAdapter {
    final AddReportViewModel viewModel;

    AddReportViewModel_LifecycleAdapter(AddReportViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        // There is no catch-all handler, so the onAny pass returns at once.
        if (onAny) {
            return;
        }
        if (event == Lifecycle.Event.ON_RESUME) {
            // With no logger the fetch always runs; with one, approveCall admits a given name and
            // type once per dispatch.
            if (!hasLogger || logger.approveCall("fetchPhotoTagList", 1)) {
                viewModel.fetchPhotoTagList();
            }
        }
    }
}

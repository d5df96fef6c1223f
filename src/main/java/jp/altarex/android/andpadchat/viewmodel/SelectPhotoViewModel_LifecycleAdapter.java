/*
 * Relays lifecycle events to SelectPhotoViewModel so that its onCreate runs when the owner reaches
 * ON_CREATE.
 */
package jp.altarex.android.andpadchat.viewmodel;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class SelectPhotoViewModel_LifecycleAdapter implements GeneratedAdapter {
    final SelectPhotoViewModel viewModel;

    SelectPhotoViewModel_LifecycleAdapter(SelectPhotoViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        // No catch-all method exists here, so the onAny pass returns.
        if (onAny) {
            return;
        }
        if (event == Lifecycle.Event.ON_CREATE) {
            // Runs without a logger; with one, approveCall admits onCreate once per dispatch.
            if (!hasLogger || logger.approveCall("onCreate", 1)) {
                viewModel.onCreate();
            }
        }
    }
}

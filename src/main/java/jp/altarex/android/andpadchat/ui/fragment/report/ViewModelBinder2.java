/*
 * Hands a PreviewReportViewModel to a PreviewReportFragment by assigning its viewModel field
 * directly.
 */
package jp.altarex.android.andpadchat.ui.fragment.report;

import jp.altarex.android.andpadchat.report.preview.PreviewReportFragment;
import jp.altarex.android.andpadchat.viewmodel.PreviewReportViewModel;

@SuppressWarnings("all")
public final class ViewModelBinder2 {

    public static void setViewModel(final PreviewReportFragment target, final PreviewReportViewModel viewModel) {
        // Null is stored unchecked, and the field must remain public.
        target.viewModel = viewModel;
    }
}

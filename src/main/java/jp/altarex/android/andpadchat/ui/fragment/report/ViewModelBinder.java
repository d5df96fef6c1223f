/*
 * Fills two fields of an AddReportFragment: viewModel with an AddReportViewModel and
 * attachmentFactory with a ChatNavigator. Each field has its own static setter, and the setters
 * are independent, so they can run in either order.
 */
package jp.altarex.android.andpadchat.ui.fragment.report;

import jp.altarex.android.andpadchat.binding2.ChatNavigator;
import jp.altarex.android.andpadchat.report.preview.AddReportFragment;
import jp.altarex.android.andpadchat.viewmodel.AddReportViewModel;

@SuppressWarnings("all")
public final class ViewModelBinder {

    /**
     * attachmentFactory
     */
    public static void setAttachmentFactory(final AddReportFragment target, final ChatNavigator attachmentFactory) {
        target.attachmentFactory = attachmentFactory;
    }

    public static void setViewModel(final AddReportFragment target, final AddReportViewModel viewModel) {
        target.viewModel = viewModel;
    }
}

/*
 * Supplies AddReportViewModel through the injection Provider interface; newInstance hands its two
 * repositories straight to the constructor.
 */
package jp.altarex.android.andpadchat.viewmodel;

import javax.inject.Provider;
import jp.altarex.android.andpadchat.changes.ChatRepositoryImpl;
import jp.altarex.android.andpadchat.changes.ChatRepository;

/**
 * Report Factory.
 *
 * @see AddReportViewModel
 */
public final class AddReportViewModelFactory implements Provider<AddReportViewModel> {

    /**
     * Static, so a view model can be built from explicit repositories without a factory instance.
     */
    public static AddReportViewModel newInstance(ChatRepository reportRepository, ChatRepositoryImpl chatRepositoryImpl) {
        return new AddReportViewModel(reportRepository, chatRepositoryImpl);
    }

    @Override
    public AddReportViewModel get() {
        return newInstance(null, null);
    }
}

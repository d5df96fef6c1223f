/*
 * Hands a ChatNavigator to an AddReportViewModel through the view model's setResources method
 * rather than a field.
 */
package jp.altarex.android.andpadchat.viewmodel;

import jp.altarex.android.andpadchat.binding2.ChatNavigator;

/**
 * Report Injector.
 *
 * @see AddReportViewModel
 */
public final class AddReportViewModelInjector {

    public static void setInvitationStatus(AddReportViewModel instance, ChatNavigator status) {
        instance.setResources(status);
    }
}

package jp.altarex.android.andpadchat.libs.di

import dagger.Subcomponent
import jp.altarex.android.andpadchat.photodetail.PhotoSelectFragment
import jp.altarex.android.andpadchat.photodetail.SelectPhotoFolderFragment
import jp.altarex.android.andpadchat.chat.ui.ChatDetailFragment
import jp.altarex.android.andpadchat.chat.ui.ChatListFragment
import jp.altarex.android.andpadchat.chat.ui.ChatMessageFragment
import jp.altarex.android.andpadchat.screens.injectors.list.DocumentListFragment
import jp.altarex.android.andpadchat.screens.injectors.panel.ConfirmListFragment
import jp.altarex.android.andpadchat.screens.injectors.status.OrderPhotosFragment
import jp.altarex.android.andpadchat.messagedetail.MessageDetailFragment
import jp.altarex.android.andpadchat.messagedetail.SearchFragment
import jp.altarex.android.andpadchat.screens.injectors.detail.SearchChatCompanyFragment
import jp.altarex.android.andpadchat.screens.injectors.detail.SearchChatFragment
import jp.altarex.android.andpadchat.screens.injectors.detail.SearchChatResultFragment
import jp.altarex.android.andpadchat.screens.injectors.detail.SearchChatProjectFragment
import jp.altarex.android.andpadchat.screens.injectors.detail.SearchChatWorkFlowFragment
import jp.altarex.android.andpadchat.chatsettings.ChatSettingFragment
import jp.altarex.android.andpadchat.fragment.ResetCompleteFragment
import jp.altarex.android.andpadchat.fragment.ResetPasswordFragment
import jp.altarex.android.andpadchat.report.preview.AddReportFragment
import jp.altarex.android.andpadchat.report.preview.PreviewReportFragment
import jp.altarex.android.andpadchat.settings.SettingsFragment
import jp.altarex.android.andpadchat.view.fragment.webview.WebViewFragment
import jp.altarex.android.andpadchat.ui.fragments.user.UserListFragment
import jp.altarex.android.andpadchat.ui.views.dialog.MultiSelectDialogFragment
import jp.altarex.android.andpadchat.ui.views.dialog.SingleSelectDialog

/**
 * Child of ActivityComponent. Method names do not match their parameter types; dispatch is decided
 * by parameter type alone, so each fragment class may appear only once.
 */
@Subcomponent(modules = [(FragmentModule::class)])
interface FragmentComponent {
    // Fragments
    fun injectLoginField(target: ConfirmListFragment)

    /**
     * Fully qualified because a different ChatMessageFragment class is imported, used in
     * injectChatRoom.
     */
    fun injectLoginForm(target: jp.altarex.android.andpadchat.screens.injectors.panel.ChatMessageFragment)

    fun injectPushSettings(target: OrderPhotosFragment)

    fun injectMessageAdapter(target: MessageDetailFragment)

    fun injectMessageSearch(target: DocumentListFragment)

    fun injectReactionHolder(target: SearchChatProjectFragment)

    fun injectAttachmentHolder(target: SearchChatCompanyFragment)

    fun injectDocumentRow(target: PreviewReportFragment)

    fun injectChatInfo(target: ResetPasswordFragment)

    fun injectDocumentList(target: AddReportFragment)

    fun injectDocumentViewer(target: PhotoSelectFragment)

    fun injectMessageItem(target: SearchChatFragment)

    fun injectMessageHolder(target: SearchChatResultFragment)

    fun injectDocumentCard(target: SettingsFragment)

    fun injectUserListFragment(target: UserListFragment)

    fun injectMemberList(target: SelectPhotoFolderFragment)

    fun injectTextInput(target: SingleSelectDialog)

    fun injectAvatarView(target: MultiSelectDialogFragment)

    fun injectChatRoom(target: ChatMessageFragment)

    fun injectChatFilter(target: ResetCompleteFragment)

    fun injectAccountInfo(target: ChatDetailFragment)

    fun injectChatDetailItem(target: SearchChatWorkFlowFragment)

    fun injectNetworkState(target: ChatSettingFragment)

    fun injectChatSettings(target: ChatListFragment)

    fun injectChatAdapter(target: SearchFragment)

    fun injectPhotoGrid(target: WebViewFragment)
}

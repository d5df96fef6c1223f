/*
 * Dagger graph for fragment injection, obtained from each call to
 * ActivityComponent.createFragmentComponent with a FragmentModule. A fragment passes itself to the
 * method for its own class, and Dagger fills its @Inject members from bindings visible through the
 * activity and application graphs. FragmentModule contributes none of its own. The component has
 * no scope annotation, so unscoped bindings are created fresh on each injection, while @Singleton
 * objects from AppComponent are shared.
 */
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
 * Child of ActivityComponent. Each method is named after the fragment type it injects; dispatch is
 * decided by parameter type, so each fragment class may appear only once.
 */
@Subcomponent(modules = [(FragmentModule::class)])
interface FragmentComponent {
    // Fragments
    fun injectConfirmListFragment(target: ConfirmListFragment)

    /**
     * Fully qualified because a different ChatMessageFragment class is imported, used in the other
     * injectChatMessageFragment overload.
     */
    fun injectChatMessageFragment(target: jp.altarex.android.andpadchat.screens.injectors.panel.ChatMessageFragment)

    /**
     * Dagger resolves these methods by the argument's static type at the call site. A fragment
     * held as its base class is injected only for that base's members.
     */
    fun injectOrderPhotosFragment(target: OrderPhotosFragment)

    fun injectMessageDetailFragment(target: MessageDetailFragment)

    fun injectDocumentListFragment(target: DocumentListFragment)

    fun injectSearchChatProjectFragment(target: SearchChatProjectFragment)

    fun injectSearchChatCompanyFragment(target: SearchChatCompanyFragment)

    fun injectPreviewReportFragment(target: PreviewReportFragment)

    fun injectResetPasswordFragment(target: ResetPasswordFragment)

    fun injectAddReportFragment(target: AddReportFragment)

    fun injectPhotoSelectFragment(target: PhotoSelectFragment)

    fun injectSearchChatFragment(target: SearchChatFragment)

    fun injectSearchChatResultFragment(target: SearchChatResultFragment)

    fun injectSettingsFragment(target: SettingsFragment)

    fun injectUserListFragment(target: UserListFragment)

    fun injectSelectPhotoFolderFragment(target: SelectPhotoFolderFragment)

    fun injectSingleSelectDialog(target: SingleSelectDialog)

    fun injectMultiSelectDialogFragment(target: MultiSelectDialogFragment)

    /**
     * Kotlin picks between the two injectChatMessageFragment overloads by the argument's declared
     * type, so callers must hold the exact class.
     */
    fun injectChatMessageFragment(target: ChatMessageFragment)

    fun injectResetCompleteFragment(target: ResetCompleteFragment)

    fun injectChatDetailFragment(target: ChatDetailFragment)

    fun injectSearchChatWorkFlowFragment(target: SearchChatWorkFlowFragment)

    fun injectChatSettingFragment(target: ChatSettingFragment)

    fun injectChatListFragment(target: ChatListFragment)

    /**
     * This SearchFragment, from messagedetail, is a different class from the SearchChat fragments
     * above.
     */
    fun injectSearchFragment(target: SearchFragment)

    fun injectWebViewFragment(target: WebViewFragment)
}

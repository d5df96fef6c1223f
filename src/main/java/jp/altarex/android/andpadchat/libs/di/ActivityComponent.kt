/*
 * Dagger child graph created from AppComponent for one activity. It exposes one members-injection
 * method per activity class and a factory for the fragment-level graph. Each inject call fills the
 * activity's @Inject members from bindings reachable through AppComponent's modules and @Inject
 * constructors. ActivityModule, as declared, adds no @Provides bindings of its own.
 */
package jp.altarex.android.andpadchat.libs.di

import dagger.Subcomponent
import jp.altarex.android.andpadchat.ui.activities.BaseActivity
import jp.altarex.android.andpadchat.ui.activities.CompanySelectActivity
import jp.altarex.android.andpadchat.ui.activities.DocumentViewerActivity
import jp.altarex.android.andpadchat.ui.activities.MainActivity
import jp.altarex.android.andpadchat.ui.activities.PasscodeLockActivity
import jp.altarex.android.andpadchat.ui.activities.SplashActivity
import jp.altarex.android.andpadchat.ui.activities.chat.ChatDetailActivity
import jp.altarex.android.andpadchat.ui.activities.chat.MemberSelectActivity
import jp.altarex.android.andpadchat.ui.activities.chat.accept.ChatAcceptMembersMainActivity
import jp.altarex.android.andpadchat.ui.activities.chat.document.ChatDocumentsActivity
import jp.altarex.android.andpadchat.ui.activities.chat.document.DocumentDetailActivity
import jp.altarex.android.andpadchat.ui.activities.chat.member.ChatMembersActivity
import jp.altarex.android.andpadchat.ui.activities.login.LoginActivity
import jp.altarex.android.andpadchat.ui.activities.login.MFAActivity
import jp.altarex.android.andpadchat.ui.activities.login.PasswordResetActivity
import jp.altarex.android.andpadchat.ui.activities.photo.PhotoDetailActivity
import jp.altarex.android.andpadchat.ui.activities.report.AddReportActivity
import jp.altarex.android.andpadchat.ui.activities.user.MemberDetailActivity
import jp.altarex.android.andpadchat.ui.activities.user.UserListActivity

@Subcomponent(modules = [(ActivityModule::class)])
interface ActivityComponent {
    /**
     * Each call builds a new FragmentComponent that sees this graph's and AppComponent's bindings.
     * A FragmentModule must be passed because it has a constructor parameter, so Dagger cannot
     * create it itself.
     */
    fun createFragmentComponent(module: FragmentModule): FragmentComponent

    // Activities
    fun injectBaseActivity(activity: BaseActivity)

    fun injectAddReportActivity(activity: AddReportActivity)

    fun injectMemberSelectActivity(activity: MemberSelectActivity)

    fun injectPasswordResetActivity(activity: PasswordResetActivity)

    fun injectLoginActivity(activity: LoginActivity)

    fun injectPhotoDetailActivity(activity: PhotoDetailActivity)

    fun injectSplashActivity(activity: SplashActivity)

    fun injectMfaActivity(activity: MFAActivity)

    fun injectMainActivity(activity: MainActivity)

    fun injectChatMembersActivity(activity: ChatMembersActivity)

    fun injectCompanySelectActivity(activity: CompanySelectActivity)

    fun injectChatDocumentsActivity(activity: ChatDocumentsActivity)

    fun injectDocumentDetailActivity(activity: DocumentDetailActivity)

    fun injectMemberDetailActivity(activity: MemberDetailActivity)

    fun injectUserListActivity(activity: UserListActivity)

    fun injectChatAcceptMembersMainActivity(activity: ChatAcceptMembersMainActivity)

    fun injectDocumentViewerActivity(activity: DocumentViewerActivity)

    fun injectChatDetailActivity(activity: ChatDetailActivity)

    fun injectPasscodeLockActivity(activity: PasscodeLockActivity)
}

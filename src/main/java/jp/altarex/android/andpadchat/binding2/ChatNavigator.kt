/*
 * Wraps one AppCompatActivity and turns UI requests into screen changes: each open method builds
 * an Intent through the target activity's createIntent factory and starts it from that activity.
 * The two dialog methods report the user's answer back through a listener or a callback.
 * ChatSearchResultActivity serves three kinds of search, so the client, order-flow and project
 * methods each fill only their own fields and pass null for the rest. Only the activity is held;
 * nothing else is stored between calls.
 */
package jp.altarex.android.andpadchat.binding2

import android.app.AlertDialog
import android.content.DialogInterface
import androidx.appcompat.app.AppCompatActivity
import jp.altarex.android.andpadchat.R
import jp.altarex.android.andpadchat.chat.ui.ChatDetailFragment
import jp.altarex.android.andpadchat.libs.chat.OrderStatus
import jp.altarex.android.andpadchat.libs.chat.TargetKind
import jp.altarex.android.andpadchat.libs.utils.UiUtils
import jp.altarex.android.andpadchat.ui.activities.chat.ChatDetailActivity
import jp.altarex.android.andpadchat.ui.activities.chat.search.chat.ChatSearchActivity
import jp.altarex.android.andpadchat.ui.activities.chat.search.chat.ChatSearchCompanyActivity
import jp.altarex.android.andpadchat.ui.activities.chat.search.chat.ChatSearchProjectActivity
import jp.altarex.android.andpadchat.ui.activities.chat.search.chat.ChatSearchResultActivity
import jp.altarex.android.andpadchat.ui.activities.chat.search.chat.ChatSearchWorkFlowActivity
import jp.altarex.android.andpadchat.ui.activities.chat.search.message.ChatMessageSearchDetailActivity
import jp.altarex.android.andpadchat.ui.activities.photo.PhotoDetailActivity
import jp.altarex.android.andpadchat.viewmodel.ProjectViewModel

/**
 * Provides functionalities simply changes just UI of the screen(s).
 */
class ChatNavigator(val activity: AppCompatActivity) {

    fun showActionChoice(actions: Array<String>, listener: ActionChoiceListener?) {
        // The which value from the dialog is passed on unchanged; with a null listener the tap is
        // ignored.
        UiUtils.showActionDialog(activity, actions, "", DialogInterface.OnClickListener { _, which ->
            listener?.onChoice(which)
        })
    }

    fun openChatDetail(chatId: Long, token: String, isFirstEnter: Boolean, title: String) {
        activity.startActivity(ChatDetailActivity.createIntent(activity, chatId, token, isFirstEnter, title))
    }

    fun openChatSearch() {
        activity.startActivity(ChatSearchActivity.createIntent(activity))
    }

    fun openCompanySearch() {
        activity.startActivity(ChatSearchCompanyActivity.createIntent(activity))
    }

    /**
     * Here the caller chooses searchChatType, while the order-flow and project searches fix it to
     * ORDER_WORK_FLOW or PROJECT.
     */
    fun openClientSearchResult(clientId: Long, clientName: String, searchChatType: TargetKind) {
        activity.startActivity(
            ChatSearchResultActivity.createIntent(
                activity,
                searchChatType = searchChatType,
                clientId = clientId,
                clientName = clientName,
                workFlowType = null,
                projectName = null,
                projectId = null
            )
        )
    }

    fun openOrderFlowResult(flowType: OrderStatus) {
        activity.startActivity(
            ChatSearchResultActivity.createIntent(
                activity = activity,
                searchChatType = TargetKind.ORDER_WORK_FLOW,
                clientId = null,
                clientName = null,
                workFlowType = flowType,
                projectName = null,
                projectId = null
            )
        )
    }

    fun openWorkFlowSearch() {
        activity.startActivity(ChatSearchWorkFlowActivity.createIntent(activity))
    }

    fun openPhotoDetail(token: String?, entryMessageId: Long?) {
        // Started for a result under ChatDetailFragment.requestPhotoDetail, so the reply comes
        // back to this activity's onActivityResult and can be recognised by that request code.
        activity.startActivityForResult(
            PhotoDetailActivity.createMessageIntent(activity, token, entryMessageId),
            ChatDetailFragment.requestPhotoDetail
        )
    }

    fun openMessageSearch(token: String?, chatName: String?, companyName: String?, messageIds: Array<String>) {
        activity.startActivity(ChatMessageSearchDetailActivity.createIntent(activity, token, chatName, companyName, messageIds))
    }

    fun openProjectSearch() {
        activity.startActivity(ChatSearchProjectActivity.createIntent(activity))
    }

    /**
     * The project's title and id are the only project data sent to the result screen.
     */
    fun openProjectResult(project: ProjectViewModel) {
        activity.startActivity(
            ChatSearchResultActivity.createIntent(
                activity,
                searchChatType = TargetKind.PROJECT,
                clientId = null,
                clientName = null,
                workFlowType = null,
                projectName = project.title,
                projectId = project.id
            )
        )
    }

    fun confirmExitGroup(onExitConfirmed: () -> Unit) {
        // onExitConfirmed runs only on the positive button; cancel has no listener, so it just
        // closes the dialog.
        AlertDialog.Builder(activity)
            .setTitle(activity.getString(R.string.exit_group_chat_title))
            .setMessage(activity.getString(R.string.exit_group_chat_description))
            .setPositiveButton(activity.getString(R.string.exit)) { _, _ -> onExitConfirmed()  }
            .setNegativeButton(activity.getString(R.string.cancel), null)
            .show()
    }

    /**
     * Callback for showActionChoice, receiving the dialog's which value.
     */
    interface ActionChoiceListener {

        fun onChoice(which: Int)
    }
}

/*
 * Runs a chat settings screen whose state lives in a ChatSettingViewModel that calls back into
 * this fragment through ChatSettingListener. newInstance stores the chat id and chat as arguments.
 * onCreate copies them into the view model after the presenter injection call, and onCreateView
 * then binds the layout and loads the chat detail. Each callback turns a view-model event into UI:
 * a member picker whose result goes back to addMembers, a rename dialog, a leave-chat
 * confirmation, or a deep link into another app with an install prompt as fallback. A successful
 * rename sets a flag that makes onDestroy post a delayed ChatNameChangedEvent, and the view model
 * is disposed on detach.
 */
package jp.altarex.android.andpadchat.chatsettings

import android.app.Activity
import android.content.Intent
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import jp.altarex.android.andpadchat.AltarexChatApplication
import jp.altarex.android.andpadchat.AppConstants
import jp.altarex.android.andpadchat.R
import jp.altarex.android.andpadchat.binding.FragmentChatSettingBinding
import jp.altarex.android.andpadchat.libs.chat.AppKind
import jp.altarex.android.andpadchat.libs.event.ChatNameChangedEvent
import jp.altarex.android.andpadchat.models.ChatRoom
import jp.altarex.android.andpadchat.models.Member
import jp.altarex.android.andpadchat.models.PagedResponse
import jp.altarex.android.andpadchat.fragment.BaseFragment
import jp.altarex.android.andpadchat.editdialog.EditTextDialogFragment
import jp.altarex.android.andpadchat.ui.activities.BaseActivity
import jp.altarex.android.andpadchat.ui.activities.MainActivity
import jp.altarex.android.andpadchat.ui.activities.chat.MemberSelectActivity
import jp.altarex.android.andpadchat.ui.activities.chat.setting.ChatSettingActivity
import jp.altarex.android.andpadchat.viewmodel.ChatSettingViewModel
import org.greenrobot.eventbus.EventBus

class ChatSettingFragment : BaseFragment(), ChatSettingViewModel.ChatSettingListener {

    private lateinit var binding: FragmentChatSettingBinding
    /**
     * Only onNameChanged sets this, and nothing resets it, so after one named rename every later
     * onDestroy announces the current name.
     */
    private var hasChatName: Boolean = false

    private fun openMainActivity() {
        startActivity(Intent(activity, MainActivity::class.java))
    }

    /**
     * It must be assigned before onCreate calls setToken, because reading an unassigned lateinit
     * property throws.
     */
    internal lateinit var viewModel: ChatSettingViewModel

    private fun setChat(chat: ChatRoom?) {
        viewModel.chat = chat
    }

    private fun setToken(token: String?) {
        viewModel.chatId = token
    }

    /**
     * The same request code is checked in onActivityResult, so only results from this picker
     * launch are read there. The picker opens in ADD mode for the current chat id.
     */
    private fun openMemberSelect() {
        startActivityForResult(
            MemberSelectActivity.createIntent(
                activity ?: throw IllegalStateException("activity is null"),
                token, MemberSelectActivity.SelectMode.ADD, null, null),
            ChatSettingActivity.getRequestCode()
        )
    }

    /**
     * Both getters read through to the view model on each access, so they always show its current
     * values.
     */
    private val chat: ChatRoom?
        get() = viewModel.chat
    private val token: String?
        get() = viewModel.chatId

    /**
     * The fragment is removed and the host finished before MainActivity is started.
     */
    override fun onMemberDeleted() {
        fragmentManager?.beginTransaction()?.apply {
                remove(this@ChatSettingFragment)
                commit()
            }
        activity?.finish()
        openMainActivity()
    }

    override fun onDetailOpened() {
        openMemberSelect()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled picker, or a result for any other request code, is ignored, and a null
        // intent skips the block too.
        if (resultCode == Activity.RESULT_OK && requestCode == ChatSettingActivity.getRequestCode()) {
            data?.let {
                // A result intent without this extra throws at the non-null assertion.
                val result = data.getSerializableExtra(MemberSelectActivity.KEY_SELECT_MEMBER)!!
                // If the extra is not an ArrayList, the cast throws a ClassCastException.
                @Suppress("UNCHECKED_CAST")
                val members: ArrayList<Member> = result as ArrayList<Member>
                viewModel.addMembers(members)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        presenter?.injectChatSettingFragment(this)
        // These keys must match the ones written in newInstance.
        setToken(arguments?.getString("token"))
        setChat(arguments?.getSerializable("chat") as? ChatRoom)
        // The listener is attached before onCreateView starts loadChatDetail, so callbacks fired
        // by that load reach this fragment.
        viewModel.listener = this
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentChatSettingBinding.inflate(inflater)
        // The view model is bound before loading starts, so the layout sees data as it arrives.
        binding.setViewModel(viewModel)
        viewModel.loadChatDetail()
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        // The name is read now, so the delayed event carries the value the chat has at destroy
        // time, whatever happens later.
        val mChatName = chat?.name
        // Announce the renamed chat shortly after leaving the settings screen
        if (mChatName != null && hasChatName) {
            Handler().postDelayed({ EventBus.getDefault().post(ChatNameChangedEvent(mChatName)) }, 500)
        }
    }

    override fun onDetach() {
        super.onDetach()
        // Disposal follows detach rather than view destruction.
        viewModel.dispose()
    }

    override fun onMembersAdded(list: PagedResponse<Member>) {
        var message = ""
        // Members named A and B give the names on separate lines, "A\nB\n", and the fixed suffix
        // follows. A null list throws here.
        message += list.list!!.map { it.name }.joinToString(
            "\n",
            postfix = "\n"
        ) + "を追加しました。"
        activity?.let {
            with(AlertDialog.Builder(it)) {
                setTitle("チャットメンバー追加")
                setMessage(message)
                setPositiveButton("はい") { _, _ -> }
                show()
            }
        }
    }

    override fun onFriendChat() {
        val changeTextDialogFragment =
            EditTextDialogFragment.Factory.newInstance(
                EditTextDialogFragment.EditTextType.CHATNAME,
                chat?.name
            )
        changeTextDialogFragment.setListener(object : EditTextDialogFragment.Listener {
            override fun onConfirm(text: String) {
                // The name is set on the view model before changeChatName is called with the same
                // text. Cancelling leaves both untouched.
                viewModel.setChatName(text)
                viewModel.changeChatName(text)
            }

            override fun onCancel() { }
        })
        changeTextDialogFragment.show(parentFragmentManager, "ChangeTextDialogFragment")
    }

    override fun onMemberList() {
        // If there is no current user, no dialog appears and nothing is deleted.
        val user = AltarexChatApplication.requireInstance().user ?: return
        val userId = user.id
        activity?.let {
            AlertDialog.Builder(it).apply {
                setTitle(getString(R.string.exit_group_chat_title))
                setMessage(getString(R.string.exit_group_chat_description))
                setPositiveButton(getString(R.string.exit)) { _, _ ->
                    viewModel.deleteMember(userId)
                }
                setNegativeButton(getString(R.string.cancel), null)
                show()
            }

        }
    }

    override fun onRefresh() {
        // The chat must be non-null here, or this throws, and its orderId becomes the path of the
        // custom-scheme URI.
        val orderId = chat!!.orderId

        val intent = Intent(android.content.Intent.ACTION_VIEW, Uri.parse("altarex://orders/$orderId"))
        val activities: List<ResolveInfo>? = activity?.packageManager?.queryIntentActivities(intent, 0)
        // The link counts as openable when at least one activity resolves it. A detached fragment
        // yields null and takes the fallback branch, which then shows nothing because activity is
        // also null.
        val isIntentSafe = activities != null && activities.isNotEmpty()
        if (isIntentSafe) {
            startActivity(intent)
        } else {
            var message = ""
            var title = ""
            when (AppConstants.flavor) {
                AppKind.ANDPADCHAT -> {
                    message = "ANDPAD本体アプリがインストールされていません。"
                    title = "ANDPADをインストールしますか？"
                }
                AppKind.NEKOCHAT -> {
                    message = "nekonote本体アプリがインストールされていません。"
                    title = "nekonoteをインストールしますか？"
                }
                else -> {}
            }
            activity?.let {
                AlertDialog.Builder(it).apply {
                    setTitle(message)
                    setMessage(title)
                    setPositiveButton("はい") { _, _ ->
                        val baseActivity: BaseActivity = this@ChatSettingFragment.activity as BaseActivity
                        val context = this@ChatSettingFragment.context ?: return@setPositiveButton
                        baseActivity.openPlayStore(context, "jp.altarex.android")
                    }
                    setNegativeButton("いいえ") { _, _ -> }
                    show()
                }

            }
        }
    }

    override fun onNameChanged() {
        // The flag is set only when both the chat and its name are non-null.
        chat.let {
            it?.name?.let { hasChatName = true }
        }
        (activity as? ChatSettingActivity)?.getToolbar()?.title = chat?.name
        activity?.let {
            with(AlertDialog.Builder(it)) {
                setTitle("チャット名を更新しました")
                setPositiveButton("OK", null)
                // Because the dialog is not cancelable, only the OK button dismisses it.
                setCancelable(false)
                show()
            }
        }
    }

    companion object {
        /**
         * A non-null id is required here, even though the view model field it feeds accepts null.
         */
        fun newInstance(token: String, chat: ChatRoom?): ChatSettingFragment {
            val fragment = ChatSettingFragment()
            val arguments = Bundle()
            arguments.putString("token", token)
            arguments.putSerializable("chat", chat)
            fragment.arguments = arguments
            return fragment
        }
    }
}

/*
 * Runs one chat room screen: a message list fed by ChatViewModel's observable messages, and a
 * composer whose draft text, recipients and notify or confirm mode live in a MessageViewModel2
 * (sendViewModel). onCreate injects viewModel and then builds sendViewModel from its
 * messageContext, repository and compositeDisposable, so injection must come first; onCreateView
 * then binds both models, reads arguments, wires the views and starts loading. Files, photos and
 * camera shots come back through onActivityResult or the ImagePickerFragment callbacks and are
 * handed to viewModel's send methods together with sendViewModel. Taps and long taps on message
 * cells arrive as EventBus events, which are received only between onStart and onStop. The nested
 * adapters turn ObservableList change callbacks into RecyclerView notifications.
 */
package jp.altarex.android.andpadchat.chat.ui

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.databinding.ObservableList
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.example.rakugaki.RakugakiActivity
import com.google.firebase.crashlytics.FirebaseCrashlytics

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import java.io.File
import java.io.FileOutputStream
import java.io.IOException

import javax.inject.Inject

import jp.altarex.android.andpadchat.AltarexChatApplication
import jp.altarex.android.andpadchat.R
import jp.altarex.android.andpadchat.binding.AvatarBinding
import jp.altarex.android.andpadchat.binding.ChatFragmentBinding
import jp.altarex.android.andpadchat.binding.ChatInfoBinding
import jp.altarex.android.andpadchat.binding.ChatRoomBinding
import jp.altarex.android.andpadchat.binding.ItemMenuBinding
import jp.altarex.android.andpadchat.binding.LinearTextBinding
import jp.altarex.android.andpadchat.binding.PlainActivityBinding
import jp.altarex.android.andpadchat.binding.UserIconItemBinding
import jp.altarex.android.andpadchat.adapters.MessagePhotoAdapter
import jp.altarex.android.andpadchat.fragment.ImagePickerFragment
import jp.altarex.android.andpadchat.fragment.showCameraWithPermissionCheck
import jp.altarex.android.andpadchat.libs.chat.Answer
import jp.altarex.android.andpadchat.libs.chat.MessageSection
import jp.altarex.android.andpadchat.libs.chat.MessageSource
import jp.altarex.android.andpadchat.libs.enummap.CameraImageFiles
import jp.altarex.android.andpadchat.libs.enummap.ShareHelper
import jp.altarex.android.andpadchat.libs.enummap.UriUtils
import jp.altarex.android.andpadchat.libs.event.ReloadEvent
import jp.altarex.android.andpadchat.libs.event.MessageLongTapEvent
import jp.altarex.android.andpadchat.libs.event.MessageTapEvent
import jp.altarex.android.andpadchat.libs.event.ChatNameChangedEvent
import jp.altarex.android.andpadchat.libs.listener.EndlessScrollListener
import jp.altarex.android.andpadchat.models.ChatMessage
import jp.altarex.android.andpadchat.models.Member
import jp.altarex.android.andpadchat.models.Message
import jp.altarex.android.andpadchat.services.firebase.AnalyticsTracker
import jp.altarex.android.andpadchat.services.firebase.AnalyticsTracker.ItemType.*
import jp.altarex.android.andpadchat.services.firebase.AnalyticsTracker.AnalyticsEvent.SELECT_CONTENT
import jp.altarex.android.andpadchat.services.firebase.AnalyticsTracker.ContentType.CHAT_DETAIL
import jp.altarex.android.andpadchat.ui.activities.BaseActivity
import jp.altarex.android.andpadchat.ui.activities.chat.ChatDetailActivity
import jp.altarex.android.andpadchat.ui.activities.chat.MemberSelectActivity
import jp.altarex.android.andpadchat.ui.activities.chat.accept.ChatAcceptMembersMainActivity
import jp.altarex.android.andpadchat.ui.activities.photo.PhotoDetailActivity
import jp.altarex.android.andpadchat.ui.activities.report.AddReportActivity
import jp.altarex.android.andpadchat.ui.activities.user.MemberDetailActivity
import jp.altarex.android.andpadchat.ui.activities.user.UserListActivity
import jp.altarex.android.andpadchat.ui.views.MessageActionDialog
import jp.altarex.android.andpadchat.ui.views.customview.BaseListAdapter
import jp.altarex.android.andpadchat.ui.views.customview.BindingViewHolder
import jp.altarex.android.andpadchat.viewmodel.ChatViewModel
import jp.altarex.android.andpadchat.viewmodel.ChatDocumentItemViewModel
import jp.altarex.android.andpadchat.viewmodel.ChatItemViewModel
import jp.altarex.android.andpadchat.viewmodel.MessageViewModel2
import timber.log.Timber

/**
 * Extends ImagePickerFragment and sets itself as its callback in onCreate, so camera captures,
 * picked photos and library selections come back through the overrides below.
 */
class ChatDetailFragment : ImagePickerFragment(), ImagePickerFragment.Callback2 {

    /**
     * Assigned first thing in onCreateView; onDestroyView checks isInitialized before touching it.
     */
    lateinit var binding: ChatFragmentBinding

    /**
     * Set in setupViews and dropped to null in onDestroyView.
     */
    private var messageAdapter: MessageAdapter? = null

    /**
     * Shows the recipients held in sendViewModel.members as a horizontal strip of avatars above
     * the composer.
     */
    private var notifyAdapter: MessageAdapter.NotifyUserAdapter? = null

    /**
     * Must be injected before onCreate builds sendViewModel from it.
     */
    @Inject
    lateinit var viewModel: ChatViewModel

    /**
     * Composer state: draft body, room id, sender id, recipients, toAll and requestAcceptance. It
     * shares viewModel's repository and disposable container.
     */
    lateinit var sendViewModel: MessageViewModel2

    /**
     * Needs readArguments to have run first, because the stored draft is looked up by
     * viewModel.roomId further down.
     */
    private fun setupViews() {
        binding.setLifecycleOwner(viewLifecycleOwner)
        // Set before the context check below, so it is in place even when the rest of the setup is
        // skipped.
        viewModel.readyCallback = object : ChatViewModel.ReadyCallback {
            override fun onReady() {
                (activity as ChatDetailActivity).setChatTitle(viewModel.chatDetail?.name)
                // Live messages are keyed by the room's id, which a link's token alone leaves at 0
                // until the detail has loaded.
                viewModel.observeAuthentication()
            }
        }
        // Without a context the adapters, scroll listeners, message listener and draft restore are
        // all skipped.
        val context: Context = context ?: return
        notifyAdapter = MessageAdapter.NotifyUserAdapter(context, sendViewModel.members, true)
        binding.memberList.adapter = notifyAdapter
        binding.memberList.layoutManager = LinearLayoutManager(context).apply {
            orientation = LinearLayoutManager.HORIZONTAL
        }
        // Screen metrics come from the context's display on API 30 and later and from the
        // activity's window manager before that.
        val metrics = DisplayMetrics()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            context.display?.getRealMetrics(metrics)
        } else {
            requireActivity().windowManager.defaultDisplay.getMetrics(metrics)
        }
        // Width in density-independent pixels, e.g. 1080 px at density 3.0 gives 360. It goes to
        // MessageAdapter as photoColumns, which passes it unchanged to each MessagePhotoAdapter.
        val smallest = (metrics.widthPixels / metrics.density).toInt()
        messageAdapter = MessageAdapter(context, viewModel.messages, smallest)
        binding.messageList.adapter = messageAdapter
        // Messages are kept oldest first; the list stacks from its end, so the newest message sits
        // at the bottom and scrolling to the top reaches older messages.
        val layoutManager = LinearLayoutManager(context).apply {
            stackFromEnd = true
        }
        binding.messageList.layoutManager = layoutManager
        binding.messageList.addOnScrollListener(object : EndlessScrollListener(layoutManager) {
            // Reaching the newest end of the list loads nothing.
            override fun onLoadMore() {}
            // Older pages are fetched when the list reaches its top, the oldest end.
            override fun onScrolledToTop() {
                viewModel.loadOlderMessagesIfNeeded()
            }
        })
        // Reports whether the list has come to rest away from the newest message.
        binding.messageList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // canScrollVertically(1) is true while content remains below, so setEditMode gets
                // true when the list stops short of the bottom and false when it stops at the
                // newest message.
                val bottom = recyclerView.canScrollVertically(1)
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    viewModel.setEditMode(bottom)
                }
            }
        })
        // The view model calls back here when a message is inserted or changed or when sign-in
        // fails.
        viewModel.listener = object : ChatViewModel.MessageListener {
            // A failed sign-in closes the whole screen instead of refreshing it.
            override fun onAuthenticationFailed() {
                activity?.finish()
            }

            // The list is re-sorted, and the scroll to the reported position is posted on the main
            // looper 500 ms later rather than done at once as in onItemInserted.
            override fun onItemChanged(position: Int) {
                viewModel.sortMessages()
                Handler(Looper.getMainLooper()).postDelayed({
                    binding.messageList.layoutManager?.scrollToPosition(position)
                }, 500)
            }

            // The list is re-sorted, then scrolled straight to the position the view model
            // reported.
            override fun onItemInserted(position: Int) {
                viewModel.sortMessages()
                binding.messageList.layoutManager?.scrollToPosition(position)
            }
        }
        // Restores any draft saved for this room and the signed-in user; with no user both the
        // lookup id and objectUserId are null.
        val user = AltarexChatApplication.instance.user
        val message = ChatMessage.getUserMessage(viewModel.roomId, user?.id)
        sendViewModel.body = message?.body
        sendViewModel.objectUserId = user?.id
        // Tapping the empty-list text logs the message-bar analytics event and asks the view model
        // to re-announce its list.
        binding.emptyText.setOnClickListener {
            AnalyticsTracker.logEvent(
                SELECT_CONTENT,
                CHAT_DETAIL,
                SELECT_MESSAGE_BAR
            )
            viewModel.notifyListUpdated()
        }
    }

    /**
     * Called once from onCreateView after the chat detail load has been started.
     */
    private fun refreshMessages() {
        viewModel.reloadMessages()
    }

    // Copies the content behind the uri into the cache directory so that it can be sent as a file.
    private fun copyUriToCache(uri: Uri): File? {
        // The file name comes from the provider's "_display_name" column. A null cursor ends the
        // whole function with null, and a detached fragment leaves the name empty.
        var name = context?.let {
            val returnCursor = it.contentResolver.query(uri, null, null, null, null) ?: return null
            val index = returnCursor.getColumnIndex("_display_name")
            returnCursor.moveToFirst()
            val displayName: String = returnCursor.getString(index)
            returnCursor.close()
            displayName
        } ?: ""

        // Falls back to the last path segment. With a colon only the part after the first colon is
        // kept, e.g. "primary:a.pdf" gives "a.pdf" and "x:y:z" gives "y"; without a colon the
        // whole segment is used.
        if (name.isEmpty()) {
            uri.lastPathSegment?.let {
                name = it.split(":").run {
                    if (size <= 1) it else get(1)
                }
            }
        }

        // Copies go to the "ALTAREX CHAT" folder inside the activity's cache directory.
        val cacheDirPath = activity?.cacheDir?.absolutePath ?: return null
        val filePath = cacheDirPath + "/" + "ALTAREX CHAT" + "/"
        var copyFile: File? = null
        try {
            // An empty name makes this the folder itself, whose canonical path lacks the trailing
            // separator, so the check below returns null.
            copyFile = File(filePath + name)
            val baseDir = File(filePath).canonicalFile
            // Rejects names that resolve outside the cache subdirectory after canonicalisation, so
            // a display name containing ".." or separators cannot make the copy land elsewhere.
            // The trailing separator keeps a sibling like "ALTAREX CHAT2" from passing the prefix
            // test.
            if (!copyFile.canonicalPath.startsWith(baseDir.path + File.separator)) return null
            // mkdir creates only the last level and its result is ignored; the cache directory
            // itself is expected to exist already.
            copyFile.parentFile.mkdir()
            val out = FileOutputStream(copyFile)
            val input = activity?.contentResolver?.openInputStream(uri) ?: return null
            // Copies in 40 KiB chunks (40960 bytes) until read returns -1 at end of stream.
            val buffer = ByteArray(40 * 1024)
            var read = input.read(buffer)
            while (read != -1) {
                out.write(buffer, 0, read)
                read = input.read(buffer)
            }
            out.flush()
            out.close()
            input.close()
            return copyFile
        } catch (e: IOException) {
        }
        return null
    }

    /**
     * Fallback picker used when no app handles ACTION_OPEN_DOCUMENT; its result returns under the
     * same requestFilePick code.
     */
    private fun openFilePicker() {
        val intent = Intent(Intent.ACTION_GET_CONTENT).apply {
            type = "*/*"
            addCategory(Intent.CATEGORY_OPENABLE)
            putExtra(Intent.EXTRA_LOCAL_ONLY, true)
            putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
        }
        try {
            startActivityForResult(intent, requestFilePick)
        } catch (e: ActivityNotFoundException) {
            // When no file browser exists at all, the user sees a toast and the exception is
            // recorded in Crashlytics.
            Toast.makeText(requireActivity(), R.string.file_browser_not_found, Toast.LENGTH_LONG)
                .show()
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }

    /**
     * Wraps a single file in a list so both paths reach sendDocumentMessage in the same form.
     */
    private fun sendFile(file: File) {
        val files: MutableList<File> = ArrayList()
        files.add(file)
        viewModel.sendDocumentMessage(sendViewModel, files)
    }

    private fun sendFiles(files: List<File>) {
        viewModel.sendDocumentMessage(sendViewModel, files)
    }

    /**
     * A token sets the room id on both view models; when none is given both keep their values. A
     * missing chat id reads as 0 through getLong. orderIdKey is not read here; the order id is
     * taken from ChatDetailActivity's chat instead.
     */
    private fun readArguments() {
        arguments?.getString(chatTokenKey)?.let { viewModel.roomId = it; sendViewModel.chatRoomId = it }
        arguments?.let { viewModel.chatId = it.getLong(chatIdKey) }
    }

    /**
     * Notify and confirm recipients cannot be combined; the message tells the user to clear all
     * selected members before switching modes.
     */
    private fun showNotifyConflictDialog() {
        AlertDialog.Builder(requireContext(), R.style.DialogTheme).apply {
            setMessage("お知らせと確認設定は同時に利用することはできません。変更したい場合はメンバー選択をすべて解除してください。")
            setPositiveButton("OK") { _, _ -> }
        }.show()
    }

    /**
     * Shown by every composer action while a send is still in progress.
     */
    private fun showSendingDialog() {
        AlertDialog.Builder(requireContext(), R.style.DialogTheme).apply {
            setTitle("データを送信中")
            setMessage("完了するまで少々お待ちください。")
            setPositiveButton("OK") { _, _ -> }
        }.show()
    }

    /**
     * Passes the current recipients and the toAll flag so the picker opens with them preselected.
     */
    private fun openMemberSelect() {
        activity?.let {
            val intent = MemberSelectActivity.createIntent(
                    it,
                    viewModel.roomId,
                    MemberSelectActivity.SelectMode.SELECT,
                    sendViewModel.getNotifyUsers(),
                    sendViewModel.toAll
            )
            // Started from the host activity, not the fragment, so the result arrives at the
            // activity under requestSelectMembers and reaches this fragment's branch only if the
            // activity hands it on.
            it.startActivityForResult(intent, requestSelectMembers)
        }
    }

    // Highlights the icon of the active send mode (confirm or notify) while recipients are selected.
    private fun updateSendIcons() {
        // Only one button is updated per call, so the button for the inactive mode keeps whatever
        // tint it had before. For example, requestAcceptance true with recipients selected tints
        // sendButton in the theme colour and leaves emojiButton as it was.
        if (sendViewModel.requestAcceptance) {
            if (sendViewModel.isNotifying()) {
                binding.sendButton.setColorFilter(ContextCompat.getColor(requireContext(), R.color.theme))
            } else {
                binding.sendButton.clearColorFilter()
            }
        } else {
            if (sendViewModel.isNotifying()) {
                binding.emojiButton.setColorFilter(ContextCompat.getColor(requireContext(), R.color.theme))
            } else {
                binding.emojiButton.clearColorFilter()
            }
        }
    }

    /**
     * Mirrors viewModel.sending; every click handler below checks it first.
     */
    val isSendBusy: Boolean
        get() = viewModel.sending

    /**
     * The fragment is bound to the layout as its topic variable, which lets layout expressions
     * call these click handlers with the clicked View.
     */
    fun onAddDocumentClick(view: View) {
        if (isSendBusy) {
            showSendingDialog()
            return
        }
        AnalyticsTracker.logEvent(
            SELECT_CONTENT,
            CHAT_DETAIL,
            SELECT_ADD_DOCUMENT
        )
        openLocalStorageWithPermissionCheck()
    }

    /**
     * Chat type, room id and order id may each be null when the detail has not loaded or the host
     * is not a ChatDetailActivity.
     */
    fun onMemberSettingClick(view: View) {
        if (isSendBusy) {
            showSendingDialog()
            return
        }
        showSelectFolderDialog(
                viewModel.chatDetail?.chatType?.isGroupChat,
                viewModel.roomId,
                (activity as? ChatDetailActivity)?.chat?.orderId
        )
    }

    /**
     * Sends the draft, then recomputes the button tints from sendViewModel's state.
     */
    fun onSendOptionClick(view: View) {
        if (isSendBusy) {
            showSendingDialog()
            return
        }
        viewModel.sendTextMessage(sendViewModel)
        updateSendIcons()
    }

    /**
     * Switches the composer to notify mode. If recipients are already chosen in confirm mode
     * (isNotifying true, requestAcceptance true), the conflict dialog is shown and nothing
     * changes.
     */
    fun onAddNotifyClick(view: View) {
        if (isSendBusy) {
            showSendingDialog()
            return
        }
        if (sendViewModel.isNotifying() && sendViewModel.requestAcceptance) {
            showNotifyConflictDialog()
            return
        }
        AnalyticsTracker.logEvent(
            SELECT_CONTENT,
            CHAT_DETAIL,
            SELECT_ADD_NOTIFY_MESSAGE
        )
        sendViewModel.requestAcceptance = false
        openMemberSelect()
    }

    /**
     * Mirror of onAddNotifyClick for confirm mode: it is refused while recipients are chosen in
     * notify mode, and otherwise sets requestAcceptance to true before opening the picker.
     */
    fun onAddMemberClick(view: View) {
        if (isSendBusy) {
            showSendingDialog()
            return
        }
        if (sendViewModel.isNotifying() && !sendViewModel.requestAcceptance) {
            showNotifyConflictDialog()
            return
        }
        AnalyticsTracker.logEvent(
            SELECT_CONTENT,
            CHAT_DETAIL,
            SELECT_ADD_CONFIRM_MESSAGE
        )
        sendViewModel.requestAcceptance = true
        openMemberSelect()
    }

    fun onAddReportClick(view: View) {
        if (isSendBusy) {
            showSendingDialog()
            return
        }
        val context = context ?: return
        // Without an order id from a ChatDetailActivity host, nothing happens, and no analytics
        // event is logged either.
        val orderId = (activity as? ChatDetailActivity)?.chat?.orderId ?: return
        val intent = AddReportActivity.createIntent(
            context, viewModel.roomId, viewModel.chatDetail?.chatType, orderId
        )
        AnalyticsTracker.logEvent(
            SELECT_CONTENT,
            CHAT_DETAIL,
            SELECT_ADD_REPORT_MESSAGE
        )
        startActivity(intent)
    }

    /**
     * Preferred picker, allowing several local files at once; when no app handles it, the error is
     * logged and openFilePicker is tried instead.
     */
    fun openDocumentPicker() {
        val intent = Intent(Intent.ACTION_OPEN_DOCUMENT)
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
        intent.type = "*/*"
        intent.addCategory(Intent.CATEGORY_OPENABLE)
        intent.putExtra(Intent.EXTRA_LOCAL_ONLY, true)
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        try {
            startActivityForResult(intent, requestFilePick)
        } catch (e: ActivityNotFoundException) {
            Timber.e(e)
            openFilePicker()
        }
    }

    /**
     * The captured photo opens in RakugakiActivity as a non-editable preview whose done button
     * reads "send"; its result comes back under RakugakiActivity.requestCode.
     */
    override fun onCameraImageCaptured(uri: Uri) {
        val activity = activity ?: return
        RakugakiActivity.builder().apply {
            setImageUri(uri.toString())
            setDoneButtonText(getString(R.string.send))
            setEditable(false)
        }.start(activity, RakugakiActivity.requestCode)
    }

    override fun onPhotosPicked(uriList: List<Uri>) {
        viewModel.sendImages(sendViewModel, uriList, requireContext())
    }

    /**
     * Only the photo ids are sent; the URL list is not used.
     */
    override fun onLibraryPhotosSelected(
        photoIdList: List<Long>,
        photoUrlList: List<String>
    ) {
        viewModel.sendPhotoMessage(sendViewModel, photoIdList)
    }

    /**
     * Every result, whatever its request code or outcome, first marks the passcode as verified on
     * a BaseActivity host.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        (activity as? BaseActivity)?.markPasscodeVerified()
        super.onActivityResult(requestCode, resultCode, data)
        val context = activity ?: return
        when (requestCode) {
            // keyCompleted true means the user accepted the photo, so it is saved and sent; false
            // reopens the camera for another shot.
            RakugakiActivity.requestCode -> {
                if (resultCode != Activity.RESULT_OK) return
                if (data == null) return
                val isPhoto = data.getBooleanExtra(RakugakiActivity.keyCompleted, false)
                if (isPhoto) {
                    val uri = UriUtils.parseUri(data.getStringExtra(RakugakiActivity.keyImagePath))
                    val attached = CameraImageFiles.saveFromFileUri(uri, null, true)
                    // Nothing is sent when saving the edited image returns null.
                    if (attached != null) {
                        viewModel.sendImages(sendViewModel, listOf(attached), requireContext())
                    }
                } else {
                    showCameraWithPermissionCheck()
                }
            }
            // A single pick arrives in data.data and a multiple pick in clipData. Each uri is used
            // through a real file path when one resolves, otherwise through a cache copy.
            requestFilePick -> {
                if (resultCode != Activity.RESULT_OK) return
                val uri = data?.data
                if (uri != null) {
                    val absPath = UriUtils.getPath(context, uri)
                    // For a single pick, a failed copy ends the branch without sending.
                    val file = (if (absPath != null) File(absPath) else copyUriToCache(uri)) ?: return
                    sendFile(file)
                } else {
                    // With no clipData the count is 0. Uris that cannot be resolved or copied are
                    // skipped, and sendFiles is still called even if the list ends up empty.
                    val count = data?.clipData?.itemCount ?: 0
                    val files: MutableList<File> = ArrayList()
                    for (i in 0 until count) {
                        val currentUri = data?.clipData?.getItemAt(i)?.uri
                        if (currentUri != null) {
                            val absPath = UriUtils.getPath(context, currentUri)
                            if (absPath != null) {
                                files.add(File(absPath))
                            } else {
                                copyUriToCache(currentUri)?.let { files.add(it) }
                            }
                        }
                    }
                    sendFiles(files)
                }
            }
            // A missing member extra leaves an empty list, which is handed to setNotifyUsers as
            // the new selection; toAll changes only when result data is present.
            requestSelectMembers -> {
                if (resultCode != Activity.RESULT_OK) return
                var selectedMembers: List<Member> = ArrayList()
                data?.let {
                    val extra = it.getSerializableExtra(MemberSelectActivity.KEY_SELECT_MEMBER)
                    if (extra != null) {
                        // Unchecked cast: the picker is expected to put a serializable
                        // List<Member> under KEY_SELECT_MEMBER.
                        selectedMembers = extra as List<Member>
                    }
                }
                if (data != null) {
                    val isToAll = data.getBooleanExtra(MemberSelectActivity.KEY_ALL_SELECT, false)
                    sendViewModel.toAll = isToAll
                }
                sendViewModel.setNotifyUsers(selectedMembers)
                updateSendIcons()
            }
            // The edited image path is turned into a file uri and saved, then sent together with
            // the original photo's id, which is 0 when the extra is absent.
            requestPhotoDetail -> {
                if (resultCode != Activity.RESULT_OK) return
                val uri = Uri.parse("file://" + data?.getStringExtra(RakugakiActivity.keyImagePath))
                val selectId = data?.getLongExtra(PhotoDetailActivity.originalPhotoIdKey, 0L)
                CameraImageFiles.saveFromFileUri(uri)
                val file = File(uri.path)
                val files = listOf(file).toMutableList()
                viewModel.sendFiles(sendViewModel, files, selectId)
            }
        }
    }

    /**
     * The order is required: injection supplies viewModel, and sendViewModel is built from its
     * parts; callback = this routes ImagePickerFragment results to this fragment.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        presenter?.injectChatDetailFragment(this)
        sendViewModel = MessageViewModel2(viewModel.messageContext, viewModel.repository, viewModel.compositeDisposable)
        callback = this
        setAnalyticsEnabled(true)
    }

    /**
     * The binding gets both view models and the fragment itself. readArguments must precede
     * setupViews, which looks up the draft by roomId, and the detail load is started before the
     * message reload.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = ChatFragmentBinding.inflate(inflater, container, false).apply {
            setChatViewModel(viewModel)
            setRoomViewModel(sendViewModel)
            setTopic(this@ChatDetailFragment)
        }
        readArguments()
        setupViews()
        viewModel.loadChatDetail()
        refreshMessages()
        return binding.root
    }

    /**
     * Runs on every view teardown: the room is marked read and the view model's state cleared, so
     * a recreated view starts a fresh load in onCreateView.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        viewModel.markRoomAsRead()
        viewModel.clearState()
        messageAdapter = null
        // Guards against a teardown where onCreateView never assigned the binding.
        if (this::binding.isInitialized) {
            binding.messageList.layoutManager = null
        }
    }

    /**
     * The title is null until the chat detail has loaded; readyCallback sets it again once the
     * detail is ready.
     */
    override fun onStart() {
        super.onStart()
        activity?.run {
            title = viewModel.chatDetail?.name
        }
        // EventBus throws if an already registered subscriber registers again, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onStop() {
        super.onStop()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    /**
     * Delivered on the main thread; any ReloadEvent posted while the fragment is started reloads
     * the whole message list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onChangedReloadEvent(event: ReloadEvent) {
        viewModel.reloadMessages()
    }

    /**
     * Without a thread mode, EventBus delivers this on the posting thread. Opens the sender's
     * profile along with the chat token.
     */
    @Subscribe
    fun onChangedTapEvent(event: MessageTapEvent) {
        val userId = event.message.userId
        activity?.let {
            startActivity(MemberDetailActivity.createIntent(it, null, userId, viewModel.chatDetail?.token))
        }
    }

    /**
     * Also delivered on the posting thread; opens the action menu for the long-pressed message.
     */
    @Subscribe
    fun onChangedLongTapEvent(event: MessageLongTapEvent) {
        showMessageMenu(event.message, event.isMine)
    }

    /**
     * Updates the host activity's title when a ChatNameChangedEvent is posted; a host that is not
     * a ChatDetailActivity ignores it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onChangedChatEvent(event: ChatNameChangedEvent) {
        (activity as? ChatDetailActivity)?.setChatTitle(event.name)
    }

    /**
     * Menu entries depend on the message: the acceptance flag when it has an ACCEPTANCE section,
     * copy when its body is non-empty, read-only when any user has accepted, and notify when any
     * users were notified. A null body or id list counts as false.
     */
    fun showMessageMenu(message: Message, myChat: Boolean) {
        MessageActionDialog().apply {
            setSelectedMessage(message)
            addMenuItems(
                myChat,
                message.contentTypes.contains(MessageSection.ACCEPTANCE),
                canCopy = message.body?.isNotEmpty() ?: false,
                isReadOnly = message.acceptedUserIds?.isNotEmpty() ?: false,
                canNotify = message.notifyUserIds?.isNotEmpty() ?: false)
            setListener(object : MessageActionDialog.MessageActionListener {
                // Opens the read-receipt list, passing roomId under CHAT_TOKEN_KEY.
                override fun readMembers(messageId: String?) {
                    AnalyticsTracker.logEvent(
                        SELECT_CONTENT,
                        CHAT_DETAIL,
                        SELECT_MESSAGE_READ_MEMBERS
                    )
                    val intent = Intent(this@ChatDetailFragment.activity, UserListActivity::class.java).apply {
                        putExtra(UserListActivity.CHAT_TOKEN_KEY, viewModel.roomId)
                        putExtra(UserListActivity.TITLE_KEY, viewModel.chatDetail?.name)
                        putExtra(UserListActivity.MESSAGE_ID_KEY, messageId)
                        putExtra(UserListActivity.USER_TYPE_KEY, UserListActivity.UserListMode.ReadUsers.value)
                    }
                    this@ChatDetailFragment.startActivity(intent)
                }

                // Unlike readMembers, this passes chatDetail's token under CHAT_TOKEN_KEY and
                // takes the ids from the long-pressed message rather than from the parameter.
                override fun notifyMembers(uniqueId: String?) {
                    AnalyticsTracker.logEvent(
                        SELECT_CONTENT,
                        CHAT_DETAIL,
                        SELECT_MESSAGE_NOTIFIED_MEMBERS
                    )
                    val intent = Intent(this@ChatDetailFragment.activity, UserListActivity::class.java).apply {
                        putExtra(UserListActivity.CHAT_TOKEN_KEY, viewModel.chatDetail?.token)
                        putExtra(UserListActivity.TITLE_KEY, viewModel.chatDetail?.name)
                        putExtra(UserListActivity.MESSAGE_ID_KEY, message.id)
                        putExtra(UserListActivity.MESSAGE_UNIQUE_ID_KEY, message.uniqueId)
                        putExtra(UserListActivity.USER_TYPE_KEY, UserListActivity.UserListMode.NotifyUsers.value)
                    }
                    this@ChatDetailFragment.startActivity(intent)
                }

                override fun confirmMembers(messageId: String?, uniqueId: String?) {
                    AnalyticsTracker.logEvent(
                        SELECT_CONTENT,
                        CHAT_DETAIL,
                        SELECT_MESSAGE_CONFIRM_MEMBERS
                    )
                    // Throws when the fragment has already left its activity.
                    val activity = this@ChatDetailFragment.activity ?: throw IllegalStateException("activity is null")
                    val intent = ChatAcceptMembersMainActivity.createIntent(
                        activity,
                        viewModel.roomId,
                        messageId,
                        uniqueId,
                        Answer.ACCEPTED)
                    this@ChatDetailFragment.startActivity(intent)
                }

                override fun copyText(messageBody: String?) {
                    AnalyticsTracker.logEvent(
                        SELECT_CONTENT,
                        CHAT_DETAIL,
                        SELECT_COPY_TEXT
                    )
                    // The clipboard entry is labelled "LABEL"; a null body is passed through to
                    // newPlainText unchanged.
                    val clipboard = this@ChatDetailFragment.context?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    clipboard.setPrimaryClip(ClipData.newPlainText("LABEL", messageBody))
                }

                // Asks for confirmation first; the dialog warns that deletion cannot be undone.
                // Only the positive button calls editMessage and logs the event, and cancel does
                // nothing.
                override fun delete(messageId: String?) {
                    this@ChatDetailFragment.activity?.run {
                        val title = "削除"
                        val message = "本当に削除してよろしいですか？削除した内容は元には戻せません。"
                        AlertDialog.Builder(this, R.style.DialogTheme).apply {
                            setTitle(title)
                            setMessage(message)
                            setPositiveButton("削除") { _, _ ->
                                viewModel.editMessage(
                                    messageId
                                )
                                AnalyticsTracker.logEvent(
                                    SELECT_CONTENT,
                                    CHAT_DETAIL,
                                    SELECT_DELETE_MESSAGE
                                )
                            }
                            setNegativeButton("キャンセル") { _, _ -> }
                        }.show()
                    }
                }

                // Replying makes the quoted author the sole entry in the list given to
                // setNotifyUsers; a null user id is ignored, and the send icons are not refreshed
                // here.
                override fun reply(userId: Long?, userName: String?, imageUrl: String?) {
                    userId?.let { memberId ->
                        val user = Member().apply {
                            id = memberId
                            name = userName
                            imageThumbnailUrl = imageUrl
                        }
                        sendViewModel.setNotifyUsers(listOf(user))
                    }
                }
            })
            // Any exception from show is swallowed, so the menu simply does not appear.
            try {
                show(
                    this@ChatDetailFragment.parentFragmentManager,
                    "ChatItemLongClickDialogFragment"
                )
            } catch (e: Exception) {
            }
        }
    }

    /**
     * One row per MessageViewModel2, in the order of the shared observable list. Each list change
     * is forwarded as the matching RecyclerView notification, and the item's own helpers choose
     * the row layout.
     */
    class MessageAdapter (
        context: Context,
        list: ObservableList<MessageViewModel2>,
        private val photoColumns: Int
    ) : BaseListAdapter<MessageViewModel2, BindingViewHolder<ViewDataBinding>>(context, list) {

        /**
         * Replaced on every MY or USER bind, so it holds only the most recently bound row's
         * adapter.
         */
        private var documentAdapter: DocumentAdapter? = null

        /**
         * Same as documentAdapter: it holds the photo adapter of the last bound MY or USER row.
         */
        private var photoAdapter: MessagePhotoAdapter? = null

        init {
            list.addOnListChangedCallback(object : ObservableList.OnListChangedCallback<ObservableList<MessageViewModel2>>() {
                override fun onChanged(sender: ObservableList<MessageViewModel2>) {
                    notifyDataSetChanged()
                }

                override fun onItemRangeChanged(sender: ObservableList<MessageViewModel2>, positionStart: Int, itemCount: Int) {
                    notifyItemRangeChanged(positionStart, itemCount)
                }

                override fun onItemRangeInserted(sender: ObservableList<MessageViewModel2>, positionStart: Int, itemCount: Int) {
                    notifyItemRangeInserted(positionStart, itemCount)
                }

                override fun onItemRangeMoved(sender: ObservableList<MessageViewModel2>, fromPosition: Int, toPosition: Int, itemCount: Int) {
                    notifyItemMoved(fromPosition, toPosition)
                }

                override fun onItemRangeRemoved(sender: ObservableList<MessageViewModel2>, positionStart: Int, itemCount: Int) {
                    notifyItemRangeRemoved(positionStart, itemCount)
                }

            })
        }

        /**
         * Ordinals serve as the RecyclerView view type ints, and onCreateViewHolder maps them back
         * through values().
         */
        enum class ViewType { MY, USER, SYSTEM, NEW_MARK}

        /**
         * Checked in order: own message, other user's message, new-message marker, and SYSTEM for
         * anything else.
         */
        override fun getItemViewType(position: Int): Int {
            val viewModel = getItem(position)
            return when {
                viewModel.isMyMessage() -> ViewType.MY.ordinal
                viewModel.isUserMessage() -> ViewType.USER.ordinal
                viewModel.isNewMark() -> ViewType.NEW_MARK.ordinal
                else -> ViewType.SYSTEM.ordinal
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<ViewDataBinding> {
            return when (ViewType.values()[viewType]) {
                ViewType.MY -> BindingViewHolder(context, parent, R.layout.view_message_outgoing_cell)
                ViewType.USER -> BindingViewHolder(context, parent, R.layout.view_message_incoming_cell)
                ViewType.SYSTEM -> BindingViewHolder(context, parent, R.layout.view_message_system_cell)
                ViewType.NEW_MARK -> BindingViewHolder(context, parent, R.layout.view_message_new_cell)
            }
        }

        /**
         * Dispatches on messageType while the layout was chosen by getItemViewType, so the two
         * must agree or the binding casts throw ClassCastException. Date headers are recomputed
         * from the full item list on every bind.
         */
        override fun onBindViewHolder(holder: BindingViewHolder<ViewDataBinding>, position: Int) {
            val viewModel = getItem(position)
            viewModel.updateDateHeader(items)
            when (viewModel.messageType) {
                MessageSource.MY -> {
                    val binding = holder.binding as ChatRoomBinding
                    binding.setViewModel(viewModel)
                    // Own messages show documents in memberList and photos in a grid in
                    // attachmentList; fresh adapters are created on every bind.
                    documentAdapter = DocumentAdapter(context, viewModel.documentViewModels)
                    binding.memberList.adapter = documentAdapter
                    binding.memberList.layoutManager = LinearLayoutManager(context)
                    photoAdapter = MessagePhotoAdapter(context, viewModel.photoViewModels, photoColumns)
                    binding.attachmentList.adapter = photoAdapter
                    // Grid width is whatever column count MessagePhotoAdapter derives from
                    // photoColumns.
                    binding.attachmentList.layoutManager = GridLayoutManager(context, photoAdapter!!.columnCount)
                    binding.executePendingBindings()
                }
                // Other users' messages use documentList and photoList for the same two adapters.
                MessageSource.USER -> {
                    val binding = holder.binding as ChatInfoBinding
                    binding.setViewModel(viewModel)
                    documentAdapter = DocumentAdapter(context, viewModel.documentViewModels)
                    binding.documentList.adapter = documentAdapter
                    binding.documentList.layoutManager = LinearLayoutManager(context)
                    photoAdapter = MessagePhotoAdapter(context, viewModel.photoViewModels, photoColumns)
                    binding.photoList.adapter = photoAdapter
                    binding.photoList.layoutManager = GridLayoutManager(context, photoAdapter!!.columnCount)
                    binding.executePendingBindings()
                }
                // The new-message marker binds no view model.
                MessageSource.NEW_MARK -> {
                    val binding = holder.binding as PlainActivityBinding
                    binding.executePendingBindings()
                }
                else -> {
                    val binding = holder.binding as LinearTextBinding
                    binding.setViewModel(viewModel)
                    binding.executePendingBindings()
                }
            }
        }

        /**
         * Lists a message's attached documents; tapping one opens it through ShareHelper.
         */
        class DocumentAdapter(
            context: Context,
            list: ObservableList<ChatDocumentItemViewModel>
        ) : BaseListAdapter<ChatDocumentItemViewModel, BindingViewHolder<ViewDataBinding>>(context, list) {

            init {
                list.addOnListChangedCallback(object : ObservableList.OnListChangedCallback<ObservableList<ChatDocumentItemViewModel>>() {
                    override fun onChanged(sender: ObservableList<ChatDocumentItemViewModel>) {
                        notifyDataSetChanged()
                    }

                    override fun onItemRangeChanged(sender: ObservableList<ChatDocumentItemViewModel>, positionStart: Int, itemCount: Int) {
                        notifyItemRangeChanged(positionStart, itemCount)
                    }

                    override fun onItemRangeInserted(sender: ObservableList<ChatDocumentItemViewModel>, positionStart: Int, itemCount: Int) {
                        notifyItemRangeInserted(positionStart, itemCount)
                    }

                    override fun onItemRangeMoved(sender: ObservableList<ChatDocumentItemViewModel>, fromPosition: Int, toPosition: Int, itemCount: Int) {
                        notifyItemMoved(fromPosition, toPosition)
                    }

                    override fun onItemRangeRemoved(sender: ObservableList<ChatDocumentItemViewModel>, positionStart: Int, itemCount: Int) {
                        notifyItemRangeRemoved(positionStart, itemCount)
                    }
                })
            }

            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<ViewDataBinding> {
                return BindingViewHolder(context, parent, R.layout.view_message_document)
            }

            override fun onBindViewHolder(holder: BindingViewHolder<ViewDataBinding>, position: Int) {
                val viewModel = getItem(position)
                val binding: ItemMenuBinding = holder.binding as ItemMenuBinding
                binding.setViewModel(viewModel)
                // A listener is set on the item view model at each bind, tying clicks to this
                // adapter's context.
                viewModel.setListener(object : ChatDocumentItemViewModel.Listener {
                    override fun onDocumentClick() {
                        ShareHelper.openAttachment(context, viewModel.document)
                    }
                })
                binding.executePendingBindings()
            }

        }

        /**
         * Recipient avatars; notifyMode picks both the cell layout and the binding type. The
         * fragment always passes true.
         */
        class NotifyUserAdapter(
            context: Context,
            list: ObservableList<ChatItemViewModel>,
            private val notifyMode: Boolean
        ) : BaseListAdapter<ChatItemViewModel, BindingViewHolder<ViewDataBinding>>(context, list) {

            init {
                list.addOnListChangedCallback(object : ObservableList.OnListChangedCallback<ObservableList<ChatItemViewModel>>() {
                    override fun onChanged(sender: ObservableList<ChatItemViewModel>) {
                        notifyDataSetChanged()
                    }

                    override fun onItemRangeChanged(sender: ObservableList<ChatItemViewModel>, positionStart: Int, itemCount: Int) {
                        notifyItemRangeChanged(positionStart, itemCount)
                    }

                    override fun onItemRangeInserted(sender: ObservableList<ChatItemViewModel>, positionStart: Int, itemCount: Int) {
                        notifyItemRangeInserted(positionStart, itemCount)
                    }

                    override fun onItemRangeMoved(sender: ObservableList<ChatItemViewModel>, fromPosition: Int, toPosition: Int, itemCount: Int) {
                        notifyItemMoved(fromPosition, toPosition)
                    }

                    override fun onItemRangeRemoved(sender: ObservableList<ChatItemViewModel>, positionStart: Int, itemCount: Int) {
                        notifyItemRangeRemoved(positionStart, itemCount)
                    }
                })
            }

            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<ViewDataBinding> {
                return if (notifyMode) {
                    BindingViewHolder(context, parent, R.layout.view_notify_user_cell)
                } else {
                    BindingViewHolder(context, parent, R.layout.view_message_user_cell)
                }
            }

            override fun onBindViewHolder(holder: BindingViewHolder<ViewDataBinding>, position: Int) {
                val viewModel = getItem(position)
                val binding: ViewDataBinding
                if (notifyMode) {
                    val notifyBinding = holder.binding as AvatarBinding
                    binding = notifyBinding
                    notifyBinding.setViewModel(viewModel)
                } else {
                    val userBinding = holder.binding as UserIconItemBinding
                    binding = userBinding
                    userBinding.setViewModel(viewModel)
                }
                binding.executePendingBindings()
            }
        }
    }

    /**
     * Argument keys and the request codes that onActivityResult switches on.
     */
    companion object {
        val chatTokenKey: String = "chat_token"
        val chatIdKey: String = "chat_id"
        val orderIdKey: String = "order_id"
        private const val requestSelectMembers = 101
        /**
         * Public, unlike the other two request codes, and handled by the requestPhotoDetail branch
         * of onActivityResult.
         */
        val requestPhotoDetail: Int = 102
        private const val requestFilePick = 2392

        /**
         * The order id is stored only when non-null, and a null token leaves the room id unset
         * when readArguments runs.
         */
        fun newInstance(chatId: Long, chatToken: String?, orderId: Long?): ChatDetailFragment {
            val fragment = ChatDetailFragment()
            val bundle = Bundle()
            bundle.putLong(chatIdKey, chatId)
            bundle.putString(chatTokenKey, chatToken)
            orderId?.run { bundle.putLong(orderIdKey, this) }
            fragment.arguments = bundle
            return fragment
        }
    }
}

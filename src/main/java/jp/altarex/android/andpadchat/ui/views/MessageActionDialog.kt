/*
 * Shows a list of actions for one chat message and passes the chosen action to a listener. The
 * caller builds the menu with addMenuItems and sets the listener and the message before the dialog
 * is shown. onCreateDialog reads the menu once to label the rows. The click handler uses the
 * tapped row index to look up the same list. Each action hands the relevant fields of the message
 * to the listener, which does the actual work.
 */
package jp.altarex.android.andpadchat.ui.views

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import jp.altarex.android.andpadchat.models.Message

class MessageActionDialog : DialogFragment() {

    private var selectedMessage: Message? = null

    private var listener: MessageActionListener? = null

    /**
     * Receives the chosen action. Each argument is taken from the selected message and is null
     * when no message was set.
     */
    interface MessageActionListener {
        fun delete(id: String?)
        fun readMembers(id: String?)
        fun reply(userId: Long?, userName: String?, userImageThumbnailUrl: String?)
        fun notifyMembers(id: String?)
        fun confirmMembers(id: String?, uniqueId: String?)
        fun copyText(text: String?)
    }

    /**
     * The order here is the order of the rows shown, so the row index from the click handler
     * indexes this list directly.
     */
    private val menuItems = ArrayList<MessageMenuItem>()

    /**
     * A dialog restored after its activity was made again (a turn of the device) has lost its
     * menu, listener and message, so it closes instead of showing no choices.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) {
            showsDialog = false
            dismiss()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val ac = activity ?: throw IllegalStateException("activity is null")
        val builder = AlertDialog.Builder(ac)
        val items = menuItems.map { it.text }.toTypedArray()
        builder.setItems(items) { _, which ->
            val item = menuItems[which]
            when (item) {
                MessageMenuItem.REPLY ->
                    listener?.reply(
                        selectedMessage?.userId,
                        selectedMessage?.userName,
                        selectedMessage?.userImageThumbnailUrl
                    )
                MessageMenuItem.READ_MEMBERS ->
                    listener?.readMembers(selectedMessage?.id)
                MessageMenuItem.NOTIFIED_MEMBERS ->
                    listener?.notifyMembers(selectedMessage?.id)
                MessageMenuItem.CONFIRMED_MEMBERS ->
                    listener?.confirmMembers(selectedMessage?.id, selectedMessage?.uniqueId)
                MessageMenuItem.TEXT_COPY ->
                    listener?.copyText(selectedMessage?.body)
                MessageMenuItem.DELETE ->
                    listener?.delete(selectedMessage?.id)
            }
        }
        return builder.create()
    }

    fun setListener(listener: MessageActionListener) {
        this.listener = listener
    }

    /**
     * Appends rather than replaces, so calling it twice shows each row twice. For example, another
     * member's visible message with canConfirm true gives Reply, Read members and Confirmed
     * members. One's own message that is not read-only, with the other flags false, gives Read
     * members and Delete.
     */
    fun addMenuItems(
        isOwnMessage: Boolean,
        canConfirm: Boolean,
        isHidden: Boolean = false,
        canCopy: Boolean = false,
        isReadOnly: Boolean = false,
        canNotify: Boolean = false
    ) {
        if (!isOwnMessage && !isHidden) menuItems.add(MessageMenuItem.REPLY)
        menuItems.add(MessageMenuItem.READ_MEMBERS)
        if (canNotify) menuItems.add(MessageMenuItem.NOTIFIED_MEMBERS)
        if (canConfirm) menuItems.add(MessageMenuItem.CONFIRMED_MEMBERS)
        if (canCopy) menuItems.add(MessageMenuItem.TEXT_COPY)
        if (isOwnMessage && !isReadOnly) menuItems.add(MessageMenuItem.DELETE)
    }

    fun setSelectedMessage(msg: Message) {
        selectedMessage = msg
    }
}

/*
 * Binds a chat-room layout to three variables: a ChatDetailFragment that receives button clicks, a
 * MessageViewModel2 for the typed message and room data, and a ChatViewModel for progress and the
 * message being edited. Setters and change callbacks only OR bits into mDirtyFlags and request a
 * rebind. executeBindings later takes and clears those bits in one locked step and refreshes only
 * the views whose masks overlap them. Two LiveData values read from the ChatViewModel are
 * registered as observed fields, so their updates also set bits. Text typed into messageInput
 * flows back into the room view model through messageWatcher.
 */
package jp.altarex.android.andpadchat.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import jp.altarex.android.andpadchat.R;
import jp.altarex.android.andpadchat.binding2.BindingAdapters;
import jp.altarex.android.andpadchat.chat.ui.ChatDetailFragment;
import jp.altarex.android.andpadchat.models.Message;
import jp.altarex.android.andpadchat.viewadapters.VisibilityBindingsKt;
import jp.altarex.android.andpadchat.viewmodel.ChatViewModel;
import jp.altarex.android.andpadchat.viewmodel.MessageViewModel2;

@SuppressWarnings("unchecked")
public class ChatRoomBinding2 extends ChatFragmentBinding  {

    /**
     * No included layouts, so no nested bindings are built for this root.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * These views are found only by id and have no bound expressions. Each id maps to its slot in
     * the bindings array, slots 11 to 17, and these views keep their tags.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.message_recycler_view, 11);
        sViewsWithIds.put(R.id.new_message_content, 12);
        sViewsWithIds.put(R.id.new_name, 13);
        sViewsWithIds.put(R.id.new_message, 14);
        sViewsWithIds.put(R.id.notify_recycler_view, 15);
        sViewsWithIds.put(R.id.bottomlayout, 16);
        sViewsWithIds.put(R.id.buttonlayout, 17);
    }
    // views
    private final RelativeLayout mRoot;
    // click listeners
    private AttachClickListener mAttachListener;
    /**
     * Each listener object is created lazily on the first pass with a fragment, then rebound on
     * later passes.
     */
    private ReplyClickListener mReplyListener;
    private ComposeClickListener mComposeListener;
    private NotifyClickListener mNotifyListener;
    private SendClickListener mSendListener;
    private MenuClickListener mMenuListener;
    // Inverse Binding Event Handlers
    private InverseBindingListener messageWatcher = new InverseBindingListener(){
        @Override
        public void onChange() {
            // Inverse of viewModel.body
            //         is roomViewModel.setBody((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(messageInput);
            // roomViewModel
            MessageViewModel2 roomViewModel = mRoomViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (roomViewModel) != (null);
            if (viewModelJavaLangObjectNull) {




                roomViewModel.setBody(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    // dirty flag
    private long mDirtyFlags = -1L;

    /**
     * mapBindings walks the root and fills an 18-slot array, with slot 0 as the root. It uses the
     * tags of bound views and the sViewsWithIds table, then passes the array to the private
     * constructor.
     */
    public ChatRoomBinding2(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private ChatRoomBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 is the number of observed local fields: room view model, editing message, edit
        // mode and chat view model, matching the cases in onFieldChange. Each cast assumes its
        // slot holds a view of that type.
        super(bindingComponent, root, 4
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.ImageButton) bindings[9]
            , (android.widget.ImageButton) bindings[6]
            , (android.widget.EditText) bindings[4]
            , (android.widget.ImageButton) bindings[7]
            , (android.widget.ImageButton) bindings[5]
            , (android.widget.ImageButton) bindings[8]
            , (android.widget.Button) bindings[10]
            , (androidx.recyclerview.widget.RecyclerView) bindings[11]
            , (android.widget.TextView) bindings[14]
            , (android.widget.RelativeLayout) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (androidx.recyclerview.widget.RecyclerView) bindings[15]
            , (android.widget.ProgressBar) bindings[1]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        // Bound views carried tags only so mapBindings could find them, so the tags are cleared
        // once the views are located.
        this.sendButton.setTag(null);
        this.attachButton.setTag(null);
        this.messageInput.setTag(null);
        this.emojiButton.setTag(null);
        this.stampButton.setTag(null);
        this.moreButton.setTag(null);
        this.searchButton.setTag(null);
        this.mRoot = (android.widget.RelativeLayout) bindings[0];
        this.mRoot.setTag(null);
        this.loadingBar.setTag(null);
        this.contentLayout.setTag(null);
        this.emptyText.setTag(null);
        // setRootTag attaches this binding to the root view. invalidateAll then schedules the
        // first full pass.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // The read is done under the same lock the setters use, so a bit set on another thread is
        // seen.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    /**
     * Field 0 (whole object) sets 0x1, which every room mask contains. Properties 63, 15 and 13
     * set 0x20 (member count, mask 0x221), 0x40 (body, mask 0x241) and 0x80 (blank flag, mask
     * 0x281), so each refreshes one view. Any other property returns false and requests nothing.
     */
    private boolean onChangeRoomViewModel(MessageViewModel2 viewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 63) {
            synchronized (this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == 15) {
            synchronized (this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == 13) {
            synchronized (this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * Field 0 sets 0x8, which the progress mask 0x308 and both LiveData masks (0x20A, 0x20E)
     * contain. Property 56 sets 0x100, which only 0x308 contains, so it refreshes loadingBar
     * alone.
     */
    private boolean onChangeChatViewModel(ChatViewModel chatViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 56) {
            synchronized (this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    /**
     * A new edit-mode value sets 0x4, which reaches only emptyText's visibility (mask 0x20E).
     */
    private boolean onChangeEditMode(MutableLiveData<Boolean> composeMode, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * A new editing-message value sets 0x2, which reaches both emptyText's text (0x20A) and its
     * visibility (0x20E).
     */
    private boolean onChangeEditingMessage(MutableLiveData<Message> latestMessage, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (variableId == 47) {
            setTopic((ChatDetailFragment) variable);
        }
        else if (variableId == 87) {
            setRoomViewModel((MessageViewModel2) variable);
        }
        else if (variableId == 96) {
            setChatViewModel((ChatViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field ids are the slots passed to updateRegistration and
        // updateLiveDataRegistration: 0 room view model, 1 editing message, 2 edit mode, 3 chat
        // view model.
        switch (localFieldId) {
            case 0 :
                return onChangeRoomViewModel((MessageViewModel2) object, fieldId);
            case 1 :
                return onChangeEditingMessage((MutableLiveData<Message>) object, fieldId);
            case 2 :
                return onChangeEditMode((MutableLiveData<Boolean>) object, fieldId);
            case 3 :
                return onChangeChatViewModel((ChatViewModel) object, fieldId);
        }
        return false;
    }

    @Override
    public void setTopic(ChatDetailFragment topic) {
        // The fragment is not observed; only replacing it (bit 0x10) rebinds the six click
        // listeners.
        mTopic = topic;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(47);
        super.requestRebind();
    }
    @Override
    public void setRoomViewModel(MessageViewModel2 roomViewModel) {
        // Registering slot 0 before the field is stored moves observation from the old view model
        // to the new one, so its later property changes reach onChangeRoomViewModel.
        updateRegistration(0, roomViewModel);
        mRoomViewModel = roomViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(87);
        super.requestRebind();
    }
    @Override
    public void setChatViewModel(ChatViewModel chatViewModel) {
        // Same pattern in slot 3, so chat view model changes reach onChangeChatViewModel.
        updateRegistration(3, chatViewModel);
        mChatViewModel = chatViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(96);
        super.requestRebind();
    }

    public void invalidateAll() {
        synchronized(this) {
            // This assigns rather than ORs. Every mask contains 0x200, so this single bit
            // refreshes every view and reattaches messageWatcher.
            mDirtyFlags = 0x200L;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copy-and-clear under the lock: anything flagged while this pass runs lands in
        // mDirtyFlags and causes another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean composeModeJavaLangObjectNull = false;
        android.view.View.OnClickListener viewOnClickSamCom1 = null;
        android.view.View.OnClickListener viewOnClickSamCom2 = null;
        android.view.View.OnClickListener viewOnClickSamCom3 = null;
        android.view.View.OnClickListener viewOnClickSamCom4 = null;
        android.view.View.OnClickListener viewOnClickSamCom5 = null;
        android.view.View.OnClickListener viewOnClickSamCom6 = null;
        java.lang.String viewModelBody = null;
        java.lang.String latestMessageUserNameLatestMessageColon = null;
        jp.altarex.android.andpadchat.models.Message chatViewModelEditingMessageF1 = null;
        boolean roomViewModelBBindingDrawableSearchButtonFlag = false;
        int roomViewModelMemberCount = 0;
        float messageInputSearchButtonFloatEnablBindingFloatEnableAlpha = 0.0f;
        int chatViewModelProgressVisibility = 0;
        LiveData<Message> chatViewModelEditingMessage1 = null;
        LiveData<Boolean> composeMode1 = null;
        jp.altarex.android.andpadchat.models.Message latestMessage2 = null;
        java.lang.String latestMessageStringFormatLatestMessageBodyLatestMessageCreatedAt = null;
        boolean editingMessageNotNull = false;
        boolean editingMessageVisible = false;

        ChatDetailFragment topic = this.mTopic;
        MessageViewModel2 roomViewModel = this.mRoomViewModel;

        ChatViewModel chatViewModel = this.mChatViewModel;


        // 0x210 means the fragment changed or a full refresh is due. With a null fragment the
        // listener locals stay null, and the buttons' listeners are cleared further down.
        if ((dirtyFlags & 0x210L) != 0) {



                if (topic != null) {

                    {
                            if (mAttachListener == null) {
                                mAttachListener = new AttachClickListener();
                            }
                        viewOnClickSamCom1 = mAttachListener.bind(topic);
                            if (mReplyListener == null) {
                                mReplyListener = new ReplyClickListener();
                            }
                        viewOnClickSamCom2 = mReplyListener.bind(topic);
                            if (mComposeListener == null) {
                                mComposeListener = new ComposeClickListener();
                            }
                        viewOnClickSamCom3 = mComposeListener.bind(topic);
                            if (mNotifyListener == null) {
                                mNotifyListener = new NotifyClickListener();
                            }
                        viewOnClickSamCom4 = mNotifyListener.bind(topic);
                            if (mSendListener == null) {
                                mSendListener = new SendClickListener();
                            }
                        viewOnClickSamCom5 = mSendListener.bind(topic);
                            if (mMenuListener == null) {
                                mMenuListener = new MenuClickListener();
                            }
                        viewOnClickSamCom6 = mMenuListener.bind(topic);
                    }
                }
        }

        // 0x2E1 is the union of the three room masks checked below: 0x241 body, 0x221 member count
        // and 0x281 blank flag.
        if (((dirtyFlags & 0x2E1L) != 0)) {


                if (((dirtyFlags & 0x241L) != 0)) {


                        if (roomViewModel != null) {

                                        // read viewModel.body
                                        viewModelBody = roomViewModel.getBody();
                        }
                }
                if (((dirtyFlags & 0x221L) != 0)) {


                        if (roomViewModel != null) {

                                        roomViewModelMemberCount = roomViewModel.getMemberCount();
                        }
                }
                if (((dirtyFlags & 0x281L) != 0)) {


                        if (roomViewModel != null) {
                            // read viewModel.isBlank
                            roomViewModelBBindingDrawableSearchButtonFlag = roomViewModel.isBodyBlank();
                        }
                        // the button is enabled only while the input is not blank
                        roomViewModelBBindingDrawableSearchButtonFlag = !roomViewModelBBindingDrawableSearchButtonFlag;
                        if((dirtyFlags & 0x281L) != 0) {
                            if(roomViewModelBBindingDrawableSearchButtonFlag) {
                                    dirtyFlags |= 0x800L;
                            }
                            else {
                                    dirtyFlags |= 0x400L;
                            }
                        }



                        // Trace: if isBodyBlank returns false, the flag becomes true and alpha is
                        // 1. If it returns true, the flag is false and alpha is 0.4. With no room
                        // view model the flag starts false and is flipped to true, so the button
                        // is shown enabled.
                        messageInputSearchButtonFloatEnablBindingFloatEnableAlpha = roomViewModelBBindingDrawableSearchButtonFlag  ? 1 : 0.4f;
            }
        }

        // 0x30E is the union of the progress mask 0x308, the editing-text mask 0x20A and the
        // edit-mode mask 0x20E.
        if ((dirtyFlags & 0x30EL) != 0) {

            if ((dirtyFlags & 0x308L) != 0) {

                // With no chat view model the visibility stays 0, which is View.VISIBLE.
                if (chatViewModel != null) {
                    // read viewModel.getProgressVisibility()
                    chatViewModelProgressVisibility = chatViewModel.getProgressVisibility();
                }
            }

            if ((dirtyFlags & 0x20AL) != 0) {


                        if (chatViewModel != null) {
                            // read viewModel.getEditingMessage()
                            chatViewModelEditingMessage1 = chatViewModel.getEditingMessage();
                        }
                        // Passing the current LiveData, or null, re-points observation slot 1. A
                        // new value from it then sets 0x2 and reruns this block.
                        updateLiveDataRegistration(1, chatViewModelEditingMessage1);


                        if (chatViewModelEditingMessage1 != null) {
                            // read viewModel.editingMessage.getValue()
                            latestMessage2 = chatViewModelEditingMessage1.getValue();
                        }


                        if (latestMessage2 != null) {
                            // read latestMessage.userName
                            latestMessageUserNameLatestMessageColon = latestMessage2.getUserName();
                            // read latestMessage.body
                            latestMessageStringFormatLatestMessageBodyLatestMessageCreatedAt = latestMessage2.getBody();
                        }


                        // read (latestMessage.userName) + (" : ")
                        latestMessageUserNameLatestMessageColon = (latestMessageUserNameLatestMessageColon) + (" : ");
                        // read ((latestMessage.userName) + (" : ")) + (latestMessage.body)
                        latestMessageStringFormatLatestMessageBodyLatestMessageCreatedAt = (latestMessageUserNameLatestMessageColon) + (latestMessageStringFormatLatestMessageBodyLatestMessageCreatedAt);
            }
            if ((dirtyFlags & 0x20EL) != 0) {

                        if (chatViewModel != null) {
                            // read viewModel.getEditMode()
                            composeMode1 = chatViewModel.getEditMode();
                        }
                        // Observation slot 2 follows the edit-mode LiveData the same way, so its
                        // updates set 0x4.
                        updateLiveDataRegistration(2, composeMode1);


                        // read ViewDataBinding.safeUnbox(viewModel.editMode.getValue())
                        composeModeJavaLangObjectNull = ViewDataBinding.safeUnbox(composeMode1 != null ? composeMode1.getValue() : null);


                // 0x2000 marks edit mode on and 0x1000 marks it off. Only 0x2000 is tested below,
                // where it loads the editing message.
                if((dirtyFlags & 0x20EL) != 0) {

							if (composeModeJavaLangObjectNull) {
									dirtyFlags |= 0x2000L;
							} else {
									dirtyFlags |= 0x1000L;
							}
                }
            }
        }



        // Runs only while edit mode is on. It re-reads the editing-message LiveData and, when that
        // LiveData is null, falls back to the value read in the earlier block.
        if ((dirtyFlags & 0x2000L) != 0) {



                if (chatViewModel != null) {
                    // read viewModel.getEditingMessage()
                    chatViewModelEditingMessage1 = chatViewModel.getEditingMessage();
                }
                updateLiveDataRegistration(1, chatViewModelEditingMessage1);


                // read viewModel.editingMessage.getValue()
                chatViewModelEditingMessageF1 = chatViewModelEditingMessage1 != null ? chatViewModelEditingMessage1.getValue() : latestMessage2;



                // read (viewModel.editingMessage.getValue()) != (null)
                editingMessageNotNull = (chatViewModelEditingMessageF1) != (null);


                }
        // emptyText is visible only when edit mode is true and an editing message exists. For
        // example, edit mode true with a null message leaves it hidden, and edit mode false hides
        // it whatever the message.
        if ((dirtyFlags & 0x20EL) != 0) {

                        if(composeModeJavaLangObjectNull) {
                                editingMessageVisible = editingMessageNotNull;
                        }
                        else {
                                editingMessageVisible = false;
                        }
        }
        // Each button gets the listener shown here. The fragment method reached is the one called
        // in that listener's onClick; for example, sendButton ends in onAddMemberClick.
        if ((dirtyFlags & 0x210L) != 0) {

                    this.sendButton.setOnClickListener(viewOnClickSamCom5);
                    this.attachButton.setOnClickListener(viewOnClickSamCom3);
                    this.emojiButton.setOnClickListener(viewOnClickSamCom1);
                    this.stampButton.setOnClickListener(viewOnClickSamCom2);
                    this.moreButton.setOnClickListener(viewOnClickSamCom6);
                    this.searchButton.setOnClickListener(viewOnClickSamCom4);
        }
        if ((dirtyFlags & 0x241L) != 0) {

                    TextViewBindingAdapter.setText(this.messageInput, viewModelBody);
        }
        if ((dirtyFlags & 0x200L) != 0) {

            // Attached only on a full refresh, because the watcher object never changes.
            TextViewBindingAdapter.setTextWatcher(this.messageInput, null, null, null, messageWatcher);
        }
        if ((dirtyFlags & 0x281L) != 0) {

                    // View.setAlpha exists only from API 11, hence the build check; setEnabled
                    // below runs on every version.
                    if (ViewDataBinding.getBuildSdkInt() >= 11) {
                        this.searchButton.setAlpha(messageInputSearchButtonFloatEnablBindingFloatEnableAlpha);
                    }
                    this.searchButton.setEnabled(roomViewModelBBindingDrawableSearchButtonFlag);
        }
        if ((dirtyFlags & 0x308L) != 0) {

                    this.loadingBar.setVisibility(chatViewModelProgressVisibility);
        }
        if ((dirtyFlags & 0x221L) != 0) {

            // The member count drives contentLayout's visibility through setVisibilityByCount.
            // With no room view model the count passed is 0.
            BindingAdapters.setVisibilityByCount(this.contentLayout, roomViewModelMemberCount);
        }
        if ((dirtyFlags & 0x20AL) != 0) {

                    TextViewBindingAdapter.setText(this.emptyText, latestMessageStringFormatLatestMessageBodyLatestMessageCreatedAt);
        }
        if ((dirtyFlags & 0x20EL) != 0) {

                    VisibilityBindingsKt.setIsVisible(this.emptyText, editingMessageVisible);
        }
    }

    public static class AttachClickListener implements android.view.View.OnClickListener{
        /**
         * Forwards clicks to the fragment's onAddNotifyClick. bind stores the value even when it
         * is null, but then returns null, so no listener is installed on the button.
         */
        private ChatDetailFragment fragment;
        public AttachClickListener bind(ChatDetailFragment value) {
            this.fragment = value;
            return (value == null) ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.fragment.onAddNotifyClick(arg0);
        }
    }

    public static class ReplyClickListener implements android.view.View.OnClickListener{
        /**
         * Same pattern, forwarding to onMemberSettingClick.
         */
        private ChatDetailFragment fragment;
        public ReplyClickListener bind(ChatDetailFragment value) {
            this.fragment = value;
            return (value == null) ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.fragment.onMemberSettingClick(arg0);
        }
    }

    public static class ComposeClickListener implements android.view.View.OnClickListener{
        /**
         * Same pattern, forwarding to onAddDocumentClick.
         */
        private ChatDetailFragment fragment;
        public ComposeClickListener bind(ChatDetailFragment value) {
            this.fragment = value;
            return (value == null) ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.fragment.onAddDocumentClick(arg0);
        }
    }

    public static class NotifyClickListener implements android.view.View.OnClickListener{
        /**
         * Same pattern, forwarding to onSendOptionClick.
         */
        private ChatDetailFragment fragment;
        public NotifyClickListener bind(ChatDetailFragment value) {
            this.fragment = value;
            return (value == null) ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.fragment.onSendOptionClick(arg0);
        }
    }

    public static class SendClickListener implements android.view.View.OnClickListener{
        /**
         * Same pattern, forwarding to onAddMemberClick.
         */
        private ChatDetailFragment fragment;
        public SendClickListener bind(ChatDetailFragment value) {
            this.fragment = value;
            return (value == null) ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.fragment.onAddMemberClick(arg0);
        }
    }

    public static class MenuClickListener implements android.view.View.OnClickListener{
        /**
         * Same pattern, forwarding to onAddReportClick.
         */
        private ChatDetailFragment fragment;
        public MenuClickListener bind(ChatDetailFragment value) {
            this.fragment = value;
            return (value == null) ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.fragment.onAddReportClick(arg0);
        }
    }
}

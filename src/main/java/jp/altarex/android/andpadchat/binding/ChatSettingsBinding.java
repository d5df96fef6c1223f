/*
 * Binds a chat-settings screen to a ChatSettingViewModel. It shows the chat kind, chat name and
 * notification switch, passes friend and order flags to setIsExist on several views, and routes
 * taps and switch changes back to the view model. Pending work lives in a dirty bit mask that
 * setViewModel, property notifications and invalidateAll set; executeBindings snapshots and clears
 * it, reads the chat and writes the views. The listeners are built once in the constructor with
 * fixed source ids, attached only on a full rebind, and call handleClick or handleCheckedChange.
 */
package jp.altarex.android.andpadchat.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import jp.altarex.android.andpadchat.R;
import jp.altarex.android.andpadchat.clicks.CheckedChangeListener;
import jp.altarex.android.andpadchat.clicks.ClickListener;
import jp.altarex.android.andpadchat.libs.chat.ChatKind;
import jp.altarex.android.andpadchat.models.ChatRoom;
import jp.altarex.android.andpadchat.viewadapters.VisibilityBindingsKt;
import jp.altarex.android.andpadchat.viewmodel.ChatSettingViewModel;

public class ChatSettingsBinding extends FragmentChatSettingBinding implements CheckedChangeListener.CheckedChangeHandler, ClickListener.ClickHandler {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Only this view is looked up by resource ID; the other ten of the eleven views are found
        // by binding tag at indices 0 to 9.
        sViewsWithIds.put(R.id.chat_name_layout, 10);
    }
    private final CompoundButton.OnCheckedChangeListener mCheckedListener;
    private final View.OnClickListener leaveClickListener;
    private final View.OnClickListener countClickListener;
    private final View.OnClickListener saveClickListener;
    private final View.OnClickListener nameClickListener;
    /**
     * Starts with every bit set, but the constructor's call to invalidateAll replaces this with
     * the full-rebind bit 0x4.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ChatSettingsBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the inflated tree and returns 11 views indexed by tag or by the ID
        // table, which the private constructor casts and hands to the superclass.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ChatSettingsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (ScrollView) bindings[0]
            , (TextView) bindings[2]
            , (RelativeLayout) bindings[4]
            , (Button) bindings[6]
            , (LinearLayout) bindings[5]
            , (TextView) bindings[1]
            , (LinearLayout) bindings[10]
            , (TextView) bindings[9]
            , (LinearLayout) bindings[8]
            , (Switch) bindings[7]
            , (Button) bindings[3]
            );
        this.scrollView.setTag(null);
        this.titleText.setTag(null);
        this.chatRoot.setTag(null);
        this.saveButton.setTag(null);
        this.memberList.setTag(null);
        this.nameText.setTag(null);
        this.countText.setTag(null);
        this.leaveList.setTag(null);
        this.notifyToggle.setTag(null);
        this.leaveButton.setTag(null);
        setRootTag(root);
        // These numbers are the source ids that handleClick and handleCheckedChange receive: 1
        // name text, 2 leave button, 3 save button, 4 notification switch, 5 count text.
        mCheckedListener = new CheckedChangeListener(this, 4);
        leaveClickListener = new ClickListener(this, 2);
        countClickListener = new ClickListener(this, 5);
        saveClickListener = new ClickListener(this, 3);
        nameClickListener = new ClickListener(this, 1);
        invalidateAll();
    }

    /**
     * Sets only 0x4, which executeBindings treats both as a data refresh, because it falls inside
     * mask 0x7, and as the signal to attach the listeners.
     */
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setViewModel(ChatSettingViewModel viewModel) {
        // Registering at slot 0 makes property changes on the view model arrive in onFieldChange
        // with localFieldId 0; passing a different model moves the observer to it.
        updateRegistration(0, viewModel);
        this.mViewModel = viewModel;
        synchronized(this) {
                mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(96);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (variableId == 96) {
            setViewModel((ChatSettingViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelChat((ChatSettingViewModel) object, fieldId);
        }
        return false;
    }
    /**
     * fieldId 0 means all properties changed and sets 0x1, property id 22 sets 0x2, and any other
     * property returns false so no rebind is scheduled.
     */
    private boolean onChangeViewModelChat(ChatSettingViewModel ViewModelChat, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 22) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }


    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // The mask is read and cleared under the lock, so bits set by another thread while the
            // views are being written are kept for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ChatSettingViewModel viewModel = this.mViewModel;
        // Any of the three bits (view model, property 22, full rebind) refreshes every
        // chat-derived view together.
        long chatFlags = dirtyFlags & 0x7L;
        boolean friendChat = false;
        boolean notMute;
        String chatTypeDisplayString;
        String chatName;
        boolean orderChat;
        if (chatFlags != 0) {
            ChatRoom viewModelChat;
            if (viewModel != null) {
                viewModelChat = viewModel.getChat();
            } else {
                viewModelChat = null;
            }
            boolean mute;
            ChatKind chatType;
            if (viewModelChat != null) {
                mute = viewModelChat.isMute();
                chatName = viewModelChat.getName();
                chatType = viewModelChat.getChatType();
            } else {
                chatType = null;
                chatName = null;
                // With no view model or no chat, mute falls back to false, so the switch is set
                // checked while the title and name get null and every setIsExist call receives
                // false.
                mute = false;
            }
            notMute = !mute;
            // chatRoot, memberList and leaveList follow the friend flag and leaveButton follows
            // the order flag; a null chat type gives false for both.
            friendChat = chatType == ChatKind.FRIEND;
            orderChat = chatType == ChatKind.ORDER;
            chatTypeDisplayString = chatType != null ? chatType.getDisplayString() : null;
        } else {
            chatTypeDisplayString = null;
            chatName = null;
            notMute = false;
            orderChat = false;
        }
        if (chatFlags != 0) {
            TextViewBindingAdapter.setText(this.titleText, chatTypeDisplayString);
            VisibilityBindingsKt.setIsExist(this.chatRoot, friendChat);
            VisibilityBindingsKt.setIsExist(this.memberList, friendChat);
            TextViewBindingAdapter.setText(this.nameText, chatName);
            VisibilityBindingsKt.setIsExist(this.leaveList, friendChat);
            CompoundButtonBindingAdapter.setChecked(this.notifyToggle, notMute);
            VisibilityBindingsKt.setIsExist(this.leaveButton, orderChat);
        }
        // Listeners are attached only on a full rebind, so after construction they are set once
        // and later view model changes do not reattach them.
        if ((dirtyFlags & 0x4L) != 0) {
            this.saveButton.setOnClickListener(saveClickListener);
            this.nameText.setOnClickListener(nameClickListener);
            this.countText.setOnClickListener(countClickListener);
            CompoundButtonBindingAdapter.setListeners(this.notifyToggle, mCheckedListener, null);
            this.leaveButton.setOnClickListener(leaveClickListener);
        }
    }


    @Override
    public final void handleClick(int sourceId , View callbackArg_0) {
        // localize variables for thread safety
        ChatSettingViewModel viewModel = this.mViewModel;
        boolean viewModelNotNull = (viewModel) != (null);
        if (viewModelNotNull) {
        switch(sourceId) {
            case 5: {
                viewModel.notifyMemberList();
                break;
            }
            case 3: {
                viewModel.notifyDetail();
                break;
            }
            case 2: {
                viewModel.notifyRefresh();
                break;
            }
            case 1: {
                viewModel.notifyFriendChat();
                break;
            }
        }
        }
    }
    @Override
    public final void handleCheckedChange(int sourceId, CompoundButton callbackArg_0, boolean callbackArg_1) {
        // localize variables for thread safety
        ChatSettingViewModel viewModel = this.mViewModel;
        boolean viewModelNotNull = (viewModel) != (null);
        if (viewModelNotNull) {
            // sourceId is not checked because the switch is the only checked-change source; its
            // new state, where true matches the notMute value bound above, goes straight to the
            // view model.
            viewModel.refreshMuteIfChanged(callbackArg_1);
        }
    }
}

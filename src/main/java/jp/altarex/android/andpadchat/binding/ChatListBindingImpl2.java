/*
 * Binds a ChatMembersViewModel to a toolbar-and-list screen: a loading bar follows the model's
 * loading state, and a retry button exists only for friend chats. When clicked, that button calls
 * notifyListenerFinished on the current model. The constructor maps the layout's views, creates
 * one ClickListener with source id 1 whose clicks come back to handleClick, then invalidates
 * everything. Setters and model change notices set dirty bits under the instance lock, and
 * executeBindings consumes them and updates only the views whose bits are set.
 */
package jp.altarex.android.andpadchat.binding;

import android.util.SparseIntArray;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import jp.altarex.android.andpadchat.R;

public class ChatListBindingImpl2 extends RecyclerToolbarBinding implements jp.altarex.android.andpadchat.clicks.ClickListener.ClickHandler {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Views without binding expressions are found by id: the toolbar lands in array slot 3 and
        // the list in slot 4.
        sViewsWithIds.put(R.id.toolbar, 3);
        sViewsWithIds.put(R.id.chat_user_list, 4);
    }
    // views
    private final android.widget.FrameLayout rootFrame;

    /**
     * Created once in the constructor and attached to the retry button only on full-invalidation
     * passes, because it never changes afterwards.
     */
    private final android.view.View.OnClickListener clickCallback;

    // view data bindings
    private long dirtyFlags = -1L;

    public ChatListBindingImpl2(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ChatListBindingImpl2(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (android.widget.Button) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (android.widget.ProgressBar) bindings[1]
            , (androidx.appcompat.widget.Toolbar) bindings[3]
            );
        this.retryButton.setTag(null);
        this.rootFrame = (android.widget.FrameLayout) bindings[0];
        this.rootFrame.setTag(null);
        this.loadingBar.setTag(null);
        setRootTag(root);
        // listeners
        clickCallback = new jp.altarex.android.andpadchat.clicks.ClickListener(this, 1);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (variableId == 96) {
            setViewModel((jp.altarex.android.andpadchat.viewmodel.ChatMembersViewModel) variable);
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
                return onChangeViewModel((jp.altarex.android.andpadchat.viewmodel.ChatMembersViewModel) object, fieldId);
        }
        return false;
    }
    /**
     * Field 54 sets only 0x2. The loading-bar pass (mask 0x7) sees that bit, but the retry-button
     * pass (mask 0x5) skips it, so the chat type is not reread.
     */
    private boolean onChangeViewModel(jp.altarex.android.andpadchat.viewmodel.ChatMembersViewModel ViewModel, int fieldId) {
        if (fieldId == jp.altarex.android.andpadchat.BR._all) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 54) {
            synchronized(this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable jp.altarex.android.andpadchat.viewmodel.ChatMembersViewModel ViewModel) {
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(96);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        jp.altarex.android.andpadchat.libs.chat.ChatKind getChatChatType = null;
        jp.altarex.android.andpadchat.models.ChatRoom getChat = null;
        jp.altarex.android.andpadchat.viewmodel.ChatMembersViewModel ViewModel = mViewModel;
        boolean showMemberProgress = false;
        boolean isFriendChat = false;

        // isLoading is read on any dirty bit, while the chat and its type are read only under 0x5,
        // meaning a replaced model or full invalidation. For example, flags 0x2 refresh the
        // loading bar alone.
        if ((dirtyFlags & 0x7L) != 0) {

                if (ViewModel != null) {
                    // read ViewModel.loading
                    showMemberProgress = ViewModel.isLoading();
                }


            if ((dirtyFlags & 0x5L) != 0) {
                if (ViewModel != null) {
                    // read ViewModel.chat
                    getChat = ViewModel.getChat();
                }


                // A null model or null chat leaves the type null, which is never equal to FRIEND,
                // so isFriendChat stays false.
                if (getChat != null) {
                    // read ViewModel.chat.chatType
                    getChatChatType = getChat.getChatType();
                }


                // read ViewModel.chat.chatType == ChatKind.FRIEND
                isFriendChat = (getChatChatType) == (jp.altarex.android.andpadchat.libs.chat.ChatKind.FRIEND);
            }
        }
        if ((dirtyFlags & 0x5L) != 0) {

            jp.altarex.android.andpadchat.viewadapters.VisibilityBindingsKt.setIsExist(this.retryButton, isFriendChat);
        }
        if ((dirtyFlags & 0x4L) != 0) {

            this.retryButton.setOnClickListener(clickCallback);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            jp.altarex.android.andpadchat.viewadapters.VisibilityBindingsKt.setIsExist(this.loadingBar, showMemberProgress);
        }
    }
    // callback impls
    @Override
    public final void handleClick(int sourceId , android.view.View callbackArg_0) {
        // ViewModel != null
        boolean ViewModelJavaLangObjectNull = false;
        // ViewModel
        jp.altarex.android.andpadchat.viewmodel.ChatMembersViewModel ViewModel = mViewModel;


        // The model is read when the click happens, not when the listener was made, so a click
        // after the model was cleared to null calls nothing.
        ViewModelJavaLangObjectNull = (ViewModel) != (null);
        if (ViewModelJavaLangObjectNull) {

            ViewModel.notifyListenerFinished();
        }
    }
}

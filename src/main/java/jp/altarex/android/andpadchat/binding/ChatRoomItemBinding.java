/*
 * Binds one chat room row to a ChatItemViewModel2. The constructor maps ten views from the
 * inflated layout, and setViewModel registers the model as observable local field 0.
 * onChangeViewModel turns each property change the model reports into a bit in dirtyFlags.
 * executeBindings takes and clears those bits under the object lock, reads only the properties
 * whose bits are set, and pushes the results into texts, visibilities, the avatar photo and the
 * click listeners. Bit 0x1 (new model) and bit 0x200 (invalidateAll) appear in every mask, so
 * either one refreshes every view.
 */
package jp.altarex.android.andpadchat.binding;

import android.net.Uri;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.Date;

import jp.altarex.android.andpadchat.R;
import jp.altarex.android.andpadchat.libs.chat.ChatKind;
import jp.altarex.android.andpadchat.binding2.BindingAdapters;
import jp.altarex.android.andpadchat.viewadapters.PhotoBindingsKt;
import jp.altarex.android.andpadchat.viewmodel.ChatItemViewModel2;

public class ChatRoomItemBinding extends UserInfoBinding {
    /**
     * There are no included layouts, so mapBindings has nothing extra to resolve.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Only the unread_line view is found by id, and it goes into slot 9. The other views come
        // from binding tags, so the slot count of 10 given to mapBindings must reach index 9.
        sViewsWithIds.put(R.id.unread_line, 9);
    }
    /**
     * Both listener objects are created lazily on the first bind that has a model. After that,
     * executeBindings only points them at the current model.
     */
    private ItemLongClickListener itemLongClickListener;
    private ItemClickListener itemClickListener;
    /**
     * Slot 0, the row root. It receives the click and long-click listeners.
     */
    private final LinearLayout itemLayout;
    /**
     * Slot 1. Its visibility follows isFavorite.
     */
    private final ImageView unreadIcon;
    /**
     * The initial -1 is replaced by invalidateAll in the constructor, which leaves only 0x200 set.
     */
    private long dirtyFlags = -1;
    public ChatRoomItemBinding(DataBindingComponent bindingComponent, View root) {
        // Collects the layout's views into a ten-slot array, which the private constructor unpacks
        // by index.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ChatRoomItemBinding(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        // A local field count of 1 means the view model is the only observed object, at index 0.
        // The slot order here fixes which superclass field holds which view.
        super(bindingComponent, root, 1
            , (TextView) bindings[6]
            , (TextView) bindings[3]
            , (CircleImageView) bindings[2]
            , (TextView) bindings[8]
            , (TextView) bindings[4]
            , (TextView) bindings[7]
            , (ImageView) bindings[5]
            , (RelativeLayout) bindings[9]
            );
        // Clears the tags used to locate these views during mapping.
        this.nameText.setTag(null);
        this.detailText.setTag(null);
        this.avatarImage.setTag(null);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        this.timeText.setTag(null);
        this.itemLayout = (LinearLayout) bindings[0];
        this.itemLayout.setTag(null);
        this.unreadIcon = (ImageView) bindings[1];
        this.unreadIcon.setTag(null);
        this.iconImage.setTag(null);
        // Links this binding to the root view so it can be looked up from that view later.
        setRootTag(root);
        // Forces a full first pass, because 0x200 is part of every mask tested in executeBindings.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including the 0x200 left by invalidateAll, means the views are still
            // stale.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public void invalidateAll() {
        synchronized(this) {
            // This assigns rather than ORs, because 0x200 alone already selects every branch, so
            // finer bits add nothing.
            dirtyFlags = 0x200L;
        }
        // Schedules executeBindings instead of running it immediately.
        requestRebind();
    }

    @Override
    public void setViewModel(ChatItemViewModel2 viewModel) {
        // Moves the change listener to the new model at local field 0. Property changes reported
        // later arrive through onFieldChange.
        updateRegistration(0, viewModel);
        this.mViewModel = viewModel;
        synchronized(this) {
            // Bit 0x1 is in every mask, so a new model refreshes every view. That includes the
            // message time and listeners, which have no property bit of their own.
            dirtyFlags |= 0x1L;
        }
        // 96 is the same variable id that setVariable accepts.
        notifyPropertyChanged(96);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Any other id returns false, so the caller can tell the variable does not belong to this
        // layout.
        if (variableId == 96) {
            setViewModel((ChatItemViewModel2) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the view model, is observed. Any other index returns false.
        switch (localFieldId) {
        case 0 :
            return onChangeViewModel((ChatItemViewModel2) object, fieldId);
        }
        return false;
    }

    // Each property id of the view model marks its own dirty bit.
    private boolean onChangeViewModel(ChatItemViewModel2 ViewModel, int fieldId) {
        // Field id 0 is treated like a new model: bit 0x1 refreshes every view.
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 45) {
            synchronized(this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 89) {
            synchronized(this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 23) {
            synchronized(this) {
                dirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 60) {
            synchronized(this) {
                dirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 92) {
            synchronized(this) {
                dirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == 59) {
            synchronized(this) {
                dirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == 15) {
            synchronized(this) {
                dirtyFlags |= 0x80L;
            }
            return true;
        }
        else if (fieldId == 62) {
            synchronized(this) {
                dirtyFlags |= 0x100L;
            }
            return true;
        }
        // Unrecognised ids return false and leave the flags untouched, so no rebind is scheduled
        // for them.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copies and clears the flags under the lock. A change that arrives while the views are
        // being updated sets fresh bits and leads to another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // The model may be null. Every read below is guarded, so a null model binds defaults: null
        // texts, false flags and a count of 0.
        ChatItemViewModel2 viewModel = this.mViewModel;
        int viewModelNotifyCount = 0;
        boolean viewModelIsMute = false;
        Uri viewModelPhoto = null;
        int viewModelChatTypeFRIENDViewGONEViewVISIBLE = 0;
        boolean viewModelUnreadFlag = false;
        boolean viewModelIsFavorite = false;
        String viewModelBody = null;
        String viewModelChatTypeChatTitleString = null;
        int viewModelIsFavoriteViewVISIBLEViewGONE = 0;
        String viewModelChatName = null;
        ChatKind viewModelChatType = null;
        ItemClickListener viewModelItemClickListenerAndroidViewViewOnClickListener = null;
        ItemLongClickListener viewModelOnLongClickAndroidViewViewAndroidBR = null;
        Date viewModelMessageAt = null;
        int viewModelIsMuteViewVISIBLEViewGONE = 0;
        int viewModelNotifyCount0ViewGONEViewVISIBLE = 0;

        // Mask 0x3ff covers all ten bits that onChangeViewModel and invalidateAll can set. With
        // none of them set, no property is read.
        if ((dirtyFlags & 0x3ffL) != 0) {

            // Example: if only field id 45 was reported, the flags are 0x2. 0x2 & 0x203 is
            // nonzero, so isFavorite is read, while 0x2 & 0x209 is zero, so chatType is skipped.
            if ((dirtyFlags & 0x203L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.isFavorite
                        viewModelIsFavorite = viewModel.isFavorite();
                    }
                if((dirtyFlags & 0x203L) != 0) {
                    if(viewModelIsFavorite) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }
                    // read viewModel.isFavorite ? View.VISIBLE : View.GONE
                    viewModelIsFavoriteViewVISIBLEViewGONE = ((viewModelIsFavorite) ? (View.VISIBLE) : (View.GONE));
            }
            if ((dirtyFlags & 0x209L) != 0) {
                    if(viewModel != null) {
                        // read viewModel.chatType
                        viewModelChatType = viewModel.getChatType();
                    }
                    // A null chat type leaves the title string null. Null also differs from
                    // ChatKind.FRIEND, so detailText stays VISIBLE with empty text.
                    if(viewModelChatType != null) {
                        // read viewModel.chatType.ChatTitleString
                        viewModelChatTypeChatTitleString = viewModelChatType.getChatTitleString();
                    }
                    // read viewModel.chatType != ChatKind.FRIEND
                    boolean viewModelChatTypeNotFRIEND = viewModelChatType != ChatKind.FRIEND;
                if((dirtyFlags & 0x209L) != 0) {
                    if(viewModelChatTypeNotFRIEND) {
                            dirtyFlags |= 0x20000L;
                    }
                    else {
                            dirtyFlags |= 0x10000L;
                    }
                }
                    // read viewModel.chatType != ChatKind.FRIEND ? View.VISIBLE : View.GONE
                    viewModelChatTypeFRIENDViewGONEViewVISIBLE = ((viewModelChatTypeNotFRIEND) ? (View.VISIBLE) : (View.GONE));
            }
            // Example: a notifyCount of 0 hides titleText with GONE. A notifyCount of 3 makes it
            // VISIBLE and passes 3 to setIntText.
            if ((dirtyFlags & 0x301L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.notifyCount
                        viewModelNotifyCount = viewModel.getNotifyCount();
                    }

                    // read viewModel.notifyCount == 0
                    boolean viewModelNotifyCount0 = (viewModelNotifyCount) == (0);
                if((dirtyFlags & 0x301L) != 0) {
                    if(viewModelNotifyCount0) {
                            dirtyFlags |= 0x2000L;
                    }
                    else {
                            dirtyFlags |= 0x1000L;
                    }
                }
                    // read viewModel.notifyCount == 0 ? View.GONE : View.VISIBLE
                    viewModelNotifyCount0ViewGONEViewVISIBLE = ((viewModelNotifyCount0) ? (View.GONE) : (View.VISIBLE));
            }
            if ((dirtyFlags & 0x281L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.body
                        viewModelBody = viewModel.getChatBody();
                    }
            }
            if ((dirtyFlags & 0x205L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.photo
                        viewModelPhoto = viewModel.getThumbnailUri();
                    }
            }
            if ((dirtyFlags & 0x221L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.unreadFlag
                        viewModelUnreadFlag = viewModel.isUnreadFlag();
                    }
            }
            if ((dirtyFlags & 0x241L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isMute
                        viewModelIsMute = viewModel.isMute();
                    }
                if((dirtyFlags & 0x241L) != 0) {
                    if(viewModelIsMute) {
                            dirtyFlags |= 0x8000L;
                    }
                    else {
                            dirtyFlags |= 0x4000L;
                    }
                }
                    // read viewModel.isMute ? View.VISIBLE : View.GONE
                    viewModelIsMuteViewVISIBLEViewGONE = ((viewModelIsMute) ? (View.VISIBLE) : (View.GONE));
            }
            // No property bit reaches this block. The message time and listeners refresh only on a
            // new model, field id 0 or invalidateAll.
            if ((dirtyFlags & 0x201L) != 0) {
                    if(viewModel != null) {
                        // With a null model both locals stay null, so the setters below receive
                        // null and remove any earlier listener.
                        viewModelOnLongClickAndroidViewViewAndroidBR = ((itemLongClickListener != null) ? itemLongClickListener : (itemLongClickListener = new ItemLongClickListener())).setValue(viewModel);
                        viewModelItemClickListenerAndroidViewViewOnClickListener = ((itemClickListener != null) ? itemClickListener : (itemClickListener = new ItemClickListener())).setValue(viewModel);
                        // read viewModel.messageAt
                        viewModelMessageAt = viewModel.getMessageAt();
                    }
            }
            if ((dirtyFlags & 0x211L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.chatName
                        viewModelChatName = viewModel.getChatName();
                    }
            }
        }

        // The body text goes to nameText, while the chat name goes to subtitleText under mask
        // 0x211.
        if ((dirtyFlags & 0x281L) != 0) {
            TextViewBindingAdapter.setText(this.nameText, viewModelBody);
        }
        // The name and subtitle views both take the unread flag, through two different
        // BindingAdapters helpers.
        if ((dirtyFlags & 0x221L) != 0) {
            BindingAdapters.setEmphasisGray(this.nameText, viewModelUnreadFlag);
            BindingAdapters.setEmphasis(this.subtitleText, viewModelUnreadFlag);
        }
        // The text and the visibility come from the same chatType read, so they always change
        // together.
        if ((dirtyFlags & 0x209L) != 0) {
            TextViewBindingAdapter.setText(this.detailText, viewModelChatTypeChatTitleString);
            this.detailText.setVisibility(viewModelChatTypeFRIENDViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x205L) != 0) {
            PhotoBindingsKt.setPhotoImageUri(this.avatarImage, viewModelPhoto);
        }
        // Visibility and count text both come from one notifyCount read.
        if ((dirtyFlags & 0x301L) != 0) {
            this.titleText.setVisibility(viewModelNotifyCount0ViewGONEViewVISIBLE);
            BindingAdapters.setIntText(this.titleText, viewModelNotifyCount);
        }
        if ((dirtyFlags & 0x211L) != 0) {
            TextViewBindingAdapter.setText(this.subtitleText, viewModelChatName);
        }
        // Null listeners here clear any listener set for an earlier model.
        if ((dirtyFlags & 0x201L) != 0) {
            BindingAdapters.setDateText(this.timeText, viewModelMessageAt);
            this.itemLayout.setOnClickListener(viewModelItemClickListenerAndroidViewViewOnClickListener);
            this.itemLayout.setOnLongClickListener(viewModelOnLongClickAndroidViewViewAndroidBR);
        }
        // The visibility of unreadIcon follows isFavorite, not the unread flag.
        if ((dirtyFlags & 0x203L) != 0) {
            this.unreadIcon.setVisibility(viewModelIsFavoriteViewVISIBLEViewGONE);
        }
        // iconImage is VISIBLE only while the model reports isMute as true.
        if ((dirtyFlags & 0x241L) != 0) {
            this.iconImage.setVisibility(viewModelIsMuteViewVISIBLEViewGONE);
        }
    }
    // Listener Stub Implementations
    public static class ItemClickListener implements View.OnClickListener{
        private ChatItemViewModel2 value;
        /**
         * Returns null for a null model. That null is handed to the view, so no listener is left
         * without a model.
         */
        public ItemClickListener setValue(ChatItemViewModel2 value) {
            this.value = value;
            return  value == null ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            // Forwards the click to the model captured by the last setValue.
            this.value.onClickItem(arg0);
        }
    }
    public static class ItemLongClickListener implements View.OnLongClickListener{
        private ChatItemViewModel2 value;
        public ItemLongClickListener setValue(ChatItemViewModel2 value) {
            // Same null rule as ItemClickListener: a null model yields no listener.
            this.value = value;
            return  value == null ? null : this;
        }
        @Override
        public boolean onLongClick(View arg0) {
            // The model's return value decides whether Android treats the long press as consumed.
            return this.value.onLongClick(arg0);
        }
    }
}

/*
 * Connects the inflated chat-detail layout to a ChatDetailActivity so that tapping its buttons
 * calls the activity's click handlers. The constructor casts the views out of the array built by
 * mapBindings and hands most of them to the superclass. setActivity stores the activity and sets a
 * dirty bit, and the base class later runs executeBindings, which wraps the activity in one
 * reusable stub per handler and installs those stubs as click listeners. The dirty mask is read
 * and written only while synchronized on this binding. A null activity clears every bound view's
 * click listener.
 */
package jp.altarex.android.andpadchat.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.altarex.android.andpadchat.R;
import jp.altarex.android.andpadchat.ui.activities.chat.ChatDetailActivity;
import jp.altarex.android.andpadchat.ui.views.customview.AnimatingRelativeLayout;

public class ChatDetailBinding extends ChatDetailActivityBinding {

    /**
     * No included sub-layouts exist, so mapBindings is given null for them.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Maps layout view ids to their slot in the bindings array that mapBindings fills; built once
     * in the static block below.
     */
    @Nullable
    private static final SparseIntArray viewsWithIds;
    /**
     * Lazily created click-listener stubs, one per activity handler. Each is built on the first
     * pass that has a non-null activity and is reused afterwards, with only its target activity
     * replaced.
     */
    private ChatSearchClickListener chatSearchListener;
    private NotificationClickListener notificationListener;
    private DocumentsClickListener documentsListener;
    private ConfirmListClickListener confirmListListener;
    private SettingsClickListener settingsListener;
    private OrderClickListener orderListener;
    private PhotosClickListener photosListener;
    private ChatSettingClickListener chatSettingListener;
    private MembersClickListener membersListener;
    // dirty flag
    private long dirtyFlags = 0xffffffffffffffffL;

    static {
        // Slots 11 to 14 are found by id. The constructor also reads slots 0 to 10, which is why
        // mapBindings is asked for 15 slots.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.toolbar, 11);
        viewsWithIds.put(R.id.chat_container, 12);
        viewsWithIds.put(R.id.chat_settings, 13);
        viewsWithIds.put(R.id.chat_setting_view, 14);
    }

    /**
     * The layout's root view, kept here because it is not passed to the superclass.
     */
    private final CoordinatorLayout coordinatorLayout;

    /**
     * mapBindings walks the inflated tree under root once and returns a 15-element array of the
     * views it found, indexed as the private constructor expects.
     */
    public ChatDetailBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, includes, viewsWithIds));
    }
    private ChatDetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 as the local field count because nothing observable is registered. Each cast
        // must match the view type in its slot, or construction fails with a ClassCastException.
        super(bindingComponent, root, 0
            , (FrameLayout) bindings[12]
            , (ImageButton) bindings[6]
            , (ImageButton) bindings[1]
            , (AnimatingRelativeLayout) bindings[14]
            , (LinearLayout) bindings[13]
            , (ImageButton) bindings[4]
            , (ImageButton) bindings[5]
            , (ImageButton) bindings[3]
            , (ImageButton) bindings[8]
            , (ImageButton) bindings[9]
            , (ImageButton) bindings[10]
            , (ImageButton) bindings[7]
            , (View) bindings[2]
            , (Toolbar) bindings[11]
            );
        // Clears the tags that mapBindings used to locate these views, leaving each tag null for
        // app code.
        this.backButton.setTag(null);
        this.menuButton.setTag(null);
        this.coordinatorLayout = (CoordinatorLayout) bindings[0];
        this.coordinatorLayout.setTag(null);
        this.cameraButton.setTag(null);
        this.galleryButton.setTag(null);
        this.fileButton.setTag(null);
        this.callButton.setTag(null);
        this.videoButton.setTag(null);
        this.infoButton.setTag(null);
        this.closeButton.setTag(null);
        this.dividerView.setTag(null);
        // Records this binding on the root view so DataBindingUtil can find it from the view
        // later.
        setRootTag(root);
        // Queues a first pass so listeners are set even if setActivity is never called; with no
        // activity, that pass sets them all to null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Replaces rather than ORs the mask. Bit 0x2 alone is enough because executeBindings
            // tests 0x3, which covers both this bit and the activity bit 0x1.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from a setActivity or invalidateAll call until the pass that zeroes the mask.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Any other id returns false, so callers can tell that this binding has no variable by
        // that id.
        boolean variableSet = true;
        // 4 is the id notified by setActivity
        if (variableId == 4) {
            setActivity((ChatDetailActivity) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setActivity(@Nullable ChatDetailActivity Activity) {
        // The field is written before the dirty bit is set, so the pass requested below sees the
        // new activity. notifyPropertyChanged(4) then tells observers of this binding that the
        // activity variable changed.
        this.mActivity = Activity;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No local fields are observed, so no field-change notification ever marks this binding
        // dirty.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copies and zeroes the mask under the lock. Bits set while the views are being updated
        // then start a fresh pass instead of being erased.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Read once, so every listener installed in this pass targets the same activity even if
        // setActivity runs meanwhile.
        ChatDetailActivity activity = this.mActivity;
        // Each local stays null unless an activity is present, and a null local clears the
        // matching view's click listener.
        ChatSearchClickListener activityOnClickChatSearchAndroidViewViewOnClickListener = null;
        NotificationClickListener activityOnClickNotificationAndroidViewViewOnClickListener = null;
        DocumentsClickListener activityOnClickDocumentsAndroidViewViewOnClickListener = null;
        ConfirmListClickListener activityOnClickConfirmListAndroidViewViewOnClickListener = null;
        SettingsClickListener activityOnClickSettingsAndroidViewViewOnClickListener = null;
        OrderClickListener activityOnClickOrderAndroidViewViewOnClickListener = null;
        PhotosClickListener activityOnClickPhotosAndroidViewViewOnClickListener = null;
        ChatSettingClickListener activityOnClickChatSettingAndroidViewViewOnClickListener = null;
        MembersClickListener activityOnClickMembersAndroidViewViewOnClickListener = null;

        // 0x3 is the activity bit 0x1 plus the invalidate bit 0x2. For example, after
        // invalidateAll the mask is 0x2; 0x2 & 0x3 is nonzero, so every listener is rebuilt.
        if ((dirtyFlags & 0x3L) != 0) {
            if (activity != null) {
                // read activity::onClickChatSearch
                if (chatSearchListener == null) {
                    chatSearchListener = new ChatSearchClickListener();
                }
                // setValue returns the stub itself here because the activity is non-null.
                activityOnClickChatSearchAndroidViewViewOnClickListener = chatSearchListener.setValue(activity);
                // read activity::onClickNotification
                if (notificationListener == null) {
                    notificationListener = new NotificationClickListener();
                }
                activityOnClickNotificationAndroidViewViewOnClickListener = notificationListener.setValue(activity);
                // read activity::onClickDocuments
                if (documentsListener == null) {
                    documentsListener = new DocumentsClickListener();
                }
                activityOnClickDocumentsAndroidViewViewOnClickListener = documentsListener.setValue(activity);
                // read activity::onClickConfirmList
                if (confirmListListener == null) {
                    confirmListListener = new ConfirmListClickListener();
                }
                activityOnClickConfirmListAndroidViewViewOnClickListener = confirmListListener.setValue(activity);
                // read activity::onClickSettings
                if (settingsListener == null) {
                    settingsListener = new SettingsClickListener();
                }
                activityOnClickSettingsAndroidViewViewOnClickListener = settingsListener.setValue(activity);
                // read activity::onClickOrder
                if (orderListener == null) {
                    orderListener = new OrderClickListener();
                }
                activityOnClickOrderAndroidViewViewOnClickListener = orderListener.setValue(activity);
                // read activity::onClickPhotos
                if (photosListener == null) {
                    photosListener = new PhotosClickListener();
                }
                activityOnClickPhotosAndroidViewViewOnClickListener = photosListener.setValue(activity);
                // read activity::onClickChatSetting
                if (chatSettingListener == null) {
                    chatSettingListener = new ChatSettingClickListener();
                }
                activityOnClickChatSettingAndroidViewViewOnClickListener = chatSettingListener.setValue(activity);
                // read activity::onClickMembers
                if (membersListener == null) {
                    membersListener = new MembersClickListener();
                }
                activityOnClickMembersAndroidViewViewOnClickListener = membersListener.setValue(activity);
            }
        }
        // Each view gets the stub for one activity handler. The settings stub is installed on both
        // the menu button and the divider view.
        if ((dirtyFlags & 0x3L) != 0) {
            this.backButton.setOnClickListener(activityOnClickNotificationAndroidViewViewOnClickListener);
            this.menuButton.setOnClickListener(activityOnClickSettingsAndroidViewViewOnClickListener);
            this.cameraButton.setOnClickListener(activityOnClickDocumentsAndroidViewViewOnClickListener);
            this.galleryButton.setOnClickListener(activityOnClickMembersAndroidViewViewOnClickListener);
            this.fileButton.setOnClickListener(activityOnClickPhotosAndroidViewViewOnClickListener);
            this.callButton.setOnClickListener(activityOnClickChatSettingAndroidViewViewOnClickListener);
            this.videoButton.setOnClickListener(activityOnClickConfirmListAndroidViewViewOnClickListener);
            this.infoButton.setOnClickListener(activityOnClickOrderAndroidViewViewOnClickListener);
            this.closeButton.setOnClickListener(activityOnClickChatSearchAndroidViewViewOnClickListener);
            this.dividerView.setOnClickListener(activityOnClickSettingsAndroidViewViewOnClickListener);
        }
    }
    // Listener Stub Implementations
    public static class MembersClickListener implements android.view.View.OnClickListener{
        private ChatDetailActivity value;
        public MembersClickListener setValue(ChatDetailActivity value) {
            this.value = value;
            // Returns null for a null activity, so a caller can install the result directly and
            // thereby clear the listener.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            // Uses the activity from the latest setValue call; executeBindings calls setValue only
            // with a non-null activity.
            this.value.onClickMembers(view);
        }
    }
    public static class ChatSettingClickListener implements android.view.View.OnClickListener{
        private ChatDetailActivity value;
        public ChatSettingClickListener setValue(ChatDetailActivity value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            this.value.onClickChatSetting(view);
        }
    }
    public static class PhotosClickListener implements android.view.View.OnClickListener{
        private ChatDetailActivity value;
        public PhotosClickListener setValue(ChatDetailActivity value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            this.value.onClickPhotos(view);
        }
    }
    public static class OrderClickListener implements android.view.View.OnClickListener{
        private ChatDetailActivity value;
        public OrderClickListener setValue(ChatDetailActivity value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            this.value.onClickOrder(view);
        }
    }
    public static class SettingsClickListener implements android.view.View.OnClickListener{
        private ChatDetailActivity value;
        public SettingsClickListener setValue(ChatDetailActivity value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            this.value.onClickSettings(view);
        }
    }
    public static class ConfirmListClickListener implements android.view.View.OnClickListener{
        private ChatDetailActivity value;
        public ConfirmListClickListener setValue(ChatDetailActivity value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            this.value.onClickConfirmList(view);
        }
    }
    public static class DocumentsClickListener implements android.view.View.OnClickListener{
        private ChatDetailActivity value;
        public DocumentsClickListener setValue(ChatDetailActivity value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            this.value.onClickDocuments(view);
        }
    }
    public static class NotificationClickListener implements android.view.View.OnClickListener{
        private ChatDetailActivity value;
        public NotificationClickListener setValue(ChatDetailActivity value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            this.value.onClickNotification(view);
        }
    }
    public static class ChatSearchClickListener implements android.view.View.OnClickListener{
        private ChatDetailActivity value;
        public ChatSearchClickListener setValue(ChatDetailActivity value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            this.value.onClickChatSearch(view);
        }
    }
}

/*
 * Turns a MessageViewModel2 into the state of one incoming chat row and keeps it in step with the
 * model. setViewModel and the model's property notifications only set bits in dirtyFlags and ask
 * for a rebind. executeBindings later takes and clears those bits under the lock. If either low
 * bit was set, it reads every value from the model and writes every view in one pass. The click
 * and long-click stubs are made once per binding and re-pointed at the current model on each pass,
 * so the listeners on the views always follow whichever model is bound.
 */
package jp.altarex.android.andpadchat.binding;

import android.net.Uri;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import java.util.Date;

import jp.altarex.android.andpadchat.R;
import jp.altarex.android.andpadchat.viewmodel.MessageViewModel2;

/**
 * Binds one incoming chat row (view_message_incoming_cell) to a MessageViewModel2: the date
 * header, the sender's avatar and name, whom it notifies, the message body with its highlighted
 * keyword and time, the acceptance block and the photo section. Slot N holds the Nth view the base
 * constructor takes, slots 36 and 37 the sender's name and the notified text; the two lists are
 * found by id and get their adapters from the caller.
 */
public class ChatMessageBinding2 extends ChatInfoBinding {

    /**
     * No included layouts, so mapBindings fills the slots from this row's own views alone.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views that have an id but no binding expression; mapBindings puts each one in the slot given
     * here so the base class still receives it.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // The slot numbers match the casts of bindings[22] and bindings[30] in the constructor,
        // which hands both RecyclerViews to the base class.
        sViewsWithIds.put(R.id.documents_recycler_view, 22);
        sViewsWithIds.put(R.id.photos_recycler_view, 30);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout chatRoot;
    /**
     * Kept in this class rather than the base class; written only in executeBindings, from
     * getUserInfo.
     */
    @NonNull
    private final android.widget.TextView senderText;
    @NonNull
    private final android.widget.TextView notifiedText;
    // listeners
    @Nullable
    private ClickListener clickListener;
    /**
     * Created lazily on the first pass that has a model, then reused on every later pass.
     */
    @Nullable
    private LongClickListener longClickListener;
    // dirty flags: 0x1 the view model or any of its properties, 0x2 a full rebind
    private long dirtyFlags = -1L;

    /**
     * mapBindings walks the inflated tree once and returns 38 slots; bindings[0] becomes chatRoot
     * and slots 1 to 37 hold the tagged or id-mapped views.
     */
    public ChatMessageBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 38, sIncludes, sViewsWithIds));
    }
    private ChatMessageBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observables this binding watches, matching the single slot 0 used
        // by updateRegistration in setViewModel; slots 1 to 35 go to the base class in order.
        super(bindingComponent, root, 1
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.Button) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[8]
            , (de.hdodenhof.circleimageview.CircleImageView) bindings[9]
            , (de.hdodenhof.circleimageview.CircleImageView) bindings[10]
            , (android.widget.LinearLayout) bindings[11]
            , (de.hdodenhof.circleimageview.CircleImageView) bindings[12]
            , (de.hdodenhof.circleimageview.CircleImageView) bindings[13]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.LinearLayout) bindings[15]
            , (de.hdodenhof.circleimageview.CircleImageView) bindings[16]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[19]
            , (android.widget.LinearLayout) bindings[20]
            , (android.widget.TextView) bindings[21]
            , (androidx.recyclerview.widget.RecyclerView) bindings[22]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[25]
            , (android.widget.LinearLayout) bindings[26]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[29]
            , (androidx.recyclerview.widget.RecyclerView) bindings[30]
            , (android.widget.TextView) bindings[31]
            , (android.widget.TextView) bindings[32]
            , (android.widget.RelativeLayout) bindings[33]
            , (android.widget.RelativeLayout) bindings[34]
            , (android.widget.TextView) bindings[35]
            );
        this.chatRoot = (android.widget.RelativeLayout) bindings[0];
        // Clears the tag each bound view carried in the layout, so it does not linger once the
        // view has been mapped.
        this.chatRoot.setTag(null);
        this.senderText = (android.widget.TextView) bindings[36];
        this.senderText.setTag(null);
        this.notifiedText = (android.widget.TextView) bindings[37];
        this.notifiedText.setTag(null);
        this.headerLayout.setTag(null);
        this.titleText.setTag(null);
        this.infoLayout.setTag(null);
        this.replyText.setTag(null);
        this.dateText.setTag(null);
        this.ownerAvatar.setTag(null);
        this.memberLayout.setTag(null);
        this.memberAvatar1.setTag(null);
        this.acceptLayout.setTag(null);
        this.actionButton.setTag(null);
        this.menuText.setTag(null);
        this.photoLayout.setTag(null);
        this.contentRoot.setTag(null);
        // setRootTag links the root view back to this binding; invalidateAll comes last because
        // the rebind it requests reads every field set above.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs: 0x2 replaces the initial -1 and any pending bits, and on
            // its own passes the 0x3 test in executeBindings.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True from construction until the first executeBindings, and again after any
        // setViewModel, invalidateAll or model change until the next pass.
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
        // 96 is the same variable id that setViewModel reports through notifyPropertyChanged; any
        // other id leaves the binding untouched and returns false, so the caller knows it was not
        // taken.
        if (variableId == 96) {
            setViewModel((MessageViewModel2) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable MessageViewModel2 ViewModel) {
        // Moves the observation in slot 0 from the old model to the new one, so onFieldChange
        // hears only from the bound model; a null model just stops observing.
        updateRegistration(0, ViewModel);
        this.viewModel = ViewModel;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        // Tells observers of this binding that the variable changed; the rebind itself is only
        // requested here, not run.
        notifyPropertyChanged(96);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Every property change of the view model rebinds the whole row.
        if (localFieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Reading and zeroing the flags in one locked step means a change that arrives during this
        // pass sets fresh bits and schedules another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        if ((dirtyFlags & 0x3L) == 0) {
            return;
        }
        MessageViewModel2 ViewModel = this.viewModel;
        String dateHeader = null;
        String body = null;
        String keyword = null;
        Date createdAt = null;
        Uri avatarUri = null;
        Uri notifiedUri = null;
        String sender = null;
        String notified = null;
        String acceptButtonText = null;
        String readStatusText = null;
        // Defaults for a null model: every section hidden, every text and image null and no
        // listeners, so a row with no model shows nothing stale.
        int headerVisibility = View.GONE;
        int messageVisibility = View.GONE;
        int memberVisibility = View.GONE;
        int acceptVisibility = View.GONE;
        int photoVisibility = View.GONE;
        ClickListener click = null;
        LongClickListener longClick = null;
        if (ViewModel != null) {
            dateHeader = ViewModel.getDateHeader();
            body = ViewModel.getBody();
            keyword = ViewModel.getKeyword();
            createdAt = ViewModel.getCreatedAt();
            avatarUri = ViewModel.getIconUri();
            notifiedUri = ViewModel.getThumbnailUri();
            sender = ViewModel.getUserInfo();
            notified = ViewModel.getSendingText();
            acceptButtonText = ViewModel.getAcceptButtonText();
            readStatusText = ViewModel.getReadStatusText();
            headerVisibility = ViewModel.hasDateHeader() ? View.VISIBLE : View.GONE;
            // Both checks must pass; for example, a message section with an empty body stays GONE.
            messageVisibility = ViewModel.hasMessageSection() && !ViewModel.isBodyEmpty() ? View.VISIBLE : View.GONE;
            memberVisibility = ViewModel.isNotifying() ? View.VISIBLE : View.GONE;
            acceptVisibility = ViewModel.isAcceptanceMessage() ? View.VISIBLE : View.GONE;
            photoVisibility = ViewModel.hasPhotosSection() ? View.VISIBLE : View.GONE;
            // withValue returns the stub itself for a non-null model, so the views keep the same
            // listener object from one pass to the next.
            if (clickListener == null) {
                clickListener = new ClickListener();
            }
            click = clickListener.withValue(ViewModel);
            if (longClickListener == null) {
                longClickListener = new LongClickListener();
            }
            longClick = longClickListener.withValue(ViewModel);
        }
        // Every view is written on every pass, not just the changed ones, because one dirty bit
        // stands for every property of the model.
        this.headerLayout.setVisibility(headerVisibility);
        TextViewBindingAdapter.setText(this.titleText, dateHeader);
        this.infoLayout.setVisibility(messageVisibility);
        // setHighlightText receives body and keyword in one call, so a change to the keyword alone
        // still rewrites the whole body text.
        jp.altarex.android.andpadchat.binding2.BindingAdapters.setHighlightText(this.replyText, body, keyword);
        jp.altarex.android.andpadchat.binding2.BindingAdapters.setTimeText(this.dateText, createdAt);
        jp.altarex.android.andpadchat.viewadapters.PhotoBindingsKt.setPhotoImageUri(this.ownerAvatar, avatarUri);
        TextViewBindingAdapter.setText(this.senderText, sender);
        // notifiedUri comes from getThumbnailUri and goes to the first member avatar, beside the
        // notified text inside memberLayout.
        jp.altarex.android.andpadchat.viewadapters.PhotoBindingsKt.setPhotoImageUri(this.memberAvatar1, notifiedUri);
        TextViewBindingAdapter.setText(this.notifiedText, notified);
        this.memberLayout.setVisibility(memberVisibility);
        this.acceptLayout.setVisibility(acceptVisibility);
        TextViewBindingAdapter.setText(this.actionButton, acceptButtonText);
        // With a null model, click is null, which removes any earlier listener from the button.
        this.actionButton.setOnClickListener(click);
        TextViewBindingAdapter.setText(this.menuText, readStatusText);
        this.photoLayout.setVisibility(photoVisibility);
        // One long-click stub serves both the content area and the body text, so a long press on
        // either reaches onMessageLongClick.
        this.contentRoot.setOnLongClickListener(longClick);
        this.replyText.setOnLongClickListener(longClick);
    }

    // Listener Stub Implementations
    public static class LongClickListener implements android.view.View.OnLongClickListener {
        /**
         * Holds the model from the latest withValue; executeBindings calls withValue only with a
         * non-null model, which is what onLongClick relies on.
         */
        private MessageViewModel2 value;
        public LongClickListener withValue(MessageViewModel2 value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public boolean onLongClick(android.view.View arg0) {
            // The model's return value decides whether the long press is consumed.
            return this.value.onMessageLongClick(arg0);
        }
    }
    public static class ClickListener implements android.view.View.OnClickListener {
        private MessageViewModel2 value;
        public ClickListener withValue(MessageViewModel2 value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Passes the tapped view to onAcceptClick on the model bound at the last pass.
            this.value.onAcceptClick(arg0);
        }
    }
}

/*
 * Binds one chat message row to a MessageViewModel2. The constructor maps the row's views,
 * setViewModel registers the model for change events, and executeBindings reads the model and
 * pushes visibility, text, images and listeners onto the views. Each property-change id from the
 * model sets one bit in dirtyFlags, and executeBindings updates only the views whose mask overlaps
 * the collected bits. Bit 0x1000 (from invalidateAll) and bit 0x2 (a new model, or a change with
 * field id 0) are in every mask, so either one refreshes everything. The edited-flag
 * ObservableBoolean is registered again on each binding pass and reports through its own bit, 0x1.
 */
package jp.altarex.android.andpadchat.binding;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import java.util.Date;

import jp.altarex.android.andpadchat.R;

/**
 * Fills the view fields inherited from ChatRoomBinding from the mapped array, and keeps six more
 * views of its own that the binding pass writes to.
 */
public class ChatMessageBinding extends ChatRoomBinding  {

    /**
     * With no included layouts, mapBindings has no nested bindings to create for this row.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Views found by resource id rather than by binding tag go to fixed slots 29 to 37 of the
     * bindings array, and the constructor reads them back from those exact slots.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.chat, 29);
        sViewsWithIds.put(R.id.chat_balloon, 30);
        sViewsWithIds.put(R.id.chat_document_balloon, 31);
        sViewsWithIds.put(R.id.documents_recycler_view, 32);
        sViewsWithIds.put(R.id.chat_photo_balloon, 33);
        sViewsWithIds.put(R.id.photos_recycler_view, 34);
        sViewsWithIds.put(R.id.text_view, 35);
        sViewsWithIds.put(R.id.unread_line, 36);
        sViewsWithIds.put(R.id.unread_text, 37);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout chatRoot;
    /**
     * nameText2 and statusText2 both receive getSendingText in executeBindings.
     */
    @NonNull
    private final android.widget.TextView nameText2;
    /**
     * timeText2, bodyText and dateText2 only have their visibility driven here, shown when the
     * progress state is FAILED; their text is never set by this binding.
     */
    @NonNull
    private final android.widget.TextView timeText2;
    @NonNull
    private final android.widget.TextView statusText2;
    @NonNull
    private final android.widget.TextView bodyText;
    @NonNull
    private final android.widget.TextView dateText2;
    // listeners
    @Nullable
    private LongClickListener longClickListener;
    /**
     * Both listener objects are created lazily on the first bind with a non-null model. After that
     * they are reused, and withValue retargets them at each new model.
     */
    @Nullable
    private ClickListener clickListener;

    /**
     * mapBindings walks the root and collects 38 views into an array, indexed as the private
     * constructor expects.
     */
    public ChatMessageBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 38, includes, sViewsWithIds));
    }
    private ChatMessageBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local-field count of 2 matches onFieldChange: slot 0 is the edited ObservableBoolean
        // and slot 1 the view model. Each cast assumes the layout keeps that view type at that
        // index, so moving a view in the layout makes a cast fail here.
        super(bindingComponent, root, 2
            , (android.widget.LinearLayout) bindings[25]
            , (android.widget.Button) bindings[26]
            , (android.widget.TextView) bindings[27]
            , (android.widget.LinearLayout) bindings[29]
            , (android.widget.LinearLayout) bindings[30]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[31]
            , (android.widget.LinearLayout) bindings[14]
            , (de.hdodenhof.circleimageview.CircleImageView) bindings[19]
            , (android.widget.LinearLayout) bindings[5]
            , (de.hdodenhof.circleimageview.CircleImageView) bindings[10]
            , (android.widget.LinearLayout) bindings[33]
            , (android.widget.LinearLayout) bindings[21]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.TextView) bindings[17]
            , (android.widget.LinearLayout) bindings[18]
            , (androidx.recyclerview.widget.RecyclerView) bindings[32]
            , (android.widget.TextView) bindings[13]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[8]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.ImageView) bindings[23]
            , (android.widget.TextView) bindings[24]
            , (androidx.recyclerview.widget.RecyclerView) bindings[34]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[35]
            , (android.widget.RelativeLayout) bindings[28]
            , (android.widget.RelativeLayout) bindings[36]
            , (android.widget.TextView) bindings[37]
            );
        // Clearing each tag removes the marker that mapBindings used to locate the view.
        this.acceptLayout.setTag(null);
        this.acceptButton.setTag(null);
        this.acceptStatusText.setTag(null);
        this.dateHeaderLayout.setTag(null);
        this.memberLayout.setTag(null);
        this.memberAvatarImage.setTag(null);
        this.messageLayout.setTag(null);
        this.messageAvatarImage.setTag(null);
        this.ownerLayout.setTag(null);
        this.noticeLayout.setTag(null);
        this.dateHeaderText.setTag(null);
        this.memberProgressIcon.setTag(null);
        this.memberTimeText.setTag(null);
        this.memberSenderLayout.setTag(null);
        this.messageEditedText.setTag(null);
        // chatRoot is slot 0, the row's root view, and it receives the long-click listener.
        this.chatRoot = (android.widget.RelativeLayout) bindings[0];
        this.chatRoot.setTag(null);
        this.nameText2 = (android.widget.TextView) bindings[11];
        this.nameText2.setTag(null);
        this.timeText2 = (android.widget.TextView) bindings[15];
        this.timeText2.setTag(null);
        this.statusText2 = (android.widget.TextView) bindings[20];
        this.statusText2.setTag(null);
        this.bodyText = (android.widget.TextView) bindings[22];
        this.bodyText.setTag(null);
        this.dateText2 = (android.widget.TextView) bindings[6];
        this.dateText2.setTag(null);
        this.messageProgressIcon.setTag(null);
        this.messageText.setTag(null);
        this.messageTimeText.setTag(null);
        this.messageSenderLayout.setTag(null);
        this.ownerProgressIcon.setTag(null);
        this.ownerTimeText.setTag(null);
        this.noticeText.setTag(null);
        this.footerLayout.setTag(null);
        // setRootTag attaches this binding to the root view. invalidateAll then replaces the
        // field's initial -1 with 0x1000, so the first executeBindings fills every view.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Reports true from construction until executeBindings consumes the flags, and again after any
     * setViewModel, invalidateAll or observed change.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only variable id 96 is handled, and its value is cast to MessageViewModel2, so a different
     * object type for that id throws ClassCastException. Returning false tells the caller the id
     * was not used.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (variableId == 96) {
            setViewModel((jp.altarex.android.andpadchat.viewmodel.MessageViewModel2) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * localFieldId is the slot given to updateRegistration: 0 is the edited flag and 1 is the view
     * model. A true result asks the framework to schedule a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeObservable((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeViewModel((jp.altarex.android.andpadchat.viewmodel.MessageViewModel2) object, fieldId);
        }
        return false;
    }
    /**
     * Maps each property id to one dirty bit. Example: id 33 sets 0x4, which only mask 0x1006
     * checks, so only the date header text is reread. Id 0 sets 0x2, which every mask contains, so
     * it refreshes the whole row. Unknown ids return false and cause no rebind.
     */
    private boolean onChangeViewModel(jp.altarex.android.andpadchat.viewmodel.MessageViewModel2 ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 33) {
            synchronized(this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 15) {
            synchronized(this) {
                dirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 91) {
            synchronized(this) {
                dirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 29) {
            synchronized(this) {
                dirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == 66) {
            synchronized(this) {
                dirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == 65) {
            synchronized(this) {
                dirtyFlags |= 0x80L;
            }
            return true;
        }
        else if (fieldId == 64) {
            synchronized(this) {
                dirtyFlags |= 0x100L;
            }
            return true;
        }
        else if (fieldId == 26) {
            synchronized(this) {
                dirtyFlags |= 0x200L;
            }
            return true;
        }
        else if (fieldId == 1) {
            synchronized(this) {
                dirtyFlags |= 0x400L;
            }
            return true;
        }
        else if (fieldId == 2) {
            synchronized(this) {
                dirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    /**
     * Any change to the edited flag sets 0x1, which only mask 0x1003 checks, so only the edited
     * label's visibility is recomputed.
     */
    private boolean onChangeObservable(androidx.databinding.ObservableBoolean Observable, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Registering in slot 1 replaces the previous model's registration, and bit 0x2 makes the next
     * pass reread every property. Passing null hides every section and detaches both listeners on
     * the next pass.
     */
    @Override
    public void setViewModel(@Nullable jp.altarex.android.andpadchat.viewmodel.MessageViewModel2 ViewModel) {
        updateRegistration(1, ViewModel);
        this.viewModel = ViewModel;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(96);
        super.requestRebind();
    }

    /**
     * Replaces the flags with 0x1000, a bit contained in every mask, so the next pass updates all
     * views.
     */
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x1000L;
        }
        requestRebind();
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void executeBindings() {
        // Flags are copied and cleared under the lock, so a change that arrives during the pass
        // sets fresh bits for the next pass instead of being lost. Values are computed only when
        // their mask hit, and each group of views is written under the same mask. Values left as 0
        // or null in skipped branches are therefore never applied.
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        jp.altarex.android.andpadchat.viewmodel.MessageViewModel2 ViewModel = this.viewModel;
        int goneVisibility = View.GONE;
        java.lang.String messageBody = null;
        boolean acceptVisible;
        boolean messageLayoutVisible;
        int memberLayoutVisibility;
        Drawable acceptButtonDrawable;
        int noticeLayoutVisibility;
        java.lang.String acceptStatus;
        java.lang.String highlightText;
        int editedVisibility;
        int footerLayoutVisibility;
        int acceptLayoutVisibility;
        int ownerLayoutVisibility;
        LongClickListener viewModelLongClick;
        java.lang.String dateText;
        int dateHeaderVisibility;
        ClickListener viewModelClick;
        java.lang.String acceptButtonText;
        Uri avatarUri;
        int progressVisibility;
        int failedVisibility;
        Date sentAt;
        int senderVisibility;
        java.lang.String senderName;

        // Bits above 0x1000 record which branch of each condition was taken.
        if ((dirtyFlags & 0x1fffL) != 0L) {
            // The section visibilities and both listeners are recomputed only for a new model, a
            // change with id 0, or full invalidation.
            long viewModelFlags = dirtyFlags & 0x1002L;
            if (viewModelFlags != 0L) {
                boolean memberLayoutVisible;
                boolean footerLayoutVisible;
                boolean ownerLayoutVisible;
                boolean acceptLayoutVisible;
                boolean noticeLayoutVisible;
                boolean dateHeaderVisible;
                if (ViewModel != null) {
                    // acceptVisible and acceptLayoutVisible both come from isAcceptanceMessage.
                    // The first is passed to setAcceptanceWidth for messageText, and the second
                    // sets the accept layout's visibility.
                    acceptVisible = ViewModel.isAcceptanceMessage();
                    // The same listener object is kept across rebinds; only its target model
                    // changes.
                    LongClickListener longClick = this.longClickListener;
                    if (longClick == null) {
                        longClick = new LongClickListener();
                        this.longClickListener = longClick;
                    }
                    viewModelLongClick = longClick.withValue(ViewModel);
                    messageLayoutVisible = ViewModel.hasMessageSection();
                    memberLayoutVisible = ViewModel.isNotifying();
                    // The footer shows when either a documents section or a photos section exists.
                    footerLayoutVisible = (ViewModel.hasDocumentsSection() || ViewModel.hasPhotosSection());
                    ownerLayoutVisible = ViewModel.isMyMessage();
                    acceptLayoutVisible = ViewModel.isAcceptanceMessage();
                    noticeLayoutVisible = ViewModel.isUnavailable();
                    dateHeaderVisible = ViewModel.hasDateHeader();
                    ClickListener click = this.clickListener;
                    if (click == null) {
                        click = new ClickListener();
                        this.clickListener = click;
                    }
                    viewModelClick = click.withValue(ViewModel);
                } else {
                    viewModelLongClick = null;
                    viewModelClick = null;
                    messageLayoutVisible = false;
                    acceptVisible = false;
                    memberLayoutVisible = false;
                    footerLayoutVisible = false;
                    ownerLayoutVisible = false;
                    acceptLayoutVisible = false;
                    noticeLayoutVisible = false;
                    dateHeaderVisible = false;
                }
                // Bit 0x10000000 is read further down to decide whether isBodyEmpty must be
                // consulted for the message layout.
                if (viewModelFlags != 0L) {
                    if (messageLayoutVisible) {
                        dirtyFlags |= 0x10000000L;
                    } else {
                        dirtyFlags |= 0x8000000L;
                    }
                }
                if ((dirtyFlags & 0x1002L) != 0L) {
                    dirtyFlags |= memberLayoutVisible ? 1073741824L : 536870912L;
                }
                if ((dirtyFlags & 0x1002L) != 0L) {
                    dirtyFlags |= footerLayoutVisible ? 65536L : 32768L;
                }
                if ((dirtyFlags & 0x1002L) != 0L) {
                    dirtyFlags |= ownerLayoutVisible ? 17179869184L : 8589934592L;
                }
                if ((dirtyFlags & 0x1002L) != 0L) {
                    dirtyFlags |= acceptLayoutVisible ? 262144L : 131072L;
                }
                if ((dirtyFlags & 0x1002L) != 0L) {
                    dirtyFlags |= noticeLayoutVisible ? 4294967296L : 2147483648L;
                }
                if ((dirtyFlags & 0x1002L) != 0L) {
                    dirtyFlags |= dateHeaderVisible ? 274877906944L : 137438953472L;
                }
                // Each flag maps to VISIBLE or GONE, never INVISIBLE, so hidden sections take no
                // space in the row.
                memberLayoutVisibility = memberLayoutVisible ? View.VISIBLE : View.GONE;
                footerLayoutVisibility = footerLayoutVisible ? View.VISIBLE : View.GONE;
                ownerLayoutVisibility = ownerLayoutVisible ? View.VISIBLE : View.GONE;
                acceptLayoutVisibility = acceptLayoutVisible ? View.VISIBLE : View.GONE;
                noticeLayoutVisibility = noticeLayoutVisible ? View.VISIBLE : View.GONE;
                dateHeaderVisibility = dateHeaderVisible ? View.VISIBLE : View.GONE;
            } else {
                // Zero equals View.VISIBLE, but these values are never applied, because the views
                // that use them are guarded by the same 0x1002 mask.
                viewModelLongClick = null;
                viewModelClick = null;
                memberLayoutVisibility = 0;
                messageLayoutVisible = false;
                acceptVisible = false;
                footerLayoutVisibility = 0;
                ownerLayoutVisibility = 0;
                acceptLayoutVisibility = 0;
                noticeLayoutVisibility = 0;
                dateHeaderVisibility = 0;
            }
            // Each getter runs only when its own bit or the shared bits are dirty. For example, id
            // 2 alone (0x800) triggers only getReadStatusText.
            if ((dirtyFlags & 0x1802L) != 0L && ViewModel != null) {
                acceptStatus = ViewModel.getReadStatusText();
            } else {
                acceptStatus = null;
            }
            acceptButtonText = (dirtyFlags & 0x1402L) != 0L && ViewModel != null ? ViewModel.getAcceptButtonText() : null;
            if ((dirtyFlags & 0x1102L) != 0L && ViewModel != null) {
                senderName = ViewModel.getSendingText();
            } else {
                senderName = null;
            }
            // PROGRESS shows the three progress icons and FAILED shows timeText2, bodyText and
            // dateText2. Any other state, or a null model, hides both groups.
            long taskStatusFlags = dirtyFlags & 0x1012L;
            if (taskStatusFlags != 0L) {
                jp.altarex.android.andpadchat.libs.chat.TaskStatus taskStatus;
                if (ViewModel != null) {
                    taskStatus = ViewModel.getProgressState();
                } else {
                    taskStatus = null;
                }
                boolean failed = taskStatus == jp.altarex.android.andpadchat.libs.chat.TaskStatus.FAILED;
                boolean inProgress = taskStatus == jp.altarex.android.andpadchat.libs.chat.TaskStatus.PROGRESS;
                if (taskStatusFlags != 0L) {
                    dirtyFlags |= failed ? 16777216L : 8388608L;
                }
                if ((dirtyFlags & 0x1012L) != 0L) {
                    dirtyFlags |= inProgress ? 4194304L : 2097152L;
                }
                failedVisibility = failed ? View.VISIBLE : View.GONE;
                progressVisibility = inProgress ? View.VISIBLE : View.GONE;
            } else {
                progressVisibility = 0;
                failedVisibility = 0;
            }
            long memberScopeFlags = dirtyFlags & 0x1202L;
            if (memberScopeFlags != 0L) {
                // A null model yields null, which never equals USER_ACCEPTED, so the plain accept
                // drawable is chosen.
                boolean accepted = (ViewModel != null ? ViewModel.getSendStatus() : null)
                        == jp.altarex.android.andpadchat.libs.chat.MemberScope.USER_ACCEPTED;
                if (memberScopeFlags != 0L) {
                    dirtyFlags |= accepted ? 68719476736L : 34359738368L;
                }
                acceptButtonDrawable = androidx.appcompat.content.res.AppCompatResources.getDrawable(this.acceptButton.getContext(),
                        accepted ? R.drawable.accepted : R.drawable.accept);
            } else {
                acceptButtonDrawable = null;
            }
            avatarUri = (dirtyFlags & 0x1082L) != 0L && ViewModel != null ? ViewModel.getThumbnailUri() : null;
            dateText = (dirtyFlags & 0x1006L) != 0L && ViewModel != null ? ViewModel.getDateHeader() : null;
            if ((dirtyFlags & 0x1022L) != 0L && ViewModel != null) {
                sentAt = ViewModel.getCreatedAt();
            } else {
                sentAt = null;
            }
            // Bit 0x1 comes from the observable and bit 0x2 from a new model. Either way the
            // observable is fetched again and re-registered in slot 0, so a model that hands out a
            // different ObservableBoolean is followed and the old one stops reporting.
            long editedFlags = dirtyFlags & 0x1003L;
            if (editedFlags != 0L) {
                androidx.databinding.ObservableBoolean edited;
                if (ViewModel != null) {
                    edited = ViewModel.getEditedFlagObservable();
                } else {
                    edited = null;
                }
                updateRegistration(0, edited);
                boolean isEdited;
                if (edited != null) {
                    isEdited = edited.get();
                } else {
                    isEdited = false;
                }
                if (editedFlags != 0L) {
                    dirtyFlags |= isEdited ? 1048576L : 524288L;
                }
                editedVisibility = isEdited ? View.VISIBLE : View.GONE;
            } else {
                editedVisibility = 0;
            }
            // Body and keyword are read together. With no model, messageBody keeps its initial
            // null, so both texts are cleared.
            if ((dirtyFlags & 0x100aL) != 0L && ViewModel != null) {
                messageBody = ViewModel.getBody();
                highlightText = ViewModel.getKeyword();
            } else {
                highlightText = null;
            }
            long senderFlags = dirtyFlags & 0x1042L;
            if (senderFlags != 0L) {
                boolean senderVisible;
                if (ViewModel != null) {
                    // getToAll drives both the member and the message sender layouts.
                    senderVisible = ViewModel.getToAll();
                } else {
                    senderVisible = false;
                }
                if (senderFlags != 0L) {
                    dirtyFlags |= senderVisible ? 16384L : 8192L;
                }
                senderVisibility = senderVisible ? View.VISIBLE : View.GONE;
            } else {
                senderVisibility = 0;
            }
        } else {
            // Nothing was dirty, so these are placeholders and every setter block below is
            // skipped.
            noticeLayoutVisibility = 0;
            acceptLayoutVisibility = 0;
            memberLayoutVisibility = 0;
            dateHeaderVisibility = 0;
            messageLayoutVisible = false;
            acceptVisible = false;
            ownerLayoutVisibility = 0;
            footerLayoutVisibility = 0;
            editedVisibility = 0;
            progressVisibility = 0;
            senderVisibility = 0;
            acceptButtonText = null;
            acceptButtonDrawable = null;
            viewModelLongClick = null;
            viewModelClick = null;
            dateText = null;
            avatarUri = null;
            acceptStatus = null;
            sentAt = null;
            senderName = null;
            messageBody = null;
            highlightText = null;
            failedVisibility = 0;
        }
        boolean messageShown;
        // messageShown starts from the branch bit recorded above and is true only if
        // hasMessageSection was true and the body is not empty.
        if ((dirtyFlags & 0x10000000L) != 0L) {
            messageShown = !(ViewModel != null ? ViewModel.isBodyEmpty() : false);
        } else {
            messageShown = false;
        }
        // Worked case: hasMessageSection true and isBodyEmpty false gives VISIBLE.
        // hasMessageSection false forces GONE without calling isBodyEmpty, and so does a null
        // model.
        long messageFlags = dirtyFlags & 0x1002L;
        int messageLayoutVisibility;
        if (messageFlags != 0L) {
            if (!messageLayoutVisible) {
                messageShown = false;
            }
            if (messageFlags != 0L) {
                dirtyFlags |= messageShown ? 67108864L : 33554432L;
            }
            messageLayoutVisibility = messageShown ? View.VISIBLE : goneVisibility;
        } else {
            messageLayoutVisibility = 0;
        }
        // Listeners are set in the same block as the section visibilities, so a null model both
        // hides the sections and detaches click and long-click handling.
        if ((dirtyFlags & 0x1002L) != 0L) {
            this.acceptLayout.setVisibility(acceptLayoutVisibility);
            this.acceptButton.setOnClickListener(viewModelClick);
            this.dateHeaderLayout.setVisibility(dateHeaderVisibility);
            this.memberLayout.setVisibility(memberLayoutVisibility);
            this.messageLayout.setVisibility(messageLayoutVisibility);
            this.ownerLayout.setVisibility(ownerLayoutVisibility);
            this.noticeLayout.setVisibility(noticeLayoutVisibility);
            this.chatRoot.setOnLongClickListener(viewModelLongClick);
            this.messageText.setOnLongClickListener(viewModelLongClick);
            jp.altarex.android.andpadchat.binding2.BindingAdapters.setAcceptanceWidth(this.messageText, acceptVisible);
            this.footerLayout.setVisibility(footerLayoutVisibility);
        }
        if ((dirtyFlags & 0x1202L) != 0L) {
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.acceptButton, acceptButtonDrawable);
        }
        if ((dirtyFlags & 0x1402L) != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.acceptButton, acceptButtonText);
        }
        if ((dirtyFlags & 0x1802L) != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.acceptStatusText, acceptStatus);
        }
        if ((dirtyFlags & 0x1082L) != 0L) {
            // The same avatar URI is loaded into both the member avatar and the message avatar.
            jp.altarex.android.andpadchat.viewadapters.PhotoBindingsKt.setPhotoImageUri(this.memberAvatarImage, avatarUri);
            jp.altarex.android.andpadchat.viewadapters.PhotoBindingsKt.setPhotoImageUri(this.messageAvatarImage, avatarUri);
        }
        if ((dirtyFlags & 0x1006L) != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.dateHeaderText, dateText);
        }
        if ((dirtyFlags & 0x1012L) != 0L) {
            this.memberProgressIcon.setVisibility(progressVisibility);
            this.timeText2.setVisibility(failedVisibility);
            this.bodyText.setVisibility(failedVisibility);
            this.dateText2.setVisibility(failedVisibility);
            this.messageProgressIcon.setVisibility(progressVisibility);
            this.ownerProgressIcon.setVisibility(progressVisibility);
        }
        // setTimeText receives the created-at date for each of the three time labels.
        if ((dirtyFlags & 0x1022L) != 0L) {
            jp.altarex.android.andpadchat.binding2.BindingAdapters.setTimeText(this.memberTimeText, sentAt);
            jp.altarex.android.andpadchat.binding2.BindingAdapters.setTimeText(this.messageTimeText, sentAt);
            jp.altarex.android.andpadchat.binding2.BindingAdapters.setTimeText(this.ownerTimeText, sentAt);
        }
        if ((dirtyFlags & 0x1042L) != 0L) {
            this.memberSenderLayout.setVisibility(senderVisibility);
            this.messageSenderLayout.setVisibility(senderVisibility);
        }
        if ((dirtyFlags & 0x1003L) != 0L) {
            this.messageEditedText.setVisibility(editedVisibility);
        }
        if ((dirtyFlags & 0x1102L) != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameText2, senderName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.statusText2, senderName);
        }
        // messageText gets the body with the keyword for highlighting; noticeText gets the plain
        // body.
        if ((dirtyFlags & 0x100aL) != 0L) {
            jp.altarex.android.andpadchat.binding2.BindingAdapters.setHighlightText(this.messageText, messageBody, highlightText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.noticeText, messageBody);
        }
    }
    // Listener Stub Implementations
    public static class LongClickListener implements android.view.View.OnLongClickListener {
        private jp.altarex.android.andpadchat.viewmodel.MessageViewModel2 value;
        /**
         * Retargets the shared instance. It returns null for a null model, so
         * setOnLongClickListener clears the handler instead of installing one with no model to
         * call.
         */
        public LongClickListener withValue(jp.altarex.android.andpadchat.viewmodel.MessageViewModel2 value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public boolean onLongClick(android.view.View arg0) {
            // The model's return value tells the view whether the long click was consumed.
            return this.value.onMessageLongClick(arg0);
        }
    }
    public static class ClickListener implements android.view.View.OnClickListener {
        private jp.altarex.android.andpadchat.viewmodel.MessageViewModel2 value;
        /**
         * Follows the same pattern as LongClickListener: a null model yields a null listener.
         */
        public ClickListener withValue(jp.altarex.android.andpadchat.viewmodel.MessageViewModel2 value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards taps on the accept button to the model bound last.
            this.value.onAcceptClick(arg0);
        }
    }
    // dirty flag
    private  long dirtyFlags = -1L;
}

/*
 * Binds one chat row. It keeps a chat item view model and watches it for property changes. On each
 * rebind it copies the chat body into the text view, the source's icon into the image view, and a
 * click handler onto the row's root layout. State is a set of dirty-flag bits guarded by
 * synchronized(this): setters and change callbacks set bits, invalidateAll sets the full-refresh
 * bit, and executeBindings swaps the set to zero and updates only the views whose bits are
 * present. The click handler is one reused ProfileClickListener that forwards to the view model.
 */
package jp.altarex.android.andpadchat.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.altarex.android.andpadchat.R;

public class ChatUserItemBinding extends ChatItemBaseBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // unread_line has no binding expression, so it is found by id and placed in slot 3 of the
        // bindings array handed to the base constructor.
        sViewsWithIds.put(R.id.unread_line, 3);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mRoot;
    // listeners
    private jp.altarex.android.andpadchat.binding.ChatUserItemBinding.ProfileClickListener mClickListener;

    public ChatUserItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root and fills a four-slot array: slot 0 is the root layout, slot
        // 1 the image view, slot 2 the text view and slot 3 the id-mapped unread line.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ChatUserItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves observer slot 0, which setViewModel uses for the view
        // model.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.RelativeLayout) bindings[3]
            );
        // The tags used to find these views during mapping are cleared, and setRootTag then links
        // the root view to this binding.
        this.textView.setTag(null);
        this.imageView.setTag(null);
        this.mRoot = (android.widget.LinearLayout) bindings[0];
        this.mRoot.setTag(null);
        setRootTag(root);
        // Called after the views are stored so the first pass fills every view; the 0x8 bit it
        // sets is in all three update masks in executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning rather than OR-ing is enough, because 0x8 alone already selects every
                // binding in executeBindings.
                mDirtyFlags = 0x8L;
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

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 96 is the variable id this binding answers to; the cast throws ClassCastException if the
        // object is not a ChatItemViewModel2.
        if (96 == variableId) {
            setViewModel((jp.altarex.android.andpadchat.viewmodel.ChatItemViewModel2) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable jp.altarex.android.andpadchat.viewmodel.ChatItemViewModel2 viewModel) {
        // Moves observer slot 0 to the new model, so its property notifications arrive in
        // onFieldChange and those from the previous model stop.
        updateRegistration(0, viewModel);
        this.viewModel = viewModel;
        synchronized(this) {
            // Bit 0x1 is in all three masks, so a new model refreshes the text, the icon and the
            // click listener together.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(96);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only registered observable; any other slot reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((jp.altarex.android.andpadchat.viewmodel.ChatItemViewModel2) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(jp.altarex.android.andpadchat.viewmodel.ChatItemViewModel2 ViewModel, int fieldId) {
        // Field 0 means every property changed and dirties the whole model; 23 and 15 dirty only
        // source or only chatBody.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 23) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 15) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copying and clearing the flags under the lock means setters running during this pass
        // mark bits for the next pass instead of losing them.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int viewModelSourceIconImage = 0;
        jp.altarex.android.andpadchat.libs.chat.TargetKind viewModelSource = null;
        java.lang.String viewModelChatBody = null;
        jp.altarex.android.andpadchat.viewmodel.ChatItemViewModel2 viewModel = this.viewModel;
        jp.altarex.android.andpadchat.binding.ChatUserItemBinding.ProfileClickListener viewModelOnSearchClickAndroidViewViewOnClickListener = null;

        // 0xf covers bits 0x1 through 0x8, so all reads are skipped when nothing this binding uses
        // is dirty.
        if ((dirtyFlags & 0xfL) != 0) {

            // 0xb is model, source or full refresh. For example, a source-only change (0x2)
            // reloads the icon but leaves the text and the listener alone.
            if ((dirtyFlags & 0xbL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.source
                        viewModelSource = viewModel.getChatSource();
                    }


                    // If the model or its source is null, the icon resource id stays 0.
                    if (viewModelSource != null) {
                        // read viewModel.source.iconImage
                        viewModelSourceIconImage = viewModelSource.getIconImage();
                    }
            }
            if ((dirtyFlags & 0x9L) != 0) {

                    // Only reached with a non-null model; with a null model the variable stays
                    // null and the root's listener is cleared below. The one cached listener is
                    // re-pointed at the current model rather than reallocated.
                    if (viewModel != null) {
                        // read viewModel::onSearchClick
                        viewModelOnSearchClickAndroidViewViewOnClickListener = (((mClickListener == null) ? (mClickListener = new jp.altarex.android.andpadchat.binding.ChatUserItemBinding.ProfileClickListener()) : mClickListener).setValue(viewModel));
                    }
            }
            if ((dirtyFlags & 0xdL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.chatBody
                        viewModelChatBody = viewModel.getChatBody();
                    }
            }
        }
        // 0xd is model, chat body or full refresh; a null model or body gives null text.
        if ((dirtyFlags & 0xdL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textView, viewModelChatBody);
        }
        if ((dirtyFlags & 0xbL) != 0) {

            this.imageView.setImageResource(viewModelSourceIconImage);
        }
        if ((dirtyFlags & 0x9L) != 0) {

            this.mRoot.setOnClickListener(viewModelOnSearchClickAndroidViewViewOnClickListener);
        }
    }
    // Listener Stub Implementations
    public static class ProfileClickListener implements android.view.View.OnClickListener{
        private jp.altarex.android.andpadchat.viewmodel.ChatItemViewModel2 value;
        /**
         * Returning null for a null model lets a caller clear a click listener in one expression.
         */
        public ProfileClickListener setValue(jp.altarex.android.andpadchat.viewmodel.ChatItemViewModel2 value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            // Forwards the clicked view to whichever model was set most recently.
            value.onSearchClick(view); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): viewModel.source
        flag 2 (0x4L): viewModel.chatBody
        flag 3 (0x8L): null
    flag mapping end*/
}

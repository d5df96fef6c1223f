/*
 * Binds a search result row to a SearchResultItemViewModel. The row shows the user image, display
 * name, body and creation date, and a click on the whole row calls jumpToMessage on the model. The
 * model itself is observed in local slot 0, so a property notification from it marks only the bit
 * for that property. executeBindings then re-reads and rewrites only the views whose masks include
 * that bit. The dirty bits are 0x1 for a new or fully changed model, 0x2 image, 0x4 display name,
 * 0x8 body, 0x10 created date and 0x20 invalidateAll.
 */
package jp.altarex.android.andpadchat.binding;

import android.view.View;

public class UserItemBinding extends UserAvatarBinding  {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    private final android.widget.LinearLayout rootLayout;
    private final android.widget.TextView displayNameView;
    private final android.widget.TextView bodyView;
    // listeners
    private UserItemBinding.ClickHandler clickHandler;

    public UserItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Five slots, filled without an id map: 0 root, 1 avatar, 2 display name, 3 body and 4 the
        // view stored as nameView.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private UserItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field, slot 0, which setViewModel fills with the model itself.
        super(bindingComponent, root, 1
            , (de.hdodenhof.circleimageview.CircleImageView) bindings[1]
            , (android.widget.TextView) bindings[4]
            );
        this.avatarView.setTag(null);
        this.nameView.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.displayNameView = (android.widget.TextView) bindings[2];
        this.displayNameView.setTag(null);
        this.bodyView = (android.widget.TextView) bindings[3];
        this.bodyView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // 0x20 is part of every mask in executeBindings, so an invalidate refreshes the
                // image, the date, the click listener, the name and the body.
                mDirtyFlags = 0x20L;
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
    public void setViewModel(jp.altarex.android.andpadchat.viewmodel.SearchResultItemViewModel ViewModel) {
        // Registering before storing moves slot 0 to the new model, so the old model's
        // notifications stop marking this binding dirty; a null model just drops the registration.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x1 is also in every per-view mask, so a new model refreshes the whole row.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(96);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only id 96 is accepted; any other id returns false and stores nothing.
        if (variableId == 96) {
            setViewModel((jp.altarex.android.andpadchat.viewmodel.SearchResultItemViewModel) variable);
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
                return onChangeViewModel((jp.altarex.android.andpadchat.viewmodel.SearchResultItemViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(jp.altarex.android.andpadchat.viewmodel.SearchResultItemViewModel ViewModel, int fieldId) {
        // 0: all properties changed
        if (fieldId == 0) {
            synchronized (this) {
                    // Field id 0 is treated like a new model: bit 0x1 is in every mask, so the
                    // whole row is redrawn.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        // user image uri
        else if (fieldId == 89) {
            synchronized (this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        // display name
        else if (fieldId == 60) {
            synchronized (this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        // body
        else if (fieldId == 15) {
            synchronized (this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        // created date
        else if (fieldId == 29) {
            synchronized (this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        // Any other property id returns false, so no pass is scheduled for it.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.net.Uri viewModelUserImageUri = null;
        java.util.Date viewModelCreatedAt = null;
        java.lang.String viewModelBody = null;
        jp.altarex.android.andpadchat.viewmodel.SearchResultItemViewModel viewModel = this.mViewModel;
        jp.altarex.android.andpadchat.binding.UserItemBinding.ClickHandler viewModelOnClick = null;
        java.lang.String viewModelDisplayName = null;

        // 0x3f is the union of all six bits, so any pending change enters this block.
        if ((dirtyFlags & 0x3fL) != 0) {

                // Each read checks its own mask. For example, a notification with field id 60 sets
                // 0x4, and 0x4 & 0x25 is non-zero while 0x4 & 0x23, 0x21, 0x31 and 0x29 are all
                // zero. So only getDisplayName runs and only displayNameView is set.
                if ((dirtyFlags & 0x23L) != 0 && viewModel != null) {
                    // read viewModel.userImageUri
                    viewModelUserImageUri = viewModel.getUserImageUri();
                }

                if ((dirtyFlags & 0x21L) != 0 && viewModel != null) {
                    // read viewModel::onClick
                    viewModelOnClick = ((clickHandler == null) ? (clickHandler = new UserItemBinding.ClickHandler()) : clickHandler).setValue(viewModel);
                }

                if ((dirtyFlags & 0x31L) != 0 && viewModel != null) {
                    // read viewModel.createdAt
                    viewModelCreatedAt = viewModel.getCreatedAt();
                }

                if ((dirtyFlags & 0x25L) != 0 && viewModel != null) {
                    // read viewModel.displayName
                    viewModelDisplayName = viewModel.getDisplayName();
                }

                if ((dirtyFlags & 0x29L) != 0 && viewModel != null) {
                    // read viewModel.body
                    viewModelBody = viewModel.getBody();
                }
        }
        if ((dirtyFlags & 0x23L) != 0) {
            // The image URI goes through setPhotoImageUri, and the creation date goes through
            // BindingAdapters.setDateText into nameView; both receive null when the model is null.
            jp.altarex.android.andpadchat.viewadapters.PhotoBindingsKt.setPhotoImageUri(this.avatarView, viewModelUserImageUri);
        }
        if ((dirtyFlags & 0x31L) != 0) {
            jp.altarex.android.andpadchat.binding2.BindingAdapters.setDateText(this.nameView, viewModelCreatedAt);
        }
        if ((dirtyFlags & 0x21L) != 0) {
            this.rootLayout.setOnClickListener(viewModelOnClick);
        }
        if ((dirtyFlags & 0x25L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.displayNameView, viewModelDisplayName);
        }
        if ((dirtyFlags & 0x29L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.bodyView, viewModelBody);
        }
    }
    /**
     * Forwards a click on the row to jumpToMessage of the stored model, passing the clicked view.
     */
    public static class ClickHandler implements android.view.View.OnClickListener{
        private jp.altarex.android.andpadchat.viewmodel.SearchResultItemViewModel value;
        public ClickHandler setValue(jp.altarex.android.andpadchat.viewmodel.SearchResultItemViewModel value) {
            this.value = value;
            // A null model yields null, so the row's listener is cleared and the handler is never
            // attached while holding null.
            return (value == null) ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.jumpToMessage(arg0); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}

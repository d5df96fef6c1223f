/*
 * Binds a ChatItemViewModel to a list row made of an avatar image and three text views held by
 * ProfileHeaderBinding. setViewModel registers the model in local slot 0. Each of its property ids
 * sets one bit in mDirtyFlags, and executeBindings rereads and applies only the getters whose mask
 * contains a dirty bit. Bit 0x1 (a new model, or id 0) and bit 0x40 (invalidateAll) belong to
 * every mask, so either one refreshes the whole row.
 */
package jp.altarex.android.andpadchat.binding;

import android.net.Uri;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class UserItemBinding2 extends ProfileHeaderBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final android.widget.LinearLayout root;

    /**
     * With no id table, mapBindings finds the five views by their binding tags alone.
     */
    public UserItemBinding2(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private UserItemBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There is one local field, the view model in slot 0. The parent receives slots 1, 4, 2
        // and 3 in that order, so the layout must keep those view types at those indices or a cast
        // fails.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (de.hdodenhof.circleimageview.CircleImageView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        this.emailText.setTag(null);
        this.nameText.setTag(null);
        this.root = (android.widget.LinearLayout) bindings[0];
        this.root.setTag(null);
        this.avatarImage.setTag(null);
        this.statusText.setTag(null);
        // setRootTag attaches this binding to the root view. invalidateAll then replaces the
        // initial -1 flags with 0x40, so the first pass fills every view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only id 96 is handled. Its value must be a ChatItemViewModel, or the cast throws.
        if (variableId == 96) {
            setViewModel((jp.altarex.android.andpadchat.viewmodel.ChatItemViewModel) variable);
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
                return onChangeViewModel((jp.altarex.android.andpadchat.viewmodel.ChatItemViewModel) object, fieldId);
        }
        return false;
    }
    /**
     * Example: id 10 sets 0x2, which only mask 0x43 checks, so only the date text in emailText is
     * reread. Id 50 sets 0x4 for that view's visibility (0x45), and ids 89, 60 and 25 set 0x8,
     * 0x10 and 0x20 for the avatar, the label and the subtitle.
     */
    private boolean onChangeViewModel(jp.altarex.android.andpadchat.viewmodel.ChatItemViewModel ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 10) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 50) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 89) {
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 60) {
            synchronized(this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 25) {
            synchronized(this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable jp.altarex.android.andpadchat.viewmodel.ChatItemViewModel ViewModel) {
        // Replacing the registration stops events from the previous model, and bit 0x1 makes the
        // next pass reread all five getters.
        updateRegistration(0, ViewModel);
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(96);
        super.requestRebind();
    }

    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void executeBindings() {
        long mDirtyFlags;
        // Flags are copied and cleared under the lock, so updates that arrive during the pass are
        // kept for the next one.
        synchronized(this) {
            mDirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // updatedAtVisibility stays 0 (View.VISIBLE) when the model is null. After
        // setViewModel(null), for example, the 0x45 block still runs, so emailText is shown with
        // null text rather than hidden.
        int updatedAtVisibility = 0;
        jp.altarex.android.andpadchat.viewmodel.ChatItemViewModel ViewModel = this.viewModel;
        Uri avatarUri;
        java.lang.String updatedAt;
        java.lang.String name;
        java.lang.String label;

        if ((mDirtyFlags & 0x7fL) != 0) {
            if ((mDirtyFlags & 0x45L) != 0 && ViewModel != null) {
                updatedAtVisibility = ViewModel.getDateVisibility();
            }
            avatarUri = (mDirtyFlags & 0x49L) != 0 && ViewModel != null ? ViewModel.getAvatarUri() : null;
            name = (mDirtyFlags & 0x61L) != 0 && ViewModel != null ? ViewModel.getSubtitle() : null;
            label = (mDirtyFlags & 0x51L) != 0 && ViewModel != null ? ViewModel.getLabel() : null;
            // getDateText feeds emailText, getSubtitle feeds nameText and getLabel feeds
            // statusText, as the setters below apply them.
            updatedAt = (mDirtyFlags & 0x43L) != 0 && ViewModel != null ? ViewModel.getDateText() : null;
        } else {
            updatedAt = null;
            name = null;
            avatarUri = null;
            label = null;
        }
        if ((mDirtyFlags & 0x43L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.emailText, updatedAt);
        }
        if ((mDirtyFlags & 0x45L) != 0) {
            this.emailText.setVisibility(updatedAtVisibility);
        }
        if ((mDirtyFlags & 0x61L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, name);
        }
        if ((mDirtyFlags & 0x49L) != 0) {
            jp.altarex.android.andpadchat.viewadapters.PhotoBindingsKt.setPhotoImageUri(this.avatarImage, avatarUri);
        }
        if ((mDirtyFlags & 0x51L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.statusText, label);
        }
    }
    // dirty flag
    private  long mDirtyFlags = -1L;
}

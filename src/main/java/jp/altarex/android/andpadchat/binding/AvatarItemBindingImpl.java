/*
 * Binds a ChatItemViewModel to a row made of a LinearLayout, a circular avatar image and a name
 * text view. Calling setViewModel, or a change notification from the registered view model, sets
 * bits in mDirtyFlags and requests a rebind. executeBindings later takes and clears those bits
 * under the lock and pushes only the affected values into the views. The avatar URI goes through
 * PhotoBindingsKt.setPhotoImageUri and the label through TextViewBindingAdapter.setText.
 */
package jp.altarex.android.andpadchat.binding;

import android.net.Uri;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import de.hdodenhof.circleimageview.CircleImageView;
import jp.altarex.android.andpadchat.viewadapters.PhotoBindingsKt;
import jp.altarex.android.andpadchat.viewmodel.ChatItemViewModel;

public class AvatarItemBindingImpl extends AvatarBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    private final LinearLayout mRoot;
    private final CircleImageView mAvatar;
    private final TextView mName;

    public AvatarItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings collects the three tagged views (root, avatar, name) from the inflated
        // layout; no includes and no id-only views are needed, so both tables are null.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private AvatarItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field slot, slot 0, into which setViewModel registers the view model for
        // change notifications.
        super(bindingComponent, root, 1);
        this.mRoot = (LinearLayout) bindings[0];
        this.mRoot.setTag(null);
        this.mAvatar = (CircleImageView) bindings[1];
        this.mAvatar.setTag(null);
        this.mName = (TextView) bindings[2];
        this.mName.setTag(null);
        setRootTag(root);
        // Forces a first full bind: invalidateAll sets the full-refresh bit 8, so the first
        // executeBindings fills both views.
        invalidateAll();
    }

    /**
     * Maps a notification from the registered view model to a dirty bit: field id 0 (whole object)
     * sets bit 1, id 89 sets bit 2 (avatar only) and id 60 sets bit 4 (label only); any other id
     * returns false, so no rebind is scheduled.
     */
    private boolean onViewModelFieldChange(ChatItemViewModel ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 1;
            }
            return true;
        }
        else if (fieldId == 89) {
            synchronized(this) {
                mDirtyFlags |= 2;
            }
            return true;
        }
        else if (fieldId == 60) {
            synchronized(this) {
                mDirtyFlags |= 4;
            }
            return true;
        }
        return false;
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
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only variable id 96 is accepted; any other id returns false and leaves the binding
        // unchanged, and a value of the wrong type fails the cast.
        if (variableId == 96) {
            setViewModel((ChatItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the view model registered in setViewModel; there is no other slot.
        switch (localFieldId) {
            case 0 :
                return onViewModelFieldChange((ChatItemViewModel) object, fieldId);
        }
        return false;
    }

    @Override
    public void setViewModel(ChatItemViewModel ViewModel) {
        // Moves the listener registration from the old view model to the new one, so notifications
        // from a replaced view model no longer mark this binding dirty.
        updateRegistration(0, ViewModel);
        this.viewModel = ViewModel;
        synchronized(this) {
            // Bit 1 lies in both masks 11 and 13, so both the avatar and the label are re-read
            // from the new view model.
            mDirtyFlags |= 1;
        }
        notifyPropertyChanged(96);
        super.requestRebind();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Bit 8 is part of every mask in executeBindings, so assigning it alone is enough to
            // rewrite every view.
            mDirtyFlags = 8;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        // Copying and zeroing the flags in one locked block keeps any change that arrives during
        // binding for the next pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String viewModelLabel = null;
        Uri viewModelAvatarUri = null;
        ChatItemViewModel viewModel = this.viewModel;

        // Mask 15 is the union of all four bits; mask 11 (8|2|1) selects the avatar and mask 13
        // (8|4|1) the label. For example, a field-60 notification sets only bit 4, and 4 & 11 is
        // 0, so only the name is rewritten.
        if ((dirtyFlags & 15L) != 0) {
            if ((dirtyFlags & 11L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.avatarUri
                        viewModelAvatarUri = viewModel.getAvatarUri();
                    }
            }
            if ((dirtyFlags & 13L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.label
                        viewModelLabel = viewModel.getLabel();
                    }
            }
        }
        // With a null view model the URI and label stay null and null is what the adapters
        // receive.
        if ((dirtyFlags & 11L) != 0) {
            PhotoBindingsKt.setPhotoImageUri(this.mAvatar, viewModelAvatarUri);
        }
        if ((dirtyFlags & 13L) != 0) {
            TextViewBindingAdapter.setText(this.mName, viewModelLabel);
        }
    }
    /**
     * Starts with every bit set, but the constructor's invalidateAll replaces it with 8 before the
     * first bind.
     */
    private  long mDirtyFlags = -1L;
}

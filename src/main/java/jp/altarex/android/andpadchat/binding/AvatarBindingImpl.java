/*
 * Binds a ChatItemViewModel's avatar URI onto one circular image view. setViewModel registers the
 * model as observed slot 0 and marks it dirty, and onFieldChange marks further bits when the model
 * reports changes. executeBindings later takes and clears those bits under the instance lock,
 * reads getAvatarUri and hands it to setPhotoImageUri. Every dirty-flag access is synchronized on
 * this, so setters and change callbacks arriving from another thread only add bits, which the next
 * pass consumes.
 */
package jp.altarex.android.andpadchat.binding;

import android.util.SparseIntArray;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class AvatarBindingImpl extends UserIconItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    // view data bindings
    private long dirtyFlags = -1L;

    public AvatarBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        // mapBindings collects the layout's bound views into an array of one slot, with no
        // includes or id map; slot 0 is the image view handed to the superclass.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private AvatarBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (de.hdodenhof.circleimageview.CircleImageView) bindings[0]
            );
        this.avatarView.setTag(null);
        setRootTag(root);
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
     * Returns true only for changes it records: an any-field notice sets 0x1 and field 89 sets
     * 0x2. Other field ids return false and cause no rebind.
     */
    private boolean onChangeViewModel(jp.altarex.android.andpadchat.viewmodel.ChatItemViewModel ViewModel, int fieldId) {
        if (fieldId == jp.altarex.android.andpadchat.BR._all) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 89) {
            synchronized(this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable jp.altarex.android.andpadchat.viewmodel.ChatItemViewModel ViewModel) {
        // updateRegistration moves observed slot 0 to the new model, or drops it on null, so the
        // model's later property changes reach onFieldChange.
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
        android.net.Uri getAvatarUri = null;
        jp.altarex.android.andpadchat.viewmodel.ChatItemViewModel ViewModel = mViewModel;


        // Any dirty bit within 0x7 gets here, so even an invalidateAll pass with flags 0x4 reads
        // the URI. A null model leaves the URI null, and that null is still passed to the adapter.
        if ((dirtyFlags & 0x7L) != 0) {

                if (ViewModel != null) {
                    // read ViewModel.avatarUri
                    getAvatarUri = ViewModel.getAvatarUri();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            jp.altarex.android.andpadchat.viewadapters.PhotoBindingsKt.setPhotoImageUri(this.avatarView, getAvatarUri);
        }
    }
}

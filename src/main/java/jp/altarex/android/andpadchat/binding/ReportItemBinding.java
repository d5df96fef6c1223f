/*
 * Binds a report photo card to a MessageItemViewModel and loads the model's image uri into
 * photoView. Replacing the view model sets 0x1, property 74 sets 0x2 and a full refresh sets 0x4.
 * The single mask 0x7 contains all three bits, so any of them re-reads the uri and reapplies it.
 */
package jp.altarex.android.andpadchat.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.altarex.android.andpadchat.R;
import jp.altarex.android.andpadchat.binding2.BindingAdapters;
import jp.altarex.android.andpadchat.viewmodel.MessageItemViewModel;

@SuppressWarnings("unchecked")
public class ReportItemBinding extends ReportPhotoItemBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * The remove button in slot 2 is found only by id and has no bound expression, so its tag is
     * not cleared.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.report_btn_remove, 2);
    }
    // views
    private final androidx.cardview.widget.CardView mRoot;
    // dirty flag
    private long mDirtyFlags = -1L;

    public ReportItemBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings fills three slots: root, photoView and the remove button.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ReportItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the single observed field, the view model in slot 0.
        super(bindingComponent, root, 1
            , (jp.altarex.android.andpadchat.ui.views.SquareImageView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            );
        this.photoView.setTag(null);
        this.mRoot = (androidx.cardview.widget.CardView) bindings[0];
        this.mRoot.setTag(null);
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
    /**
     * Besides field 0, only property 74 is handled; any other property returns false and requests
     * no rebind.
     */
    private boolean onChangeViewModel(MessageItemViewModel viewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 74) {
            synchronized (this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Id 96 is the only variable accepted; any other id returns false.
        if (variableId == 96) {
            setPhotoViewModel((MessageItemViewModel) variable);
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
                return onChangeViewModel((MessageItemViewModel) object, fieldId);
        }
        return false;
    }

    @Override
    public void setPhotoViewModel(MessageItemViewModel photoViewModel) {
        // Re-points observation slot 0 before the field changes, so property 74 of the new view
        // model is seen.
        updateRegistration(0, photoViewModel);
        mPhotoViewModel = photoViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(96);
        super.requestRebind();
    }

    public void invalidateAll() {
        synchronized(this) {
            // 0x4 lies inside the 0x7 mask, so a full refresh reloads the image.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copy-and-clear under the lock, so changes flagged during this pass schedule another
            // one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.net.Uri viewModelImageUri = null;
        jp.altarex.android.andpadchat.viewmodel.MessageItemViewModel photoViewModel = this.mPhotoViewModel;

        if (((dirtyFlags & 0x7L) != 0)) {


                        // With no view model the uri stays null and null is passed to setImageUri.
                        if (photoViewModel != null) {
                            viewModelImageUri = photoViewModel.getImageUri();
                        }


            }
        if ((dirtyFlags & 0x7L) != 0) {

                    BindingAdapters.setImageUri(this.photoView, viewModelImageUri);
        }
    }

}

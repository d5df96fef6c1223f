/*
 * Keeps the photo picker's container visibilities in step with a ChatPhotosViewModel. setViewModel
 * registers the model and sets bit 0x1, model property changes set narrower bits through
 * onChangeViewModel, and the pass that requestRebind schedules runs executeBindings, which calls
 * only the getters whose bits are dirty. mDirtyFlags is the state shared by these paths: writers
 * OR bits in under the object lock, and executeBindings takes and clears the whole word in one
 * locked step.
 */
package jp.altarex.android.andpadchat.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import jp.altarex.android.andpadchat.R;
import jp.altarex.android.andpadchat.viewmodel.ChatPhotosViewModel;

/**
 * Binds the photo picker layout; its containers take their visibility from ChatPhotosViewModel
 * properties, each with its own dirty bit, and the spinner shows while a page loads.
 */
public class AddPhotoBinding extends OrderPhotosFragmentBinding {

    /**
     * Left null because this layout includes no other layouts.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    /**
     * Starts as all ones, but the constructor's invalidateAll replaces it with 0x20 before any
     * pass runs.
     */
    private long mDirtyFlags = -1L;
    private final FrameLayout mboundView0;

    static {
        sIncludes = null;
        // Lists views that have ids but no binding expression, with their slot in the bindings
        // array: loading_text goes to slot 5 and the three buttons to slots 6 to 8.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.loading_text, 5);
        sViewsWithIds.put(R.id.add_photo_button_empty, 6);
        sViewsWithIds.put(R.id.add_photo_button, 7);
        sViewsWithIds.put(R.id.execute_button, 8);
    }

    public AddPhotoBinding(DataBindingComponent bindingComponent, View root) {
        // 9 is the size of the bindings array, slots 0 to 8: root 0, bound views 1 to 4, and the
        // id-only views 5 to 8.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private AddPhotoBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 is the count of observable slots, matching the single registration index 0 used by
        // setViewModel.
        super(bindingComponent, root, 1
            , (Button) bindings[7]
            , (Button) bindings[6]
            , (Button) bindings[8]
            , (TextView) bindings[5]
            , (LinearLayout) bindings[2]
            , (RecyclerView) bindings[3]
            , (LinearLayout) bindings[1]
            , (ProgressBar) bindings[4]
            );
        this.mboundView0 = (FrameLayout) bindings[0];
        // Clears the tags that mapBindings used to find these views.
        this.mboundView0.setTag(null);
        this.emptyLayout.setTag(null);
        this.photoList.setTag(null);
        this.contentLayout.setTag(null);
        this.progressBar.setTag(null);
        setRootTag(root);
        // Marks everything dirty, so the first pass sets every visibility even before a view model
        // arrives.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // 0x20 is part of every mask in executeBindings, so the next pass refreshes all
                // three view groups.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until the first pass, and again after each setViewModel or
            // model property change.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setViewModel(ChatPhotosViewModel abstractOrderPhotosViewModel) {
        // Watches the model in slot 0, so its property changes come back through onFieldChange
        // with localFieldId 0.
        updateRegistration(0, abstractOrderPhotosViewModel);
        this.mViewModel = abstractOrderPhotosViewModel;
        synchronized(this) {
            // Bit 0x1 is in all three masks, so a new model refreshes every visibility.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(96);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Any other id returns false, which tells the caller this layout has no such variable.
        if (variableId == 96) {
            setViewModel((ChatPhotosViewModel) variable);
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
                // Only slot 0 is ever registered, so any other slot reports no change.
                return onChangeViewModel((ChatPhotosViewModel) object, fieldId);
        }
        return false;
    }
    /**
     * Property to bit: 0 (all) to 0x1, 55 to 0x2 (loading), emptyVisibility to 0x4, 79 to 0x8 (list),
     * 76 to 0x10 (error). Other ids are ignored.
     */
    private boolean onChangeViewModel(ChatPhotosViewModel viewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 55) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == jp.altarex.android.andpadchat.BR.emptyVisibility) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 79) {
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 76) {
            synchronized(this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Clearing inside the lock means a change arriving during this pass sets fresh bits
            // and gets its own pass.
            mDirtyFlags = 0;
        }
        int viewModelEmptyVisibility = 0;
        ChatPhotosViewModel viewModel = mViewModel;
        int viewModelListVisibility = 0;
        int viewModelLoadingVisibility = 0;

        // 0x3f is the union of all six bits; when none is set, no getter is called.
        if ((dirtyFlags & 0x3fL) != 0) {

                // With no model the locals keep 0, so a pass after setViewModel(null) sets each
                // view to visibility 0.
                if (viewModel != null) {
                    // Example: fieldId 79 sets 0x8; 0x8 & 0x29 is nonzero, so only
                    // getListVisibility runs and only photoList changes, since 0x8 & 0x25 and 0x8
                    // & 0x23 are zero.
                    if ((dirtyFlags & 0x29L) != 0) {
                            viewModelListVisibility = viewModel.getListVisibility();
                    }
                    if ((dirtyFlags & 0x25L) != 0) {
                            viewModelEmptyVisibility = viewModel.getEmptyVisibility();
                    }
                    if ((dirtyFlags & 0x23L) != 0) {
                            viewModelLoadingVisibility = viewModel.getLoadingVisibility();
                    }
                }
        }
        if ((dirtyFlags & 0x25L) != 0) {
            this.emptyLayout.setVisibility(viewModelEmptyVisibility);
        }
        if ((dirtyFlags & 0x29L) != 0) {
            this.photoList.setVisibility(viewModelListVisibility);
        }
        if ((dirtyFlags & 0x23L) != 0) {
            // contentLayout and progressBar both receive the same loading value.
            this.contentLayout.setVisibility(viewModelLoadingVisibility);
            this.progressBar.setVisibility(viewModelLoadingVisibility);
        }
    }
}

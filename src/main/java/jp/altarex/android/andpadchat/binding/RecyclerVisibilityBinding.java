/*
 * Binds a ChatSearchViewModel to a layout with a FrameLayout root, an inner LinearLayout and a
 * RecyclerView, and sets the LinearLayout's visibility from the model's emptyVisibility. Dirty
 * bits are 0x1 for a new model or whole-model notification, 0x2 for property id 43 and 0x4 for
 * full invalidation; any of them makes executeBindings reread that one value and apply it. The
 * RecyclerView itself is only handed to the superclass and gets no binding here.
 */
package jp.altarex.android.andpadchat.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import jp.altarex.android.andpadchat.R;

public class RecyclerVisibilityBinding extends ChatSearchResultBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // recycler_view has an id but no expression, so it is registered for slot 2.
        sViewsWithIds.put(R.id.recycler_view, 2);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mRoot;
    @Nullable
    private final android.widget.LinearLayout mList;
    // dirty flags
    private long mDirtyFlags = -1L;

    public RecyclerVisibilityBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: 0 the FrameLayout root, 1 the LinearLayout whose visibility is bound, 2 the
        // RecyclerView.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private RecyclerVisibilityBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed object, the view model at local field 0.
        super(bindingComponent, root, 1
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            );
        this.mRoot = (android.widget.FrameLayout) bindings[0];
        this.mRoot.setTag(null);
        this.mList = (android.widget.LinearLayout) bindings[1];
        this.mList.setTag(null);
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
    public void setViewModel(@Nullable jp.altarex.android.andpadchat.viewmodel.ChatSearchViewModel ViewModel) {
        // Moves the observer in local field 0 to the new model or drops it for null, marks 0x1,
        // reports variable 96 changed and schedules a rebind.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(96);
        super.requestRebind();
    }

    /**
     * Overwrites the flags with 0x4, which the 0x7 mask catches, forcing the visibility to be
     * reapplied.
     */
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }
    /**
     * Accepts only variable id 96; others return false.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (variableId == 96) {
            setViewModel((jp.altarex.android.andpadchat.viewmodel.ChatSearchViewModel) variable);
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
                return onChangeViewModel((jp.altarex.android.andpadchat.viewmodel.ChatSearchViewModel) object, fieldId);
        }
        return false;
    }
    /**
     * Id 0 (whole model) sets 0x1 and id 43 sets 0x2; any other id returns false and does not
     * trigger a rebind.
     */
    private boolean onChangeViewModel(jp.altarex.android.andpadchat.viewmodel.ChatSearchViewModel ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 43) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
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
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        jp.altarex.android.andpadchat.viewmodel.ChatSearchViewModel viewModel = mViewModel;
        // Default 0 equals View.VISIBLE, so with no model the LinearLayout is shown.
        int viewModelEmptyVisibility = 0;

        long dirtyFlagsOr0x7L = dirtyFlags & 0x7L;
        if (dirtyFlagsOr0x7L != 0) {
            if (viewModel != null) {
                // read viewModel.emptyVisibility
                viewModelEmptyVisibility = viewModel.getEmptyVisibility();
            }
        }
        if ((dirtyFlagsOr0x7L) != 0) {

            // The model's int is passed straight to setVisibility, so it has to be one of View's
            // visibility constants.
            this.mList.setVisibility(viewModelEmptyVisibility);
        }
    }
}

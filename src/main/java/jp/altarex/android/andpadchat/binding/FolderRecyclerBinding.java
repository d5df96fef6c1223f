/*
 * Binds a layout made of a FrameLayout root, a LinearLayout container and a RecyclerView, and
 * drives the container's visibility from a ProjectListViewModel. setViewModel registers the model
 * as observed field 0, so its property-change events come back through onFieldChange into
 * onChangeFolderViewModel, which marks dirty bits. The next executeBindings pass then rereads
 * getVisibility and applies it. The dirty flags are shared across threads and are touched only
 * under the binding's lock.
 */
package jp.altarex.android.andpadchat.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.altarex.android.andpadchat.R;

public class FolderRecyclerBinding extends ChatSearchProjectBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Only the RecyclerView is located by id. The root and the container fill slots 0 and 1
        // from the layout's binding tags.
        sViewsWithIds.put(R.id.recycler_view, 2);
    }

    private final android.widget.FrameLayout rootLayout;
    private final android.widget.LinearLayout containerLayout;

    /**
     * -1 marks every bit pending until the constructor's invalidateAll narrows it to the
     * full-refresh bit.
     */
    private long mDirtyFlags = -1L;

    public FolderRecyclerBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private FolderRecyclerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            );
        this.rootLayout = (android.widget.FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.containerLayout = (android.widget.LinearLayout) bindings[1];
        // Tags are cleared once the views are captured, so no binding tag stays on them.
        this.containerLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
            // 0x4 is the full-refresh bit. Bits 0x1 and 0x2 belong to view-model changes.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (variableId == 96) {
            setViewModel((jp.altarex.android.andpadchat.viewmodel.ProjectListViewModel) variable);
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
                return onChangeFolderViewModel((jp.altarex.android.andpadchat.viewmodel.ProjectListViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeFolderViewModel(jp.altarex.android.andpadchat.viewmodel.ProjectListViewModel FolderViewModel, int fieldId) {
        // Property id 0 means every property changed and sets 0x1, and id 43 sets 0x2. Any other
        // id is ignored and returns false, so no rebind is requested.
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
    public void setViewModel(jp.altarex.android.andpadchat.viewmodel.ProjectListViewModel ViewModel) {
        // Registering before the field is assigned moves the observer from any previous model to
        // this one. A null model only drops the old registration.
        updateRegistration(0, ViewModel);
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(96);
        super.requestRebind();
    }
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // The flags are copied and zeroed under the lock, so a change that arrives during this
            // pass sets fresh bits and schedules another pass.
            mDirtyFlags = 0;
        }
        jp.altarex.android.andpadchat.viewmodel.ProjectListViewModel projectViewModel = viewModel;
        int visibilityViewModelVisibility = 0;
        // Mask 0x7 covers all three bits, so any change rereads the visibility. With a null model
        // the value stays 0, which is View.VISIBLE, so the container shows.
        if ((dirtyFlags & 0x7L) != 0) {
            if (projectViewModel != null) {
                // read viewModel.visibility
                visibilityViewModelVisibility = projectViewModel.getVisibility();
            }
        }
        if ((dirtyFlags & 0x7L) != 0) {
            this.containerLayout.setVisibility(visibilityViewModelVisibility);
        }
    }
}

/*
 * Wraps a FrameLayout root holding one RecyclerView, which is found by ID and handed to the
 * superclass. No variable is accepted: setVariable returns false and setViewModel stores nothing,
 * so no data reaches the views. executeBindings only clears the dirty flags, which turns
 * hasPendingBindings false after the first pass.
 */
package jp.altarex.android.andpadchat.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;

import jp.altarex.android.andpadchat.R;

public class RecyclerContainerBinding extends ChatSearchCompanyBinding {
    private static final IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // The list is located by its ID into slot 1; slot 0 is the root.
        sViewsWithIds.put(R.id.recycler_view, 1);
    }

    // views
    private final android.widget.FrameLayout rootLayout;

    public RecyclerContainerBinding(DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        // The array holds 2 slots: root and list.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private RecyclerContainerBinding(DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            );
        rootLayout = (android.widget.FrameLayout) bindings[0];
        this.rootLayout.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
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
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        // Rejects every variable ID, so binding callers get false and nothing is stored.
        return false;
    }

    @Override
    public void setViewModel(@androidx.annotation.Nullable jp.altarex.android.andpadchat.viewmodel.CompanyListViewModel ViewModel) {}

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 reports only for an object registered there; a change from it sets bit
                // 0x1, which executeBindings clears without updating any view.
                return onViewModelChanged(((jp.altarex.android.andpadchat.viewmodel.CompanyListViewModel) object), fieldId);
        }
        return false;
    }
    private boolean onViewModelChanged(jp.altarex.android.andpadchat.viewmodel.CompanyListViewModel ViewModel, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clearing the bits is all a pass does; no view is changed.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): initial binding
    flag mapping end*/
}

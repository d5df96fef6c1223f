/*
 * Binding for a layout whose root LinearLayout holds a RecyclerView, which is passed up to
 * RecyclerBinding. It binds no values: executeBindings only clears mDirtyFlags, so the bits serve
 * just to keep hasPendingBindings true until a pass runs.
 */
package jp.altarex.android.library.picker.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import jp.altarex.android.library.picker.BindingFieldIds;
import jp.altarex.android.library.picker.PickerIds;
import jp.altarex.android.library.picker.presentation.album.AlbumViewModel;

public class AlbumPickerBinding extends RecyclerBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // The recyclerView id fills slot 1 of the two-slot array, and slot 0 is the root.
        sViewsWithIds.put(PickerIds.recyclerView, 1);
    }
    private long mDirtyFlags = -1L;
    // views
    private final LinearLayout mRoot;

    public AlbumPickerBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private AlbumPickerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (RecyclerView) bindings[1]
            );
        this.mRoot = (LinearLayout) bindings[0];
        this.mRoot.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x2 is the full-rebind bit. 0x1 is set when the observed view model reports a change
            // to all of its properties.
            mDirtyFlags = 0x2L;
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
        // Returns true for any id without storing the value.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        case 0 :
            return onChangeViewModel((AlbumViewModel) object, fieldId);
        }
        return false;
    }
    /**
     * Flags only whole-object changes of local field 0. A single-property change returns false and
     * schedules nothing.
     */
    private boolean onChangeViewModel(AlbumViewModel ViewModel, int fieldId) {
        if (fieldId == BindingFieldIds._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}

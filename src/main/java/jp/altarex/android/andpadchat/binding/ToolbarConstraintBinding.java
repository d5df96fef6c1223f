/*
 * Binds a layout that wraps a toolbar and a content frame in a ConstraintLayout root. The layout
 * has no variables or expressions, so a rebind does nothing but clear the dirty mask.
 */
package jp.altarex.android.andpadchat.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.altarex.android.andpadchat.R;

public class ToolbarConstraintBinding extends ToolbarStubBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // The toolbar and content frame are found by ID at indices 1 and 2 and passed to the
        // superclass; index 0 is the tagged root.
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.content_view, 2);
    }
    private final ConstraintLayout rootLayout;
    /**
     * Replaced by 0x1 when the constructor calls invalidateAll, so hasPendingBindings reports true
     * until the first executeBindings runs.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ToolbarConstraintBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ToolbarConstraintBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (FrameLayout) bindings[2]
            , (Toolbar) bindings[1]
            );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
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
    public boolean setVariable(int variableId, Object variable) {
        // The layout declares no variables.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable sources are registered, since there are zero local fields, so no field
        // change ever reaches this method.
        return false;
    }


    @Override
    protected void executeBindings() {
        // Nothing is bound, so clearing the mask under the lock is all a rebind does.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}

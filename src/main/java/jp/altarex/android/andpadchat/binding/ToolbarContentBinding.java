/*
 * Concrete binding for a layout with a RelativeLayout root, a toolbar and a content frame. It has
 * no variables or expressions, so its passes only clear the dirty flags. Its real work happens in
 * the constructor, which finds the views and hands the toolbar and the frame to
 * ToolbarFrameBinding.
 */
package jp.altarex.android.andpadchat.binding;

import android.view.View;

public class ToolbarContentBinding extends ToolbarFrameBinding  {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * toolbar and content_view are found by id and placed in slots 1 and 2; slot 0, the root, is
     * filled without this map.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(jp.altarex.android.andpadchat.R.id.toolbar, 1);
        sViewsWithIds.put(jp.altarex.android.andpadchat.R.id.content_view, 2);
    }
    // views
    private final android.widget.RelativeLayout rootLayout;

    public ToolbarContentBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Three slots in all, indices 0 to 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ToolbarContentBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Position matters here: ToolbarFrameBinding expects the content frame first and the
        // toolbar second, which is the reverse of their slot order.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[2]
            , (androidx.appcompat.widget.Toolbar) bindings[1]
            );
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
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
        return false;
    }

    @Override
    protected void executeBindings() {
        // No expression reads anything, so clearing the flags is the whole pass, and
        // hasPendingBindings then reports false until invalidateAll runs again.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}

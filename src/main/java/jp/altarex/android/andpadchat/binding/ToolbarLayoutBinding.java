/*
 * Binds a layout that has a toolbar and a content frame but no variables and no observed fields.
 * The constructor maps the root RelativeLayout, the toolbar and the content frame by id, and
 * passes the last two to ToolbarContentBinding4. The only dirty bit is the one invalidateAll sets,
 * and executeBindings just clears it. So hasPendingBindings reports true from construction until
 * the first pass runs.
 */
package jp.altarex.android.andpadchat.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.altarex.android.andpadchat.R;

public class ToolbarLayoutBinding extends ToolbarContentBinding4 {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // The toolbar goes to slot 1 and the content view to slot 2. Slot 0 is the root, so
        // mapBindings is given three slots.
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.content_view, 2);
    }

    private long dirtyFlags = -1;
    private final RelativeLayout rootLayout;

    public ToolbarLayoutBinding(DataBindingComponent _bindingComponent, View _root) {
        this(_bindingComponent, _root, ViewDataBinding.mapBindings(_bindingComponent, _root, 3, sIncludes, sViewsWithIds));
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout declares no variables.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No local fields are observed, so every change is ignored.
        switch (localFieldId) {
            default:
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        // No view depends on a variable, so clearing the bit is all a pass does.
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    private ToolbarLayoutBinding(DataBindingComponent _bindingComponent, View _root,
                                 Object[] bindings) {
        // Local field count 0. The superclass takes the content frame first, then the toolbar.
        super(_bindingComponent, _root, 0, (FrameLayout) bindings[2], (Toolbar) bindings[1]);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(_root);
        invalidateAll();
    }
}

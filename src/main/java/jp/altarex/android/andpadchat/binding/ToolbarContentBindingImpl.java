/*
 * Concrete binding for a layout whose ConstraintLayout root holds a toolbar and a content frame.
 * The constructor locates the three views with mapBindings and hands the toolbar and frame to
 * ToolbarBinding2. The layout binds no variables and observes no fields, so the dirty flag only
 * records that a first pass is pending, and executeBindings merely clears it.
 */
package jp.altarex.android.andpadchat.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.altarex.android.andpadchat.R;

public class ToolbarContentBindingImpl extends ToolbarBinding2 {

    private static final ViewDataBinding.IncludedLayouts nullKeys = null;
    /**
     * Maps view ids to slots in the array mapBindings returns. Slot 0 is the root, so the toolbar
     * lands in 1 and the content frame in 2, matching the indices read in the private constructor.
     */
    private static final android.util.SparseIntArray idToViewIndex;
    static {
        idToViewIndex = new android.util.SparseIntArray();
        idToViewIndex.put(R.id.toolbar, 1);
        idToViewIndex.put(R.id.content_view, 2);
    }
    // views
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public ToolbarContentBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 3 is the slot count: the root plus the two mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, nullKeys, idToViewIndex));
    }
    private ToolbarContentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observable fields, which is why onFieldChange never has anything to handle.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[2]
            , (androidx.appcompat.widget.Toolbar) bindings[1]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the tag the layout gave this view once it is mapped; setRootTag then records this
        // binding on the root view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Runs after field initializers, so the all-ones initial dirtyFlags is replaced by 0x1 and
        // a first pass is scheduled.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction until the first executeBindings resets the flag.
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
        return false;
    }

    @Override
    protected void executeBindings() {
        // No view depends on data, so a pass only resets the flag.
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }
    // dirty flag
    private  long dirtyFlags = 0xffffffffffffffffL;
}

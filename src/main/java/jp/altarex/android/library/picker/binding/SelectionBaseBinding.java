/*
 * Abstract binding base for a category row. It exposes the root LinearLayout as mRoot and holds
 * the bound model, which subclasses set through setSelection.
 */
package jp.altarex.android.library.picker.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import jp.altarex.android.library.picker.ui.viewmodel.CategoryItemViewModel;

/**
 * A ViewDataBinding for CategoryItemViewModel.
 */
abstract public class SelectionBaseBinding extends ViewDataBinding {
    public final LinearLayout mRoot;
    /**
     * Assigned by the subclass setter and read during binding.
     */
    protected CategoryItemViewModel selection;

    protected SelectionBaseBinding(Object bindingComponent, View root, int localFieldCount
        , LinearLayout root4
        ) {
        super(bindingComponent, root, localFieldCount);
        this.mRoot = root4;
    }

    public abstract void setSelection(CategoryItemViewModel selection);

}

package jp.altarex.android.library.picker.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A ViewDataBinding for a layout holding a RecyclerView.
 * <p>
 * The RecyclerView is passed in but not kept.
 */
public abstract class RecyclerBinding extends ViewDataBinding {
    /**
     * The view is dropped here, so subclasses that need it must keep their own reference.
     */
    protected RecyclerBinding(Object bindingComponent, View root, int localFieldCount, RecyclerView recyclerView) {
        super(bindingComponent, root, localFieldCount);
    }
}

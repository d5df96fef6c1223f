/*
 * Binds a layout made of a FrameLayout root holding a RecyclerView, where the RecyclerView is
 * found by its id rather than by a binding tag. The class accepts a StatusFilterViewModel through
 * setVariable but sets no view from it, so its binding pass only clears the dirty flags.
 */
package jp.altarex.android.andpadchat.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import jp.altarex.android.andpadchat.R;
import jp.altarex.android.andpadchat.viewmodel.StatusFilterViewModel;

public class RecyclerContentBinding extends ChatSearchWorkFlowBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  private final FrameLayout rootLayout;

  private long mDirtyFlags = -1L;

  static {
    sIncludes = null;
    // Maps R.id.recycler_view to index 1 of the bindings array, so mapBindings stores that view by
    // id; index 0 is the tagged root.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.recycler_view, 1);
  }

  public RecyclerContentBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }

  private RecyclerContentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The RecyclerView at index 1 goes to the superclass; the 1 before it is the number of
    // observable slots.
    super(bindingComponent, root, 1
        , (RecyclerView) bindings[1]
        );
    this.rootLayout = (FrameLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0L) {
        return true;
      }
    }
    return false;
  }

  public void invalidateAll() {
    synchronized(this) {
      // 0x2 marks a full invalidation; 0x1 is the bit that onViewModelChanged sets.
      mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
    // Any other variable id returns false, telling the caller that this layout has no such
    // variable.
    if (variableId == 96) {
      setViewModel((StatusFilterViewModel) variable);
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
            return onViewModelChanged((StatusFilterViewModel) object, fieldId);
    }
    return false;
  }

  private boolean onViewModelChanged(StatusFilterViewModel ViewModel, int fieldId) {
    switch (fieldId) {
      // Only field id 0, a change to all properties, marks the binding dirty; other ids return
      // false.
      case 0: {
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        return true;
      }
    }
    return false;
  }

  @Override
  public void setViewModel(StatusFilterViewModel ViewModel) {
    // No bound expression of this layout reads the view model.
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }

}

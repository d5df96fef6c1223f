package jp.altarex.android.library.picker.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.altarex.android.library.picker.PickerIds;

/**
 * A binding with no variables; it only resolves the views that have ids.
 */
public class AlbumActivityBinding extends AlbumActivityBindingBase  {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    // The values are slots in the bindings array; slot 0 is the root.
    sViewsWithIds.put(PickerIds.toolbar, 1);
    sViewsWithIds.put(PickerIds.title, 2);
    sViewsWithIds.put(PickerIds.contentFrame, 3);
  }
  private final LinearLayout mboundView0;

  public AlbumActivityBinding(DataBindingComponent bindingComponent, View root) {
    // Four slots: the root plus the three views with ids.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  private AlbumActivityBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (FrameLayout) bindings[3]
        , (Toolbar) bindings[1]
        , (TextView) bindings[2]
        );
    // initialize components
    mboundView0 = (LinearLayout) bindings[0];
    // Clears the layout tag so the view is not mistaken for an unbound root later.
    this.mboundView0.setTag(null);
    // Attaches this binding to the root view.
    setRootTag(root);
      // rebind dirty flags
      invalidateAll();
  }
  /**
   * Starts with all bits set; the constructor then narrows this to the single full-rebind bit.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;



  /**
   * Marks all binding expressions as invalidated and requests a rebind.
   */

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Bit 0 is the only flag; setting it forces the next pass to run.
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }
  
  /**
   * Returns {@code true} if any fields are dirty, requiring a rebinding.
   */

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      return mDirtyFlags != 0;
    }
  }

  /**
   * Rebinds the bindings affected by dirty fields; this layout has none, so only the flags are cleared.
   */

  @Override
  protected void executeBindings() {
    synchronized (this) {
      mDirtyFlags = 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

}

package jp.altarex.android.library.picker.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import jp.altarex.android.library.picker.PickerIds;

/**
 * A binding with no variables; it only resolves the views that have ids.
 */
public class AlbumActivityBinding extends AlbumActivityBindingBase  {
  private static final ViewDataBinding.g_2 sIncludes = null;
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    // The values are slots in the bindings array; slot 0 is the root.
    sViewsWithIds.put(PickerIds.toolbar, 1);
    sViewsWithIds.put(PickerIds.title, 2);
    sViewsWithIds.put(PickerIds.contentFrame, 3);
  }
  private final LinearLayout mboundView0;

  public AlbumActivityBinding(androidx.databinding.e_2 bindingComponent, View root) {
    // Four slots: the root plus the three views with ids.
    this(bindingComponent, root, ViewDataBinding.K(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  private AlbumActivityBinding(androidx.databinding.e_2 bindingComponent, View root, Object[] bindings) {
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
    V(root);
      // rebind dirty flags
      markDirty();
  }
  /**
   * Starts with all bits set; the constructor then narrows this to the single full-rebind bit.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;



  /**
   * Marks all binding expressions as invalidated and requests a rebind.
   */

  public void markDirty() {
    synchronized (this) {
      // Bit 0 is the only flag; setting it forces the next pass to run.
      mDirtyFlags = 0x1L;
    }
    R();
  }
  
  /**
   * Returns {@code true} if any fields are dirty, requiring a rebinding.
   */

  @Override
  public boolean G() {
    synchronized (this) {
      return mDirtyFlags != 0;
    }
  }

  /**
   * Rebinds the bindings affected by dirty fields; this layout has none, so only the flags are cleared.
   */

  @Override
  protected void t() {
    synchronized (this) {
      mDirtyFlags = 0;
    }
  }

  @Override
  protected boolean L(int localFieldId, Object object, int fieldId) {
    return false;
  }

}

/*
 * Binding for the picker preview activity layout. It maps the root view and four id-only views,
 * stores the caption and subtitle in its base class, and declares no observed fields or binding
 * expressions. Each rebind only clears the dirty flags.
 */
package jp.altarex.android.library.picker.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.altarex.android.library.picker.PickerIds;

public class PickerPreviewActivityBinding extends PickerPreviewActivityBindingBase  {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    // The numbers are indexes into the 5-slot array that mapBindings fills; slot 0 is the root
    // RelativeLayout.
    sViewsWithIds.put(PickerIds.contentFrame, 1);
    sViewsWithIds.put(PickerIds.root, 2);
    sViewsWithIds.put(PickerIds.caption, 3);
    sViewsWithIds.put(PickerIds.subtitle, 4);
  }
  private final RelativeLayout mboundView0;

  public PickerPreviewActivityBinding(DataBindingComponent bindingComponent, View root) {
    // 5 is the slot count, one more than the highest index used (4).
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }
  private PickerPreviewActivityBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // A local field count of 0 means nothing is observed, so onFieldChange is never given a change
    // to handle.
    super(bindingComponent, root, 0
        , (TextView) bindings[3]
        , (FrameLayout) bindings[1]
        , (RelativeLayout) bindings[2]
        , (TextView) bindings[4]
        );
    // initialize components
    mboundView0 = (RelativeLayout) bindings[0];
    // The root tag was needed only while its view was being mapped, and setRootTag then stores
    // this binding on the root.
    this.mboundView0.setTag(null);
    setRootTag(root);
      // rebind dirty flags
      invalidateAll();
  }
  /**
   * The field initializer runs before the constructor body, so the invalidateAll call in the
   * constructor leaves this at 0x1.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;



  /**
   * Marks all binding expressions as invalidated and requests a rebind.
   */

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Bit 0 is the only flag; it keeps hasPendingBindings true until the next executeBindings
      // clears it.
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
    // With no expressions to evaluate, the pass only clears the flags, which makes
    // hasPendingBindings false.
    synchronized (this) {
      mDirtyFlags = 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // Reports every variable id as accepted and ignores its value.
    return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No field is ever registered, so no change can require a rebind.
    return false;
  }

}

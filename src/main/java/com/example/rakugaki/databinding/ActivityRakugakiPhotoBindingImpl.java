/*
 * Binds a RakugakiPhotoActivity to the photo activity layout by wiring its onClickDone and
 * onClickCancel methods to the done and cancel buttons. setActivity and invalidateAll set bits in
 * mDirtyFlags and request a rebind. executeBindings later takes and clears those bits under the
 * instance lock and installs the listeners. The two listener objects are created once and reused;
 * only their activity reference changes between passes.
 */
package com.example.rakugaki.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import com.example.rakugaki.BindingIds;
import com.example.rakugaki.PhotoActivityViewIds;
import com.example.rakugaki.RakugakiPhotoActivity;

public class ActivityRakugakiPhotoBindingImpl extends ActivityRakugakiPhotoBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // These view ids fill slots 3 and 4 of the bindings array; the root takes slot 0 and the
    // cancel and done buttons take slots 1 and 2.
    sViewsWithIds.put(PhotoActivityViewIds.toolbar, 3);
    sViewsWithIds.put(PhotoActivityViewIds.frameLayout, 4);
  }
  // views
  private final LinearLayout mboundView0;
  // variables
  private ActivityRakugakiPhotoBindingImpl.DoneClickListener mActivityOnClickDoneAndroidViewViewOnClickListener;
  private ActivityRakugakiPhotoBindingImpl.CancelClickListener mActivityOnClickCancelAndroidViewViewOnClickListener;

  // 0x1L: activity changed, 0x2L: set by markDirty
  private long mDirtyFlags = -1L;
  public ActivityRakugakiPhotoBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }
  private ActivityRakugakiPhotoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
      , (FrameLayout) bindings[4]
      , (Button) bindings[1]
      , (Button) bindings[2]
      , (Toolbar) bindings[3]
      );
    this.mboundView0 = (LinearLayout) bindings[0];
    // Binding tags are cleared once the views are mapped, and setRootTag links this binding to the
    // root view; invalidateAll then schedules the first pass.
    this.mboundView0.setTag(null);
    this.cancelButton.setTag(null);
    this.doneButton.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // True from construction, since invalidateAll leaves 2, until executeBindings resets the
      // flags to 0.
      if(mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    if (BindingIds.activity == variableId) {
      // A variable of another type under this id throws ClassCastException; any other id is
      // reported as not set.
      setActivity((RakugakiPhotoActivity) variable);
      return true;
    }
    return false;
  }

  @Override
  public void setActivity(RakugakiPhotoActivity activity) {
    this.activity = activity;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BindingIds.activity);
    super.requestRebind();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Assigns rather than ORs, so bit 0x1 is dropped, but the 0x3 mask in executeBindings
      // accepts either bit.
      mDirtyFlags = 2L;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are tracked, since the field count is 0, so no field change triggers a
    // rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Flags are taken and zeroed in one locked step, so a setActivity call during this pass
      // marks a fresh rebind.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    RakugakiPhotoActivity activity = this.activity;
    ActivityRakugakiPhotoBindingImpl.DoneClickListener activityOnClickDoneAndroidViewViewOnClickListener = null;
    ActivityRakugakiPhotoBindingImpl.CancelClickListener activityOnClickCancelAndroidViewViewOnClickListener = null;

    if ((dirtyFlags & 0x3L) != 0) {

        // With a null activity, both listeners stay null and the buttons lose their click
        // listeners. Example: setActivity(a) sets 0x1, the mask test passes, and both cached
        // listeners are pointed at a before being attached.
        if (activity != null) {
            // read activity::onClickDone
            activityOnClickDoneAndroidViewViewOnClickListener = (mActivityOnClickDoneAndroidViewViewOnClickListener == null) ? (mActivityOnClickDoneAndroidViewViewOnClickListener = new DoneClickListener()) : mActivityOnClickDoneAndroidViewViewOnClickListener;
            activityOnClickDoneAndroidViewViewOnClickListener = activityOnClickDoneAndroidViewViewOnClickListener.setActivity(activity);
            // read activity::onClickCancel
            activityOnClickCancelAndroidViewViewOnClickListener = (mActivityOnClickCancelAndroidViewViewOnClickListener == null) ? (mActivityOnClickCancelAndroidViewViewOnClickListener = new ActivityRakugakiPhotoBindingImpl.CancelClickListener()) : mActivityOnClickCancelAndroidViewViewOnClickListener;
            activityOnClickCancelAndroidViewViewOnClickListener = activityOnClickCancelAndroidViewViewOnClickListener.setActivity(activity);
        }
    }
    // batch finished
    if ((dirtyFlags & 0x3L) != 0) {

        this.cancelButton.setOnClickListener(activityOnClickCancelAndroidViewViewOnClickListener);
        this.doneButton.setOnClickListener(activityOnClickDoneAndroidViewViewOnClickListener);
    }
  }
  // Listener Stub Implementations
  public static class CancelClickListener implements View.OnClickListener {
    private RakugakiPhotoActivity activity;

    public CancelClickListener setActivity(RakugakiPhotoActivity activity) {
      this.activity = activity;
      // Returning null for a null activity lets the caller attach no listener at all, rather than
      // one holding a null activity.
      return activity == null ? null : this;
    }

    @Override
    public void onClick(View view) {
        activity.onClickCancel(view);
    }
  }
  public static class DoneClickListener implements View.OnClickListener {
    private RakugakiPhotoActivity activity;

    public DoneClickListener setActivity(RakugakiPhotoActivity activity) {
      this.activity = activity;
      return activity == null ? null : this;
    }

    @Override
    public void onClick(View view) {
        activity.onClickDone(view);
    }
  }
}

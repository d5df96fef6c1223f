/*
 * Binds a company list view model and an activity to the selection screen. Setters and view model
 * change callbacks set bits in dirtyFlags and request a rebind; executeBindings then snapshots the
 * bits and pushes the select-all state into the checkbox. Taps flow back the other way: toggling
 * the checkbox writes the new state to the view model, and the button calls finishWithResult on
 * the activity.
 */
package jp.altarex.android.andpadchat.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;

import jp.altarex.android.andpadchat.R;
import jp.altarex.android.andpadchat.ui.activities.CompanySelectActivity;
import jp.altarex.android.andpadchat.viewmodel.CompanyListViewModel;

public class CompanySelectBindingImpl extends CompanySelectBinding implements jp.altarex.android.andpadchat.clicks.ClickListener.ClickHandler {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * mapBindings fills a six-slot array: the root at 0, the button and checkbox at 1 and 2, and the
   * views with these ids at 3 to 5.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.view, 3);
    sViewsWithIds.put(R.id.toolbar, 4);
    sViewsWithIds.put(R.id.recycler_view, 5);
  }
  // views
  @NonNull
  private final LinearLayout rootLayout;
  // listeners
  private final View.OnClickListener clickListener;
  // Inverse Binding Event Handlers
  private InverseBindingListener checkedListener = new InverseBindingListener() {

    // Inverse binding: when the checkbox changes, its isChecked state is copied into the view
    // model, and nothing happens while no view model is set.
    @Override
    public void onChange() {
      boolean setTo = checkBox.isChecked();
      jp.altarex.android.andpadchat.viewmodel.CompanyListViewModel viewModel = mViewModel;
      boolean viewModelJavaLangObjectNull = viewModel != null;
      if (viewModelJavaLangObjectNull) {
        viewModel.setAllSelected(setTo);
      }
    }

  };

  public CompanySelectBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }
  private CompanySelectBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 1
        , (CheckBox) bindings[2]
        , (Button) bindings[1]
        , (RecyclerView) bindings[5]
        , (Toolbar) bindings[4]
        , (AppBarLayout) bindings[3]
        );
    this.checkBox.setTag(null);
    this.button.setTag(null);
    this.rootLayout = (LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    // listeners
    clickListener = new jp.altarex.android.andpadchat.clicks.ClickListener(this, 1);
    invalidateAll();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  public void invalidateAll() {
    synchronized(this) {
      // 0x8 is the setup flag; executeBindings attaches the checkbox and button listeners only
      // when it is set, so they are installed once per invalidateAll rather than on every change.
      dirtyFlags = 0x8L;
    }
    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
    if (variableId == 4) {
      setActivity((CompanySelectActivity) variable);
    }
    else if (variableId == 96) {
      setViewModel((CompanyListViewModel) variable);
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
        return onViewModelChanged((CompanyListViewModel) object, fieldId);
    }
    return false;
  }
  private boolean onViewModelChanged(CompanyListViewModel ViewModel, int fieldId) {
    // Field 0 means the whole view model changed and sets 0x1; field 9 sets 0x4, the select-all
    // property; any other field returns false, so no rebind is requested.
    switch (fieldId) {
      case 0 -> {
        synchronized(this) {
          dirtyFlags |= 0x1L;
        }
        return true;
      }
      case 9 -> {
        synchronized(this) {
          dirtyFlags |= 0x4L;
        }
        return true;
      }
    }
    return false;
  }

  @Override
  public void setActivity(@Nullable CompanySelectActivity Activity) {
    this.mActivity = Activity;
    synchronized(this) {
      dirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(4);
    super.requestRebind();
  }

  @Override
  public void setViewModel(@Nullable CompanyListViewModel ViewModel) {
    // updateRegistration moves the change listener from the previous view model to this one, so
    // onViewModelChanged hears from the new instance only.
    updateRegistration(0, ViewModel);
    this.mViewModel = ViewModel;
    synchronized(this) {
      dirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(96);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Flags are copied and cleared under the lock, then applied outside it; a change that
      // arrives mid-pass sets fresh bits for the next pass instead of being lost.
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    jp.altarex.android.andpadchat.viewmodel.CompanyListViewModel viewModel = mViewModel;
    boolean isAllSelected = false;
    boolean viewModelJavaLangObjectNull = viewModel != null;

    // Mask 0xd combines view model 0x1, select-all 0x4 and setup 0x8; a null view model leaves the
    // checkbox unchecked. Example: a field 9 change sets 0x4, and 0x4 & 0xd is nonzero, so the
    // checkbox is refreshed.
    if ((dirtyFlags & 0xdL) != 0) {
      if (viewModelJavaLangObjectNull) {
          isAllSelected = viewModel.getAllSelected();
      }
    }
    if ((dirtyFlags & 0xdL) != 0) {
      CompoundButtonBindingAdapter.setChecked(this.checkBox, isAllSelected);
    }
    if ((dirtyFlags & 0x8L) != 0) {
      CompoundButtonBindingAdapter.setListeners(this.checkBox, (CompoundButton.OnCheckedChangeListener)null, checkedListener);
      this.button.setOnClickListener(clickListener);
    }
  }
  // callback impls
  @Override
  public final void handleClick(int sourceId, android.view.View callbackArg_0) {
    // sourceId is not consulted, so every click forwarded here, including from the ClickListener
    // built with id 1 in the constructor, takes the same path; a click while no activity is set is
    // dropped.
    jp.altarex.android.andpadchat.ui.activities.CompanySelectActivity activity = mActivity;
    boolean activityJavaLangObjectNull = false;

    activityJavaLangObjectNull = (activity) != (null);
    if (activityJavaLangObjectNull) {
      activity.finishWithResult();
    }
  }
  // dirty flag
  private  long dirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): viewModel
      flag 1 (0x2L): activity
      flag 2 (0x4L): viewModel.isAllSelected
      flag 3 (0x8L): null
    flag mapping end*/
}

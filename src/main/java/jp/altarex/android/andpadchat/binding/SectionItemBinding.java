/*
 * Binds a project section row: the title and subtitle come from a ProjectViewModel, and taps on
 * the row go to its onProjectClick. setViewModel registers the model at observable slot 0 and sets
 * dirty bit 0x1, and invalidateAll sets 0x2. executeBindings snapshots and clears the bits under
 * the lock, then rebinds the listener, title and subtitle together whenever either bit is set.
 */
package jp.altarex.android.andpadchat.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import jp.altarex.android.andpadchat.R;
import jp.altarex.android.andpadchat.viewmodel.ProjectViewModel;

public class SectionItemBinding extends ItemSectionBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  private final LinearLayout container;

  private final TextView title;

  private final TextView subtitle;

  private SectionClickListener clickListener;

  private long mDirtyFlags = -1L;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Index 3 is found by the id R.id.unread_line; indices 0 to 2 are the tagged container, title
    // and subtitle.
    sViewsWithIds.put(R.id.unread_line, 3);
  }

  public SectionItemBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private SectionItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The unread line view at index 3 goes to the superclass; the 1 is the single observable slot
    // that setViewModel uses.
    super(bindingComponent, root, 1
        , (View) bindings[3]
        );
    this.container = (LinearLayout) bindings[0];
    this.container.setTag(null);
    this.title = (TextView) bindings[1];
    this.title.setTag(null);
    this.subtitle = (TextView) bindings[2];
    this.subtitle.setTag(null);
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
      mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
    if (variableId == 96) {
      setViewModel((ProjectViewModel) variable);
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
            return onViewModelChanged((ProjectViewModel) object, fieldId);
    }
    return false;
  }

  private boolean onViewModelChanged(ProjectViewModel ViewModel, int fieldId) {
    switch (fieldId) {
      // Field id 0 signals that all properties may have changed; any single-property notification
      // returns false and does not rebind, because no field-specific bit exists.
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
  public void setViewModel(ProjectViewModel ViewModel) {
    // Slot 0 ties the model's change notifications to onFieldChange(0, ...); a null model clears
    // the registration.
    updateRegistration(0, ViewModel);
    this.mViewModel = ViewModel;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(96);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    jp.altarex.android.andpadchat.binding.SectionItemBinding.SectionClickListener viewModelClickListenerBindViewModel = null;
    jp.altarex.android.andpadchat.viewmodel.ProjectViewModel viewModel = this.mViewModel;
    java.lang.String viewModelTitle = null;
    java.lang.String viewModelSubTitle = null;

    if ((dirtyFlags & 0x3L) != 0) {
        // With a null model all three values stay null, so the step below removes the click
        // listener and passes null text to both labels.
        if (viewModel != null) {
            // bind repoints the cached listener at this model, and because the model is non-null
            // it returns the listener itself.
            viewModelClickListenerBindViewModel = getClickListener().bind(viewModel);
            viewModelTitle = viewModel.getTitle();
            viewModelSubTitle = viewModel.getSubTitle();
        }
    }
    if ((dirtyFlags & 0x3L) != 0) {
        this.container.setOnClickListener(viewModelClickListenerBindViewModel);
        TextViewBindingAdapter.setText(this.title, viewModelTitle);
        TextViewBindingAdapter.setText(this.subtitle, viewModelSubTitle);
    }
  }

  private SectionClickListener getClickListener() {
    SectionClickListener clickListener = this.clickListener;
    // Created on the first pass that has a non-null model, and kept for the life of the binding.
    if (this.clickListener == null) {
        clickListener = new SectionClickListener();
        this.clickListener = clickListener;
    }
    return clickListener;
  }

  public static class SectionClickListener implements View.OnClickListener {
    private ProjectViewModel value;

    public SectionClickListener bind(ProjectViewModel value) {
        this.value = value;
        return value == null ? null : this;
    }

    @Override
    public void onClick(View arg0) {
        // value is non-null whenever this runs, because bind returns null for a null model and so
        // no listener is attached.
        this.value.onProjectClick(arg0);
    }
  }

}

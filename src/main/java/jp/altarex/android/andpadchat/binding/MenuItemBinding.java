/*
 * Binds a menu row to a ChatDocumentItemViewModel: the title comes from getDisplayName and the
 * icon from getImageId, and taps and long presses are forwarded to the model. Dirty bit 0x1 marks
 * a new or fully changed model, 0x2 a change notified with field id 60, and 0x4 a full
 * invalidation. executeBindings refreshes the title for any of these bits, but refreshes the
 * listeners and icon only for 0x1 or 0x4. The listener objects are created once and rebound to
 * each model.
 */
package jp.altarex.android.andpadchat.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import jp.altarex.android.andpadchat.viewmodel.ChatDocumentItemViewModel;

public class MenuItemBinding extends ItemMenuBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  /**
   * Kept here rather than in the base class; it is index 1 of the mapped views.
   */
  private final ImageView icon;

  /**
   * Created lazily by getClickListener and reused for every later model.
   */
  private MenuClickListener clickListener;

  private MenuLongClickListener longClickListener;

  private long mDirtyFlags = -1L;

  static {
    sIncludes = null;
    sViewsWithIds = null;
  }

  public MenuItemBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private MenuItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Mapped views: index 0 is the container, 1 the icon and 2 the title; one observable slot is
    // reserved for the view model.
    super(bindingComponent, root, 1
        , (TextView) bindings[2]
        , (LinearLayout) bindings[0]
        );
    this.title.setTag(null);
    this.container.setTag(null);
    this.icon = (ImageView) bindings[1];
    this.icon.setTag(null);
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
      mDirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
    if (variableId == 96) {
      setViewModel((ChatDocumentItemViewModel) variable);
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
            return onViewModelChanged((ChatDocumentItemViewModel) object, fieldId);
    }
    return false;
  }

  private boolean onViewModelChanged(ChatDocumentItemViewModel ViewModel, int fieldId) {
    switch (fieldId) {
      case 0: {
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        return true;
      }
      // A notification for field id 60 sets only 0x2. For example, flags of 0x2 pass the 0x7 test
      // and refresh the title, but fail the 0x5 test, so the listeners and icon are left alone.
      case 60: {
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        return true;
      }
    }
    return false;
  }

  @Override
  public void setViewModel(ChatDocumentItemViewModel ViewModel) {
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
    java.lang.String viewModelTitle = null;
    int viewModelIconRes = 0;
    jp.altarex.android.andpadchat.binding.MenuItemBinding.MenuLongClickListener viewModelLongClickListenerBindViewModel = null;
    jp.altarex.android.andpadchat.viewmodel.ChatDocumentItemViewModel viewModel = this.mViewModel;
    jp.altarex.android.andpadchat.binding.MenuItemBinding.MenuClickListener viewModelClickListenerBindViewModel = null;

    if ((dirtyFlags & 0x7L) != 0) {
        // Listeners and icon only change when the view model itself is replaced.
        if ((dirtyFlags & 0x5L) != 0) {
            if (viewModel != null) {
                // bind returns null for a null model, but this branch already requires a non-null
                // model, so both listeners come back as the cached instances pointing at it.
                viewModelClickListenerBindViewModel = getClickListener().bind(viewModel);
                viewModelLongClickListenerBindViewModel = getLongClickListener().bind(viewModel);
                viewModelIconRes = viewModel.getImageId();
            }
        }

        if (viewModel != null) {
            viewModelTitle = viewModel.getDisplayName();
        }
    }
    if ((dirtyFlags & 0x7L) != 0) {
        TextViewBindingAdapter.setText(this.title, viewModelTitle);
    }
    if ((dirtyFlags & 0x5L) != 0) {
        // When the model is null both listeners are null here, which removes any earlier handlers
        // from the container, and the icon resource becomes 0.
        this.container.setOnClickListener(viewModelClickListenerBindViewModel);
        this.container.setOnLongClickListener(viewModelLongClickListenerBindViewModel);
        this.icon.setImageResource(viewModelIconRes);
    }
  }

  private MenuClickListener getClickListener() {
    MenuClickListener clickListener = this.clickListener;
    // Creates the listener on first use; later calls return the same instance, so rebinding a new
    // model repoints the listener already attached to the container.
    if (this.clickListener == null) {
        clickListener = new MenuClickListener();
        this.clickListener = clickListener;
    }
    return clickListener;
  }

  private MenuLongClickListener getLongClickListener() {
    MenuLongClickListener longClickListener = this.longClickListener;
    if (this.longClickListener == null) {
        longClickListener = new MenuLongClickListener();
        this.longClickListener = longClickListener;
    }
    return longClickListener;
  }

  public static class MenuClickListener implements View.OnClickListener {
    private ChatDocumentItemViewModel value;

    /**
     * Returns null when given null, so the caller installs no listener rather than one whose value
     * is null; onClick depends on this.
     */
    public MenuClickListener bind(ChatDocumentItemViewModel value) {
        this.value = value;
        return value == null ? null : this;
    }

    @Override
    public void onClick(View arg0) {
        // value is non-null here, because a listener is attached only after bind has returned
        // this.
        this.value.onClick(arg0);
    }
  }

  public static class MenuLongClickListener implements View.OnLongClickListener {
    private ChatDocumentItemViewModel value;

    public MenuLongClickListener bind(ChatDocumentItemViewModel value) {
        this.value = value;
        return value == null ? null : this;
    }

    @Override
    public boolean onLongClick(View arg0) {
        return this.value.onLongClick(arg0);
    }
  }

}

/*
 * Binds a list item that shows a document's image and name from a DocumentItemViewModel and
 * forwards taps to that model. setViewModel sets dirty bit 0x1 and invalidateAll sets 0x2; either
 * way requestRebind leads to executeBindings, which reads and clears the bits under the lock and
 * updates only the views those bits cover.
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

import jp.altarex.android.andpadchat.clicks.ClickListener;
import jp.altarex.android.andpadchat.models.Document;
import jp.altarex.android.andpadchat.viewmodel.DocumentItemViewModel;

public class ItemAvatarBinding extends ImageTextBinding implements ClickListener.ClickHandler {
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  private final LinearLayout container;

  /**
   * Created once with source id 1 and never replaced; handleClick receives that id.
   */
  private final View.OnClickListener clickListener;

  /**
   * Bit 0x1 means the view model changed and bit 0x2 means a full invalidation; starting at -1
   * keeps hasPendingBindings true until the first pass.
   */
  private long mDirtyFlags = -1L;

  static {
    sIncludes = null;
    sViewsWithIds = null;
  }

  public ItemAvatarBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private ItemAvatarBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // mapBindings was asked for three views: index 0 is the container, 1 the icon and 2 the title.
    // The 1 passed here is the number of observables this binding can register.
    super(bindingComponent, root, 1
        , (ImageView) bindings[1]
        , (TextView) bindings[2]
        );
    this.icon.setTag(null);
    this.title.setTag(null);
    this.container = (LinearLayout) bindings[0];
    this.container.setTag(null);
    setRootTag(root);
    clickListener = new ClickListener(this, 1);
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
      setViewModel((DocumentItemViewModel) variable);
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
            return onViewModelChanged((DocumentItemViewModel) object, fieldId);
    }
    return false;
  }

  private boolean onViewModelChanged(DocumentItemViewModel viewModel, int fieldId) {
    switch (fieldId) {
      // Field id 0 is the notification that every property may have changed; other field ids
      // return false, so a single-property notification does not trigger a rebind.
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
  public void setViewModel(DocumentItemViewModel ViewModel) {
    // Registering at slot 0 makes later change notifications from the model arrive as
    // onFieldChange(0, ...); passing null drops the old registration.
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
      // Snapshotting and zeroing the flags under the lock means a change that arrives mid-pass
      // sets fresh bits and schedules another pass instead of being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String viewModelDocumentName = null;
    int viewModelImageId2 = 0;
    jp.altarex.android.andpadchat.viewmodel.DocumentItemViewModel viewModel = mViewModel;
    Integer viewModelImageId2Null = null;
    jp.altarex.android.andpadchat.models.Document viewModelDocument = null;

    if ((dirtyFlags & 0x3L) != 0) {
        if (viewModel != null) {
            viewModelDocument = viewModel.getDocument();
            viewModelImageId2Null = viewModel.getImageId2();
        }
        if (viewModelDocument != null) {
            viewModelDocumentName = viewModelDocument.getName();
        }

        // A null image id becomes 0; for example, a model whose getImageId2 returns null leads to
        // setImageResource(0).
        viewModelImageId2 = ViewDataBinding.safeUnbox(viewModelImageId2Null);
    }
    if ((dirtyFlags & 0x3L) != 0) {
        this.icon.setImageResource(viewModelImageId2);
        TextViewBindingAdapter.setText(this.title, viewModelDocumentName);
    }
    // Only a full invalidation reattaches the listener, since the listener object never changes.
    if ((dirtyFlags & 0x2L) != 0) {
        this.container.setOnClickListener(clickListener);
    }
  }

  @Override
  public final void handleClick(int sourceId, View callbackArg_0) {
    jp.altarex.android.andpadchat.viewmodel.DocumentItemViewModel viewModel = mViewModel;
    boolean viewModelJavaLangObjectNull = (viewModel) != (null);
    if (viewModelJavaLangObjectNull) {
      viewModel.onClick();
    }
  }
}

/*
 * Shows a message item's user name and its originated and created dates in the photo detail
 * header, and routes taps on the clickable layout to the activity. Setters and view model property
 * callbacks set bits in dirtyFlags and request a rebind; executeBindings reads only the getters
 * whose bits are set and pushes the values to the views. The click listener is created lazily,
 * reused across passes and removed when no activity is set.
 */
package jp.altarex.android.andpadchat.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;

import jp.altarex.android.andpadchat.R;
import jp.altarex.android.andpadchat.ui.activities.photo.PhotoDetailActivity;
import jp.altarex.android.andpadchat.viewmodel.MessageItemViewModel;

public class PhotoDetailBindingImpl extends PhotoDetailBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * These views take slots 5 to 8 of the nine-slot array; the root, clickable layout, subtitle,
   * date and title views take slots 0 to 4 in that order.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.view, 5);
    sViewsWithIds.put(R.id.toolbar, 6);
    sViewsWithIds.put(R.id.content_view, 7);
    sViewsWithIds.put(R.id.photo_detail_info, 8);
  }
  // views
  @NonNull
  private final LinearLayout rootLayout;
  @NonNull
  private final LinearLayout clickableLayout;
  // listeners
  private PhotoDetailBindingImpl.PhotoDetailClickListener clickListener;

  public PhotoDetailBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }
  private PhotoDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 1
        , (FrameLayout) bindings[7]
        , (TextView) bindings[4]
        , (TextView) bindings[2]
        , (LinearLayout) bindings[8]
        , (TextView) bindings[3]
        , (Toolbar) bindings[6]
        , (AppBarLayout) bindings[5]
        );
    this.rootLayout = (LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.clickableLayout = (LinearLayout) bindings[1];
    this.clickableLayout.setTag(null);
    this.titleView.setTag(null);
    this.subtitleView.setTag(null);
    this.dateView.setTag(null);
    setRootTag(root);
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
      // 0x20 is the setup flag and is part of every mask in executeBindings, so invalidateAll
      // refreshes all three texts and the click listener.
      dirtyFlags = 0x20L;
    }
    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
    if (variableId == 4) {
      setActivity((PhotoDetailActivity) variable);
    }
    else if (variableId == 96) {
      setViewModel((MessageItemViewModel) variable);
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
        return onViewModelChanged((MessageItemViewModel) object, fieldId);
    }
    return false;
  }
  private boolean onViewModelChanged(MessageItemViewModel ViewModel, int fieldId) {
    // Field 0 means all properties and sets 0x1; ids 31, 68 and 29 set the subtitle, date and
    // title bits 0x4, 0x8 and 0x10; any other id returns false and requests no rebind.
    switch (fieldId) {
      case 0 -> {
        synchronized(this) {
          dirtyFlags |= 0x1L;
        }
        return true;
      }
      case 31 -> {
        synchronized(this) {
          dirtyFlags |= 0x4L;
        }
        return true;
      }
      case 68 -> {
        synchronized(this) {
          dirtyFlags |= 0x8L;
        }
        return true;
      }
      case 29 -> {
        synchronized(this) {
          dirtyFlags |= 0x10L;
        }
        return true;
      }
    }
    return false;
  }

  @Override
  public void setActivity(@Nullable PhotoDetailActivity Activity) {
    this.mActivity = Activity;
    synchronized(this) {
      dirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(4);
    super.requestRebind();
  }

  @Override
  public void setViewModel(@Nullable MessageItemViewModel ViewModel) {
    // Re-registers observation on local field 0 for the new view model, so onViewModelChanged
    // follows this instance rather than the previous one.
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
      // Snapshot and clear under the lock, then work outside it; bits set during the pass survive
      // for the next one.
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    jp.altarex.android.andpadchat.ui.activities.photo.PhotoDetailActivity activity = mActivity;
    jp.altarex.android.andpadchat.viewmodel.MessageItemViewModel viewModel = mViewModel;
    java.lang.String subtitleStrViewModelSubtitle = null;
    java.util.Date dateStrViewModelDate = null;
    java.util.Date titleStrViewModelTitle = null;
    jp.altarex.android.andpadchat.binding.PhotoDetailBindingImpl.PhotoDetailClickListener androidViewViewOnClickListenerNull = null;

    // 0x3d is the union of the three read masks, so the reads are skipped when only the activity
    // bit 0x2 changed.
    if ((dirtyFlags & 0x3dL) != 0) {



        // Each read mask is view model 0x1 plus setup 0x20 plus that property's bit; for the date,
        // 0x1 | 0x8 | 0x20 = 0x29. A null view model yields null, which is still passed to the
        // view.
        if (((dirtyFlags & 0x29L) != 0)) {
            // read viewModel.date
            dateStrViewModelDate = viewModel != null ? viewModel.getCreatedAt() : null;
        }
        if (((dirtyFlags & 0x31L) != 0)) {
            // read viewModel.title
            titleStrViewModelTitle = viewModel != null ? viewModel.getOriginatedAt() : null;
        }
        if (((dirtyFlags & 0x25L) != 0)) {
            // read viewModel.subtitle
            subtitleStrViewModelSubtitle = viewModel != null ? viewModel.getUserName() : null;
        }
    }
    if ((dirtyFlags & 0x22L) != 0) {
        if (activity != null) {
            // The listener field is kept across passes, so one object is created on first need and
            // re-pointed at each new activity.
            if (clickListener  == null) {
                clickListener = new PhotoDetailClickListener();
            }
            androidViewViewOnClickListenerNull = clickListener.setActivity(activity);
        }
    }
    // If the activity is null the local stays null, so the layout's click listener is removed.
    if ((dirtyFlags & 0x22L) != 0) {
        this.clickableLayout.setOnClickListener(androidViewViewOnClickListenerNull);
    }
    if ((dirtyFlags & 0x31L) != 0) {
        // The title view receives the originated-at date and the date view the created-at date,
        // both passed through setLocalizedDate.
        jp.altarex.android.andpadchat.binding2.BindingAdapters.setLocalizedDate(this.titleView, titleStrViewModelTitle);
    }
    if ((dirtyFlags & 0x25L) != 0) {
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleView, subtitleStrViewModelSubtitle);
    }
    if ((dirtyFlags & 0x29L) != 0) {
        jp.altarex.android.andpadchat.binding2.BindingAdapters.setLocalizedDate(this.dateView, dateStrViewModelDate);
    }
  }
  // callback impls
  public static class PhotoDetailClickListener implements android.view.View.OnClickListener{
      private jp.altarex.android.andpadchat.ui.activities.photo.PhotoDetailActivity value;
      /**
       * Returning null for a null activity lets executeBindings clear the click listener instead
       * of installing one with no target.
       */
      public PhotoDetailClickListener setActivity(jp.altarex.android.andpadchat.ui.activities.photo.PhotoDetailActivity value) {
          this.value = value;
          return value == null ? null : this;
      }
      @Override
      public void onClick(android.view.View arg0) {
          this.value.onClickView(arg0);
      }
  }
  // dirty flag
  private  long dirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): viewModel
      flag 1 (0x2L): activity
      flag 2 (0x4L): viewModel.subtitle
      flag 3 (0x8L): viewModel.date
      flag 4 (0x10L): viewModel.title
      flag 5 (0x20L): null
    flag mapping end*/
}

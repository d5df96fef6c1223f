/*
 * Binds a report photo preview: setUri stores the Uri, sets dirty bit 0x1 and asks for a rebind,
 * and executeBindings passes the Uri to BindingAdapters.setImageUri for the square image. Bit 0x2
 * comes from invalidateAll, and both bits lead to the same image update. The Uri is a plain value,
 * so no observable is registered and onFieldChange always returns false.
 */
package jp.altarex.android.andpadchat.binding;

import android.net.Uri;
import android.util.SparseIntArray;
import android.view.View;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.altarex.android.andpadchat.ui.views.SquareImageView;
import jp.altarex.android.andpadchat.binding2.BindingAdapters;

public class PreviewReportPhotoBinding extends ItemPreviewReportPhotoBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  private final CardView cardView;

  private long mDirtyFlags = -1L;

  static {
    sIncludes = null;
    sViewsWithIds = null;
  }

  public PreviewReportPhotoBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }

  private PreviewReportPhotoBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Zero observable slots; mapped index 0 is the CardView root and index 1 is the photo.
    super(bindingComponent, root, 0
        , (SquareImageView) bindings[1]
        );
    this.photo.setTag(null);
    this.cardView = (CardView) bindings[0];
    this.cardView.setTag(null);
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
    if (variableId == 74) {
      setUri((Uri) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void setUri(Uri Uri) {
    this.mUri = Uri;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(74);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // Read after the flags are cleared, so a setUri that arrives later sets a new bit and causes
    // another pass.
    android.net.Uri uri = mUri;

    if ((dirtyFlags & 0x3L) != 0) {
        // uri may be null, for example after setUri(null) or on the first pass before any setUri,
        // and it is still passed through.
        BindingAdapters.setImageUri(this.photo, uri);
    }
  }

}

/*
 * Abstract data-binding base for a removable photo tile. It keeps the square image view and the
 * remove ImageView as final fields, and declares setPhotoViewModel for a MessageItemViewModel. Its
 * inflate methods build the binding from R.layout.item_report_photo.
 */
package jp.altarex.android.andpadchat.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import jp.altarex.android.andpadchat.R;
import jp.altarex.android.andpadchat.ui.views.SquareImageView;
import jp.altarex.android.andpadchat.viewmodel.MessageItemViewModel;

public abstract class ReportPhotoItemBinding extends ViewDataBinding {
  public final SquareImageView photoView;

  public final ImageView removeButton;

  protected MessageItemViewModel mPhotoViewModel;

  protected ReportPhotoItemBinding(Object bindingComponent, View root, int localFieldCount,
      SquareImageView photoView, ImageView removeButton) {
    super(bindingComponent, root, localFieldCount);
    this.photoView = photoView;
    this.removeButton = removeButton;
  }

  public abstract void setPhotoViewModel(MessageItemViewModel photoViewModel);

  /**
   * Delegates with the default component. Pass attachToRoot false when the parent, such as a
   * RecyclerView, adds the view itself.
   */
  public static ReportPhotoItemBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast to this type holds because the binding generated for item_report_photo extends it.
   */
  @Deprecated
  public static ReportPhotoItemBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    return (ReportPhotoItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_report_photo, root, attachToRoot, component);
  }
}

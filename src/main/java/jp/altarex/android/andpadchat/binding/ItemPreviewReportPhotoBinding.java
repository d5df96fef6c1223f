/*
 * Abstract binding for a report photo preview item. It holds the SquareImageView and a Uri
 * variable that the subclass stores in setUri and loads into the image. inflate builds
 * R.layout.item_preview_report_photo through data binding and casts the result to this type.
 */
package jp.altarex.android.andpadchat.binding;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import jp.altarex.android.andpadchat.R;
import jp.altarex.android.andpadchat.ui.views.SquareImageView;

public abstract class ItemPreviewReportPhotoBinding extends ViewDataBinding {
  public final SquareImageView photo;

  /**
   * A plain field, not an observable; a new image appears only when setUri is called again.
   */
  protected Uri mUri;

  protected ItemPreviewReportPhotoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SquareImageView photo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.photo = photo;
  }

  public abstract void setUri(Uri uri);

  public static ItemPreviewReportPhotoBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemPreviewReportPhotoBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    return (ItemPreviewReportPhotoBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_preview_report_photo, root, attachToRoot, component);
  }
}

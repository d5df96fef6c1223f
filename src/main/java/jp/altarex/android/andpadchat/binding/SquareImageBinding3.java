/*
 * Abstract holder for a square photo item: it keeps the layout's SquareImageView and a bindable
 * PhotoItemViewModel whose setter a subclass implements.
 */
package jp.altarex.android.andpadchat.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import jp.altarex.android.andpadchat.ui.views.SquareImageView;
import jp.altarex.android.andpadchat.viewmodel.PhotoItemViewModel;

public abstract class SquareImageBinding3 extends ViewDataBinding {
  @NonNull
  public final SquareImageView thumbnailImage;

  @Bindable
  protected PhotoItemViewModel viewModel;

  /**
   * Takes both the thumbnail and a placeholder ImageView; only the thumbnail is stored in a field.
   */
  protected SquareImageBinding3(Object _bindingComponent, View _root, int _localFieldCount,
      SquareImageView thumbnailImage, ImageView placeholderImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.thumbnailImage = thumbnailImage;
  }

  public abstract void setViewModel(@Nullable PhotoItemViewModel vm);
}

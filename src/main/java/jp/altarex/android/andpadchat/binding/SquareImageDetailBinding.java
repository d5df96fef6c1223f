/*
 * Abstract holder for a square file thumbnail: it keeps the layout's SquareImageView and a
 * bindable FileItemViewModel, and a subclass implements setViewModel.
 */
package jp.altarex.android.andpadchat.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import jp.altarex.android.andpadchat.ui.views.SquareImageView;
import jp.altarex.android.andpadchat.viewmodel.FileItemViewModel;

public abstract class SquareImageDetailBinding extends ViewDataBinding {
  @NonNull
  public final SquareImageView thumbnailImage;

  /**
   * Null until setViewModel runs; the subclass reads it when it binds.
   */
  @Bindable
  protected FileItemViewModel viewModel;

  protected SquareImageDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SquareImageView thumbnailImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.thumbnailImage = thumbnailImage;
  }

  public abstract void setViewModel(@Nullable FileItemViewModel vm);
}

/*
 * Abstract binding for a layout whose only exposed view is a SquareImageView, held in imageView.
 * Subclasses implement setViewModel to accept a MessageItemViewModel, with mViewModel as the slot
 * kept for it.
 */
package jp.altarex.android.andpadchat.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import jp.altarex.android.andpadchat.ui.views.SquareImageView;
import jp.altarex.android.andpadchat.viewmodel.MessageItemViewModel;

public abstract class SquareImageBinding extends ViewDataBinding {
  public final SquareImageView imageView;

  protected MessageItemViewModel mViewModel;

  protected SquareImageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SquareImageView imageView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageView = imageView;
  }

  public abstract void setViewModel(MessageItemViewModel viewModel);
}

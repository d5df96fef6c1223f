/*
 * Abstract binding for a menu row: a title and a container view, plus the
 * ChatDocumentItemViewModel slot that the concrete subclass fills and binds in setViewModel.
 */
package jp.altarex.android.andpadchat.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import jp.altarex.android.andpadchat.viewmodel.ChatDocumentItemViewModel;

public abstract class ItemMenuBinding extends ViewDataBinding {
  public final TextView title;

  public final LinearLayout container;

  /**
   * Null until setViewModel is called on the subclass.
   */
  protected ChatDocumentItemViewModel mViewModel;

  protected ItemMenuBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView title, LinearLayout container) {
    super(_bindingComponent, _root, _localFieldCount);
    this.title = title;
    this.container = container;
  }

  public abstract void setViewModel(ChatDocumentItemViewModel viewModel);
}

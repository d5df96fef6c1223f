/*
 * Abstract binding for a section row that carries a ProjectViewModel slot; the concrete subclass
 * stores the model in setViewModel and binds it to its own views.
 */
package jp.altarex.android.andpadchat.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import jp.altarex.android.andpadchat.viewmodel.ProjectViewModel;

public abstract class ItemSectionBinding extends ViewDataBinding {
  protected ProjectViewModel mViewModel;

  protected ItemSectionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View unreadLine) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setViewModel(ProjectViewModel viewModel);
}

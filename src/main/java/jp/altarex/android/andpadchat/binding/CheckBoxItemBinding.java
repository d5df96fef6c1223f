/*
 * Abstract binding for a row with a CheckBox and a description TextView, both passed to the
 * constructor and exposed as public final fields. Subclasses implement setViewModel to accept a
 * ClientItemViewModel, and mViewModel is the slot kept for it.
 */
package jp.altarex.android.andpadchat.binding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import jp.altarex.android.andpadchat.viewmodel.ClientItemViewModel;

public abstract class CheckBoxItemBinding extends ViewDataBinding {
  public final CheckBox checkBox;

  public final TextView descriptionView;

  protected ClientItemViewModel mViewModel;

  protected CheckBoxItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CheckBox checkBox, TextView descriptionView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.checkBox = checkBox;
    this.descriptionView = descriptionView;
  }

  public abstract void setViewModel(ClientItemViewModel viewModel);
}

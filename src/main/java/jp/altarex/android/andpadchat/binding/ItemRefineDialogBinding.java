/*
 * Abstract binding for one refine dialog row, a single RadioButton, with a Boolean selected
 * variable that the subclass sets through setSelected. inflate builds R.layout.item_refine_dialog
 * through data binding and casts the result to this type.
 */
package jp.altarex.android.andpadchat.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import jp.altarex.android.andpadchat.R;

public abstract class ItemRefineDialogBinding extends ViewDataBinding {
  public final RadioButton singleRadio;

  /**
   * A boxed Boolean, so besides true and false it can be null, which it is until setSelected runs.
   */
  protected Boolean mSelected;

  protected ItemRefineDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RadioButton singleRadio) {
    super(_bindingComponent, _root, _localFieldCount);
    this.singleRadio = singleRadio;
  }

  public abstract void setSelected(Boolean selected);

  public static ItemRefineDialogBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemRefineDialogBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    return (ItemRefineDialogBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_refine_dialog, root, attachToRoot, component);
  }
}

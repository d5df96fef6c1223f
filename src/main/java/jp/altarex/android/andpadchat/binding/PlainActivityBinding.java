/*
 * Bare binding with no views or variables; its constructor only forwards its three arguments to
 * ViewDataBinding.
 */
package jp.altarex.android.andpadchat.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class PlainActivityBinding extends ViewDataBinding {
  protected PlainActivityBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}

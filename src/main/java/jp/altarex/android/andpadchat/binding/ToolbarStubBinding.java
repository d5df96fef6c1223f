/*
 * Abstract binding for a toolbar-and-content layout that exposes no view fields and passes only
 * the component, root and observable slot count to ViewDataBinding.
 */
package jp.altarex.android.andpadchat.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

public abstract class ToolbarStubBinding extends ViewDataBinding {
  protected ToolbarStubBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout contentView, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}

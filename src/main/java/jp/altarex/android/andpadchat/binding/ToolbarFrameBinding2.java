/*
 * Abstract binding with no variables that exposes the layout's Toolbar; subclasses pass the
 * Toolbar and a FrameLayout content view to the constructor.
 */
package jp.altarex.android.andpadchat.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

public abstract class ToolbarFrameBinding2 extends ViewDataBinding {
  public final Toolbar toolbar;

  protected ToolbarFrameBinding2(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout contentView, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.toolbar = toolbar;
  }
}

/*
 * Abstract binding base for a layout with a toolbar and a content frame; it keeps the Toolbar as a
 * public field and hands the rest to ViewDataBinding.
 */
package jp.altarex.android.andpadchat.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

public abstract class ToolbarBinding9 extends ViewDataBinding {
  public final Toolbar toolbar;

  protected ToolbarBinding9(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout contentView, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.toolbar = toolbar;
  }
}

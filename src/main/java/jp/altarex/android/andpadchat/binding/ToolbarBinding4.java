/*
 * Abstract binding with no variables that exposes the layout's Toolbar as a public final field;
 * subclasses pass it, together with an AppBarLayout, to the constructor.
 */
package jp.altarex.android.andpadchat.binding;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;

public abstract class ToolbarBinding4 extends ViewDataBinding {
  public final Toolbar toolbar;

  protected ToolbarBinding4(Object _bindingComponent, View _root, int _localFieldCount,
      Toolbar toolbar, AppBarLayout toolbarLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.toolbar = toolbar;
  }
}

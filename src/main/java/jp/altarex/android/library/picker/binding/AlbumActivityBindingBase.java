/*
 * Abstract base of the album activity binding that exposes the toolbar and the title text view as
 * public final fields. The content frame is passed to the constructor but not stored, so callers
 * reach it only through the view tree.
 */
package jp.altarex.android.library.picker.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

public abstract class AlbumActivityBindingBase extends ViewDataBinding {
  public final Toolbar toolbar;

  public final TextView titleView;

  protected AlbumActivityBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout contentFrame, Toolbar toolbar, TextView titleView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.toolbar = toolbar;
    this.titleView = titleView;
  }
}

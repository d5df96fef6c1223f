/*
 * Abstract base of the preview activity binding that exposes the caption and subtitle text views
 * as public final fields. The content frame and the root layout reach the constructor but are not
 * stored.
 */
package jp.altarex.android.library.picker.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class PickerPreviewActivityBindingBase extends ViewDataBinding {
  public final TextView captionView;

  public final TextView subtitleView;

  protected PickerPreviewActivityBindingBase(Object _bindingComponent, View _root,
      int _localFieldCount, TextView captionView, FrameLayout contentFrame, RelativeLayout root,
      TextView subtitleView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.captionView = captionView;
    this.subtitleView = subtitleView;
  }
}

/*
 * Abstract binding for the photo detail screen, exposing the title, subtitle and date text views,
 * the content layout and the toolbar, and holding the activity and message item view model that
 * the concrete binding reads.
 */
package jp.altarex.android.andpadchat.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;

import jp.altarex.android.andpadchat.ui.activities.photo.PhotoDetailActivity;
import jp.altarex.android.andpadchat.viewmodel.MessageItemViewModel;

public abstract class PhotoDetailBinding extends ViewDataBinding {
  public final TextView titleView;

  public final TextView subtitleView;

  public final LinearLayout contentLayout;

  public final TextView dateView;

  public final Toolbar toolbar;

  protected PhotoDetailActivity mActivity;

  protected MessageItemViewModel mViewModel;

  /**
   * The views go into final fields, so they are fixed for the life of the binding; the two
   * variables stay null until their setters run.
   */
  protected PhotoDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout contentView, TextView titleView, TextView subtitleView,
      LinearLayout contentLayout, TextView dateView, Toolbar toolbar, AppBarLayout view) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleView = titleView;
    this.subtitleView = subtitleView;
    this.contentLayout = contentLayout;
    this.dateView = dateView;
    this.toolbar = toolbar;
  }

  /**
   * The concrete binding records each value, marks it dirty and requests a rebind.
   */
  public abstract void setActivity(@Nullable PhotoDetailActivity activity);

  public abstract void setViewModel(@Nullable MessageItemViewModel viewModel);
}

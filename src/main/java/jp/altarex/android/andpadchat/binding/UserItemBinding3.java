/*
 * Abstract binding for a user row that exposes a title TextView, a subtitle TextView and a
 * CircleImageView avatar as public final fields. Subclasses implement setViewModel to accept a
 * ChatItemViewModel, with mViewModel as the slot kept for it.
 */
package jp.altarex.android.andpadchat.binding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import de.hdodenhof.circleimageview.CircleImageView;
import jp.altarex.android.andpadchat.viewmodel.ChatItemViewModel;

public abstract class UserItemBinding3 extends ViewDataBinding {
  public final TextView titleView;

  public final TextView subtitleView;

  public final CircleImageView avatarView;

  protected ChatItemViewModel mViewModel;

  protected UserItemBinding3(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout root, TextView titleView, TextView subtitleView, CircleImageView avatarView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleView = titleView;
    this.subtitleView = subtitleView;
    this.avatarView = avatarView;
  }

  public abstract void setViewModel(ChatItemViewModel viewModel);
}

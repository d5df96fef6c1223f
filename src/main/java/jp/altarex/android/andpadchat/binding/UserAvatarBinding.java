/*
 * Abstract binding for a user avatar row, exposing a circular avatar image and a name text view,
 * with a search result view model set through the abstract setViewModel.
 */
package jp.altarex.android.andpadchat.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import de.hdodenhof.circleimageview.CircleImageView;
import jp.altarex.android.andpadchat.viewmodel.SearchResultItemViewModel;

public abstract class UserAvatarBinding extends ViewDataBinding {
  public final CircleImageView avatarView;

  public final TextView nameView;

  /**
   * Protected so the concrete binding can read it while applying bindings.
   */
  protected SearchResultItemViewModel mViewModel;

  protected UserAvatarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CircleImageView avatarView, TextView nameView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatarView = avatarView;
    this.nameView = nameView;
  }

  public abstract void setViewModel(@Nullable SearchResultItemViewModel viewModel);
}

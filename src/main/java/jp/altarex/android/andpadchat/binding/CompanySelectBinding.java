/*
 * Abstract binding for the company selection screen, exposing its select-all checkbox, button,
 * list and toolbar, plus activity and view model variables that the concrete binding reads when it
 * applies bindings.
 */
package jp.altarex.android.andpadchat.binding;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;

import jp.altarex.android.andpadchat.ui.activities.CompanySelectActivity;
import jp.altarex.android.andpadchat.viewmodel.CompanyListViewModel;

public abstract class CompanySelectBinding extends ViewDataBinding {
  public final CheckBox checkBox;

  public final Button button;

  public final RecyclerView recyclerView;

  public final Toolbar toolbar;

  /**
   * Both variables are protected so the concrete binding can read them; its setters store them,
   * mark them dirty and request a rebind.
   */
  protected CompanySelectActivity mActivity;

  protected CompanyListViewModel mViewModel;

  protected CompanySelectBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CheckBox checkBox, Button button, RecyclerView recyclerView, Toolbar toolbar,
      AppBarLayout view) {
    super(_bindingComponent, _root, _localFieldCount);
    this.checkBox = checkBox;
    this.button = button;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
  }

  public abstract void setActivity(@Nullable CompanySelectActivity activity);

  public abstract void setViewModel(@Nullable CompanyListViewModel viewModel);
}

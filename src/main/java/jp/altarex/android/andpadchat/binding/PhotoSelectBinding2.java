/*
 * Abstract binding for R.layout.fragment_photo_select that exposes its RecyclerView and
 * SwipeRefreshLayout and keeps a PhotoListViewModel slot, which subclasses set through
 * setViewModel. The three-argument inflate delegates to the four-argument one with
 * DataBindingUtil's default component.
 */
package jp.altarex.android.andpadchat.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import jp.altarex.android.andpadchat.R;
import jp.altarex.android.andpadchat.viewmodel.PhotoListViewModel;

public abstract class PhotoSelectBinding2 extends ViewDataBinding {
  public final RecyclerView recyclerView;

  public final SwipeRefreshLayout refreshLayout;

  protected PhotoListViewModel mViewModel;

  protected PhotoSelectBinding2(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerView, SwipeRefreshLayout refreshLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
  }

  public abstract void setViewModel(PhotoListViewModel viewModel);

  public static PhotoSelectBinding2 inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated view is added to root; with false, root only supplies
    // layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PhotoSelectBinding2 inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // inflateInternal returns the binding attached to the root view of the inflated layout.
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_photo_select, root, attachToRoot, component);
  }
}

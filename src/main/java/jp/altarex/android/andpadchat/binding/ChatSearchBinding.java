/*
 * Abstract holder for the chat search layout: it keeps the layout's result RecyclerView, holds a
 * bindable ChatSearchViewModel and leaves setViewModel to a subclass. The static inflate methods
 * build a concrete instance from R.layout.fragment_chat_search.
 */
package jp.altarex.android.andpadchat.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import jp.altarex.android.andpadchat.R;
import jp.altarex.android.andpadchat.viewmodel.ChatSearchViewModel;

public abstract class ChatSearchBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView searchResultList;

  @Bindable
  protected ChatSearchViewModel viewModel;

  protected ChatSearchBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView searchResultList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.searchResultList = searchResultList;
  }

  public abstract void setViewModel(@Nullable ChatSearchViewModel viewModel);

  public static ChatSearchBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    // Delegates to the four-argument overload with DataBindingUtil's default component, so callers
    // don't have to supply one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ChatSearchBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object component) {
    // inflateInternal inflates fragment_chat_search and returns the binding that data binding maps
    // to that layout, cast to this type.
    return ViewDataBinding.<ChatSearchBinding>inflateInternal(inflater, R.layout.fragment_chat_search, root, attachToRoot, component);
  }
}

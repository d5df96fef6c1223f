/*
 * Abstract binding for R.layout.fragment_chat_message_search_detail that exposes the layout's
 * RecyclerView and keeps a MessageViewModel slot, which subclasses fill through setViewModel. The
 * static inflate methods build it from the layout, and the three-argument form passes
 * DataBindingUtil's default component.
 */
package jp.altarex.android.andpadchat.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import jp.altarex.android.andpadchat.R;
import jp.altarex.android.andpadchat.viewmodel.MessageViewModel;

public abstract class ChatMessageSearchDetailBinding extends ViewDataBinding {
  public final RecyclerView recyclerView;

  protected MessageViewModel mViewModel;

  protected ChatMessageSearchDetailBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView recyclerView, LinearLayout container) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
  }

  public abstract void setViewModel(MessageViewModel viewModel);

  public static ChatMessageSearchDetailBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ChatMessageSearchDetailBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // inflateInternal inflates the layout and returns the binding attached to its root, typed as
    // this class.
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_chat_message_search_detail, root, attachToRoot, component);
  }
}

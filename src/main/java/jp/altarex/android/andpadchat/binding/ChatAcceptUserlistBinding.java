/*
 * Abstract binding for the fragment_chat_accept_main_userlist layout, exposing its tab bar and
 * view pager as fields; the static inflate methods create the concrete binding through
 * ViewDataBinding.inflateInternal.
 */
package jp.altarex.android.andpadchat.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import jp.altarex.android.andpadchat.R;

public abstract class ChatAcceptUserlistBinding extends ViewDataBinding {
  public final TabLayout tabs;

  public final ViewPager viewPager;

  /**
   * The two views are assigned once to final fields; the concrete binding passes them after
   * finding them in the inflated hierarchy.
   */
  protected ChatAcceptUserlistBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TabLayout tabs, ViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tabs = tabs;
    this.viewPager = viewPager;
  }

  @NonNull
  public static ChatAcceptUserlistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the library's default binding component so callers need not pass one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ChatAcceptUserlistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_chat_accept_main_userlist, root, attachToRoot, component);
  }
}

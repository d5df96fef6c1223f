/*
 * Abstract binding for the fragment_chat_tab layout that exposes its badge tab bar and view pager;
 * the inflate overloads build the concrete binding, the three-argument form using the default
 * binding component.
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

import jp.altarex.android.andpadchat.R;
import jp.altarex.android.andpadchat.ui.views.BadgeTabLayout;

public abstract class ChatTabBinding extends ViewDataBinding {
  public final BadgeTabLayout tabs;

  public final ViewPager viewPager;

  /**
   * The field count tells ViewDataBinding how many observable fields to track; the views go once
   * into final fields.
   */
  protected ChatTabBinding(Object _bindingComponent, View _root, int _localFieldCount,
      BadgeTabLayout tabs, ViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tabs = tabs;
    this.viewPager = viewPager;
  }

  @NonNull
  public static ChatTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Marked deprecated; passes the layout id to inflateInternal together with whatever component
   * the caller supplies.
   */
  @Deprecated
  @NonNull
  public static ChatTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_chat_tab, root, attachToRoot, component);
  }
}

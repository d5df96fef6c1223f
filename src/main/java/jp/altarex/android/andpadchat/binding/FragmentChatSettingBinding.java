/*
 * Abstract binding for the chat settings fragment layout. It holds typed references to the scroll
 * view, title and name texts, member and leave lists, notification switch, and save and leave
 * buttons, plus a ChatSettingViewModel slot for the subclass. Its inflate overloads never take a
 * parent, so the caller attaches the returned root.
 */
package jp.altarex.android.andpadchat.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import jp.altarex.android.andpadchat.R;
import jp.altarex.android.andpadchat.viewmodel.ChatSettingViewModel;

public abstract class FragmentChatSettingBinding extends ViewDataBinding {
  public final ScrollView scrollView;

  public final TextView titleText;

  public final RelativeLayout chatRoot;

  public final Button saveButton;

  public final LinearLayout memberList;

  public final TextView nameText;

  public final TextView countText;

  public final LinearLayout leaveList;

  public final Switch notifyToggle;

  public final Button leaveButton;

  /**
   * Null until the subclass's setViewModel stores a model.
   */
  protected ChatSettingViewModel mViewModel;

  protected FragmentChatSettingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ScrollView scrollView, TextView titleText, RelativeLayout chatRoot, Button saveButton,
      LinearLayout memberList, TextView nameText, LinearLayout nameEdit, TextView countText,
      LinearLayout leaveList, Switch notifyToggle, Button leaveButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.scrollView = scrollView;
    this.titleText = titleText;
    this.chatRoot = chatRoot;
    this.saveButton = saveButton;
    this.memberList = memberList;
    this.nameText = nameText;
    this.countText = countText;
    this.leaveList = leaveList;
    this.notifyToggle = notifyToggle;
    this.leaveButton = leaveButton;
  }

  public abstract void setViewModel(ChatSettingViewModel viewModel);

  /**
   * Convenience form that uses the default DataBindingComponent.
   */
  public static FragmentChatSettingBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentChatSettingBinding inflate(LayoutInflater inflater,
      Object component) {
    // With a null parent and attachToRoot false, the root view is not added anywhere, and its
    // layout_ attributes are not applied against a parent until the caller places it.
    return (FragmentChatSettingBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_chat_setting, null, false, component);
  }
}

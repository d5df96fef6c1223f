/*
 * Abstract data-binding base for the chat fragment layout. It holds final references to the
 * input-row buttons, message field, message and member lists, loading bar, content layout and
 * empty-state text, plus three bound variables: the fragment, a MessageViewModel2 and a
 * ChatViewModel. The static inflate methods build R.layout.fragment_chat through
 * ViewDataBinding.inflateInternal and return it as this type, and the generated subclass's setters
 * supply the variables.
 */
package jp.altarex.android.andpadchat.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import jp.altarex.android.andpadchat.R;
import jp.altarex.android.andpadchat.chat.ui.ChatDetailFragment;
import jp.altarex.android.andpadchat.viewmodel.ChatViewModel;
import jp.altarex.android.andpadchat.viewmodel.MessageViewModel2;

public abstract class ChatFragmentBinding extends ViewDataBinding {
  public final ImageButton sendButton;

  public final ImageButton attachButton;

  public final EditText messageInput;

  public final ImageButton emojiButton;

  public final ImageButton stampButton;

  public final ImageButton moreButton;

  public final Button searchButton;

  public final RecyclerView messageList;

  public final RecyclerView memberList;

  public final ProgressBar loadingBar;

  public final LinearLayout contentLayout;

  public final TextView emptyText;

  /**
   * Nothing in this class assigns this or the two view-model fields below; they hold whatever the
   * subclass setters store, and are null before that.
   */
  protected ChatDetailFragment mTopic;

  protected MessageViewModel2 mRoomViewModel;

  protected ChatViewModel mChatViewModel;

  protected ChatFragmentBinding(Object bindingComponent, View root, int localFieldCount,
      LinearLayout headerLayout, LinearLayout footerLayout, ImageButton sendButton,
      ImageButton attachButton, EditText messageInput, ImageButton emojiButton,
      ImageButton stampButton, ImageButton moreButton, Button searchButton,
      RecyclerView messageList, TextView emptyLabel, RelativeLayout bottomLayout,
      TextView counterText, RecyclerView memberList, ProgressBar loadingBar,
      LinearLayout contentLayout, TextView emptyText) {
    super(bindingComponent, root, localFieldCount);
    this.sendButton = sendButton;
    this.attachButton = attachButton;
    this.messageInput = messageInput;
    this.emojiButton = emojiButton;
    this.stampButton = stampButton;
    this.moreButton = moreButton;
    this.searchButton = searchButton;
    this.messageList = messageList;
    this.memberList = memberList;
    this.loadingBar = loadingBar;
    this.contentLayout = contentLayout;
    this.emptyText = emptyText;
  }

  public abstract void setTopic(ChatDetailFragment topic);

  public abstract void setRoomViewModel(MessageViewModel2 roomViewModel);

  public abstract void setChatViewModel(ChatViewModel chatViewModel);

  /**
   * Convenience overload that passes DataBindingUtil's process-wide default component, so it
   * behaves like the four-argument form called with that component.
   */
  public static ChatFragmentBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * When attachToRoot is true the inflated layout is added to root; when false, a non-null root
   * only supplies layout parameters. The cast holds because the binding generated for
   * fragment_chat extends this type; a layout bound to a different class would throw
   * ClassCastException here.
   */
  @Deprecated
  public static ChatFragmentBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    return (ChatFragmentBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_chat, root, attachToRoot, component);
  }
}

/*
 * Abstract data-binding base for the chat detail screen layout. A generated subclass passes the
 * inflated toolbar, header buttons, animated layout, settings row and divider to the protected
 * constructor, which keeps them as final public fields for the activity to reach. The activity
 * variable lives in mActivity, setActivity is left to the subclass, and getActivity returns
 * whatever has been stored there.
 */
package jp.altarex.android.andpadchat.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import jp.altarex.android.andpadchat.ui.activities.chat.ChatDetailActivity;
import jp.altarex.android.andpadchat.ui.views.customview.AnimatingRelativeLayout;

public abstract class ChatDetailActivityBinding extends ViewDataBinding {
  public final ImageButton backButton;

  public final ImageButton menuButton;

  public final AnimatingRelativeLayout animatedLayout;

  public final LinearLayout chatSettings;

  public final ImageButton cameraButton;

  public final ImageButton galleryButton;

  public final ImageButton fileButton;

  public final ImageButton callButton;

  public final ImageButton videoButton;

  public final ImageButton infoButton;

  public final ImageButton closeButton;

  public final View dividerView;

  public final Toolbar toolbar;

  /**
   * Nothing in this class assigns this field, so it stays null until a subclass's setActivity
   * stores a value.
   */
  protected ChatDetailActivity mActivity;

  protected ChatDetailActivityBinding(Object bindingComponent, View root, int localFieldCount,
      FrameLayout contentFrame, ImageButton backButton, ImageButton menuButton,
      AnimatingRelativeLayout animatedLayout, LinearLayout chatSettings, ImageButton cameraButton,
      ImageButton galleryButton, ImageButton fileButton, ImageButton callButton,
      ImageButton videoButton, ImageButton infoButton, ImageButton closeButton, View dividerView,
      Toolbar toolbar) {
    // The ViewDataBinding constructor must run before any field is assigned; localFieldCount tells
    // it how many observable slots to reserve for change tracking.
    super(bindingComponent, root, localFieldCount);
    this.backButton = backButton;
    this.menuButton = menuButton;
    this.animatedLayout = animatedLayout;
    this.chatSettings = chatSettings;
    this.cameraButton = cameraButton;
    this.galleryButton = galleryButton;
    this.fileButton = fileButton;
    this.callButton = callButton;
    this.videoButton = videoButton;
    this.infoButton = infoButton;
    this.closeButton = closeButton;
    this.dividerView = dividerView;
    this.toolbar = toolbar;
  }

  public abstract void setActivity(ChatDetailActivity activity);

  /**
   * Returns null if called before setActivity.
   */
  public ChatDetailActivity getActivity() {
    return mActivity;
  }
}

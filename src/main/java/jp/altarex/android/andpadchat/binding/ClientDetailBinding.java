/*
 * Abstract holder for the client detail screen. It exposes the layout's avatar, the name, mail,
 * phone and office texts, the toolbar and the layouts whose visibility and click handling the
 * concrete subclass drives from a ChatInfoViewModel. Views arrive once through the constructor and
 * never change. Only the view model reference changes, through the abstract setViewModel.
 */
package jp.altarex.android.andpadchat.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import de.hdodenhof.circleimageview.CircleImageView;

import jp.altarex.android.andpadchat.viewmodel.ChatInfoViewModel;

public abstract class ClientDetailBinding extends ViewDataBinding {
  @NonNull
  public final CircleImageView avatarImage;

  @NonNull
  public final RelativeLayout nameLayout;

  @NonNull
  public final RelativeLayout emailLayout;

  @NonNull
  public final LinearLayout telLayout;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final LinearLayout officeLayout;

  @NonNull
  public final LinearLayout mailLayout;

  @NonNull
  public final LinearLayout phoneLayout;

  @NonNull
  public final LinearLayout chatLayout;

  @NonNull
  public final LinearLayout noteLayout;

  @NonNull
  public final TextView clientNameText;

  @NonNull
  public final TextView companyNameText;

  @NonNull
  public final TextView officeTypeText;

  @NonNull
  public final TextView mailText;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView phoneText;

  @NonNull
  public final LinearLayout actionLayout;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Current view model, read by the subclass's executeBindings and click handler. It is null until
   * setViewModel is called.
   */
  @Bindable
  protected ChatInfoViewModel viewModel;

  /**
   * Each view argument must match the layout. The subclass passes them by fixed index from the
   * mapped view array, so reordering parameters here means changing those indices too.
   */
  protected ClientDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ScrollView ScrollView, CircleImageView avatarImage, RelativeLayout nameLayout,
          RelativeLayout emailLayout, LinearLayout telLayout, ConstraintLayout contentLayout,
          LinearLayout officeLayout, LinearLayout mailLayout, LinearLayout phoneLayout,
          LinearLayout chatLayout, LinearLayout noteLayout, TextView clientNameText,
          TextView companyNameText, TextView officeTypeText, TextView mailText, TextView nameText,
          TextView phoneText, LinearLayout actionLayout, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatarImage = avatarImage;
    this.nameLayout = nameLayout;
    this.emailLayout = emailLayout;
    this.telLayout = telLayout;
    this.contentLayout = contentLayout;
    this.officeLayout = officeLayout;
    this.mailLayout = mailLayout;
    this.phoneLayout = phoneLayout;
    this.chatLayout = chatLayout;
    this.noteLayout = noteLayout;
    this.clientNameText = clientNameText;
    this.companyNameText = companyNameText;
    this.officeTypeText = officeTypeText;
    this.mailText = mailText;
    this.nameText = nameText;
    this.phoneText = phoneText;
    this.actionLayout = actionLayout;
    this.toolbar = toolbar;
  }

  /**
   * Implementations store the model, mark it dirty and schedule a rebind. A null model leaves
   * texts empty and visibility flags false on the next pass.
   */
  public abstract void setViewModel(@Nullable ChatInfoViewModel viewModel);
}

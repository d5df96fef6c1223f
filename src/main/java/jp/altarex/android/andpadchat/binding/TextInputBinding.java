/*
 * Abstract holder for a text-entry dialog layout. It exposes the input field, the confirm and
 * cancel buttons and the title, and binds them to an EditTextDialogFragment that is held as the
 * view model. A subclass implements setViewModel.
 */
package jp.altarex.android.andpadchat.binding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import jp.altarex.android.andpadchat.editdialog.EditTextDialogFragment;

public abstract class TextInputBinding extends ViewDataBinding {
  @NonNull
  public final EditText inputField;

  @NonNull
  public final Button confirmButton;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final TextView titleText;

  /**
   * The dialog fragment itself serves as the view model, so bindings read its fields and call its
   * click methods directly.
   */
  @Bindable
  protected EditTextDialogFragment viewModel;

  protected TextInputBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText inputField, Button confirmButton, Button cancelButton, TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.inputField = inputField;
    this.confirmButton = confirmButton;
    this.cancelButton = cancelButton;
    this.titleText = titleText;
  }

  public abstract void setViewModel(@Nullable EditTextDialogFragment vm);
}

/*
 * Abstract base for a form screen's binding. It exposes ten views as final fields and a bindable
 * LoginViewModel; a concrete subclass maps the views, passes them to the constructor and
 * implements setViewModel.
 */
package jp.altarex.android.andpadchat.binding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;

import jp.altarex.android.andpadchat.viewmodel.LoginViewModel;

public abstract class FormFragmentBinding extends ViewDataBinding {
    @NonNull
    public final Button saveButton;
    @NonNull
    public final EditText email;
    @NonNull
    public final Button deleteButton;
    @NonNull
    public final Button editButton;
    @NonNull
    public final TextView statusText;
    @NonNull
    public final Button sendButton;
    @NonNull
    public final ProgressBar loadingBar;
    @NonNull
    public final Button closeButton;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextInputEditText messageInput;

    @Bindable
    protected LoginViewModel mViewModel;

    /**
     * Views are assigned by position, not by parameter name: sendButton receives the reloadButton
     * argument and saveButton the first Button. footer and container are accepted but stored in no
     * field.
     */
    protected FormFragmentBinding(Object dataBindingComponent, View root, int localFieldCount, Button button, EditText editText, LinearLayout footer,
                                  Button deleteButton,Button editButton,TextView statusText,
                                  ConstraintLayout container, Button reloadButton, ProgressBar loadingBar,
                                  Button closeButton,TextView titleText,TextInputEditText messageInput)
    {
        super(dataBindingComponent, root, localFieldCount);
        this.saveButton = button;
        this.email = editText;
        this.deleteButton=deleteButton;
        this.editButton=editButton;
        this.statusText=statusText;
        this.sendButton=reloadButton;
        this.loadingBar=loadingBar;
        this.closeButton=closeButton;
        this.titleText=titleText;
        this.messageInput=messageInput;
    }

    /**
     * No getter is defined, so code outside the subclasses cannot read the model back from this
     * binding.
     */
    public abstract void setViewModel(@Nullable LoginViewModel viewModel);
}

/*
 * Abstract binding for the password reset layout. It exposes the email and password inputs,
 * clearEmailButton, togglePasswordButton, the submit button and the root layout, and holds a
 * ResetPasswordViewModel for a subclass to apply. The inflate helpers build it from
 * R.layout.fragment_password_reset, and the three-argument form uses DataBindingUtil's default
 * component.
 */
package jp.altarex.android.andpadchat.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import jp.altarex.android.andpadchat.R;

public abstract class PasswordResetBinding extends ViewDataBinding {

    // variables

    protected jp.altarex.android.andpadchat.viewmodel.ResetPasswordViewModel viewModel;

    // UI variables

    public final android.widget.EditText emailInput;
    public final android.widget.ImageButton clearEmailButton;


    public final android.widget.Button submitButton;
    public final android.widget.EditText passwordInput;
    public final android.widget.ImageButton togglePasswordButton;



    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    // Constructor
    protected PasswordResetBinding(Object bindingComponent, View root, int localFieldCount
        , android.widget.EditText emailInput, android.widget.ImageButton clearEmailButton
        , android.widget.LinearLayout emailLayout, android.widget.TextView emailRequiredHelp
        , android.widget.Button submitButton, android.widget.EditText passwordInput
        , android.widget.ImageButton togglePasswordButton, android.widget.TextView passwordRequiredHelp
        , android.widget.LinearLayout passwordLayout
        , androidx.constraintlayout.widget.ConstraintLayout rootLayout, android.widget.TextView footerText) {
        // The two linear layouts, the two help texts and the footer text are accepted here but
        // stored in no field, so this class gives no direct handle to them.
        super(bindingComponent, root, localFieldCount);
        this.emailInput = emailInput;
        this.clearEmailButton = clearEmailButton;

        this.submitButton = submitButton;
        this.passwordInput = passwordInput;
        this.togglePasswordButton = togglePasswordButton;


        this.rootLayout = rootLayout;
    }

    // variable setters

    public abstract void setViewModel(jp.altarex.android.andpadchat.viewmodel.ResetPasswordViewModel ViewModel);

    // inflate
    @NonNull
    public static PasswordResetBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Delegates to the four-argument form, passing DataBindingUtil's default component as the
        // binding component.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static PasswordResetBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The cast holds only if the binding made for this layout is this type or a subclass of
        // it; otherwise it throws ClassCastException.
        return (PasswordResetBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_password_reset, root, attachToRoot, component);
    }
}

/*
 * Declares the views and variables of a verification screen: resend and verify buttons, a PIN
 * entry view, hint and error texts and a toolbar. It also declares the activity and the
 * verification view model that a subclass binds. MfaActivityBindingImpl is that subclass here. It
 * passes each view to this constructor in parameter order and implements both setters.
 */
package jp.altarex.android.andpadchat.binding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import com.chaos.view.PinView;
import com.google.android.material.appbar.AppBarLayout;

import jp.altarex.android.andpadchat.ui.activities.login.MFAActivity;
import jp.altarex.android.andpadchat.viewmodel.VerificationViewModel;

public abstract class MfaActivityBinding extends ViewDataBinding {
    /**
     * Kept so click handling in the subclass can call back into the activity; the view model
     * supplies the screen's data.
     */
    protected MFAActivity mActivity;
    protected VerificationViewModel mViewModel;
    @NonNull
    public final Button resendButton;
    @NonNull
    public final Button verifyButton;
    @NonNull
    public final PinView pinView;
    @NonNull
    public final TextView codeHintText;
    @NonNull
    public final TextView errorText;
    @NonNull
    public final Toolbar toolbar;

    protected MfaActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                 AppBarLayout appbar, Button resendButton, Button verifyButton, PinView pinView, TextView textView10, TextView codeHintText, TextView errorText, Toolbar toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.resendButton = resendButton;
        this.verifyButton = verifyButton;
        this.pinView = pinView;
        this.codeHintText = codeHintText;
        this.errorText = errorText;
        this.toolbar = toolbar;
    }
    public abstract void setActivity(@Nullable MFAActivity activity);
    public abstract void setViewModel(@Nullable VerificationViewModel viewModel);
}

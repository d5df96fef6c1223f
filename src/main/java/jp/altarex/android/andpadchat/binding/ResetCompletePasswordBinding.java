/*
 * Exposes the submit button of the reset-complete layout and the ResetCompleteFragment held as its
 * bindable variable. Static factories inflate fragment_reset_complete_password and return it typed
 * as this binding. The short inflate form uses DataBindingUtil's default component, and the cast
 * in the long form fails with a ClassCastException if the layout does not map to this type.
 */
package jp.altarex.android.andpadchat.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import jp.altarex.android.andpadchat.fragment.ResetCompleteFragment;

public abstract class ResetCompletePasswordBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.Button submitButton;

    /**
     * The bindable variable is the fragment itself, set through setViewModel.
     */
    @Bindable
    protected ResetCompleteFragment mViewModel;

    /**
     * titleText and descriptionText are accepted but not kept as fields; only the submit button is
     * exposed.
     */
    protected ResetCompletePasswordBinding(Object _bindingComponent, View _root, int _localFieldCount,
        android.widget.TextView titleText, android.widget.Button submitButton, android.widget.TextView descriptionText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.submitButton = submitButton;
    }
    public abstract void setViewModel(@Nullable ResetCompleteFragment viewModel);

    /**
     * Returns null if no fragment has been assigned to mViewModel.
     */
    @Nullable
    public ResetCompleteFragment getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static ResetCompletePasswordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ResetCompletePasswordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot, @Nullable Object component) {
        // The cast requires the inflated layout to map to this binding type.
        return (ResetCompletePasswordBinding)ViewDataBinding.<ViewDataBinding>inflateInternal(inflater,
            jp.altarex.android.andpadchat.R.layout.fragment_reset_complete_password, root, attachToRoot, component);
    }
}

package jp.altarex.android.andpadchat.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import jp.altarex.android.andpadchat.R;
import jp.altarex.android.andpadchat.viewmodel.ReportFormViewModel;

/**
 * Base binding for R.layout.item_report_spinner with an edit text, a label and a divider, bound to
 * a ReportFormViewModel.
 */
public abstract class ReportSpinnerBinding extends ViewDataBinding {

    @Bindable
    protected ReportFormViewModel mViewModel;

    @NonNull
    public final EditText editText;
    @NonNull
    public final TextView textView;
    @NonNull
    public final View divider;
    protected ReportSpinnerBinding(Object _bindingComponent, View _root, int _localFieldCount,
        EditText editText, TextView textView, View divider) {
        super(_bindingComponent, _root, _localFieldCount);
        this.editText = editText;
        this.textView = textView;
        this.divider = divider;
    }

    /**
     * Inflates the report spinner item layout and binds it using the default binding component.
     * @param inflater The inflater used to inflate the view and bind it.
     * @param root  The parent of the inflated view.
     * @param attachToRoot Whether the inflated view is attached to {@code root}.
     * @return The new binding class for the given layout.
     */
    @NonNull
    public static ReportSpinnerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component registered with DataBindingUtil; the overload below takes an
        // explicit one.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates the report spinner item layout and binds it using the given binding component.
     * @param inflater The inflater used to inflate the view and bind it.
     * @param root  The parent of the inflated view.
     * @param attachToRoot Whether the inflated view is attached to {@code root}.
     * @param bindingComponent The binding component to use with the binding
     * @return The new binding class for the given layout.
     */
    @NonNull
    @Deprecated
    public static ReportSpinnerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // The cast holds only if R.layout.item_report_spinner maps to a subclass of this type.
        return (ReportSpinnerBinding)
                ViewDataBinding.<ReportSpinnerBinding>inflateInternal(inflater,
                R.layout.item_report_spinner, root, attachToRoot, bindingComponent);
    }

    /**
     * Passing null is allowed; what happens to the views then depends on the subclass.
     */
    public abstract void setViewModel(@Nullable ReportFormViewModel ViewModel);
}

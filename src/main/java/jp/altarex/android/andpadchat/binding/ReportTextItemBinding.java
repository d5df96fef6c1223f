package jp.altarex.android.andpadchat.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import jp.altarex.android.andpadchat.R;
import jp.altarex.android.andpadchat.viewmodel.ReportFormViewModel;

/**
 * Binding for one text row of a report form. It carries a nullable selected flag beside the view
 * model.
 */
public abstract class ReportTextItemBinding extends ViewDataBinding {
    @NonNull
    public final TextView textView;

    /**
     * A boxed Boolean, so "unset" (null) is distinct from false.
     */
    @Bindable
    protected Boolean selected;
    @Bindable
    protected ReportFormViewModel mViewModel;


    protected ReportTextItemBinding(Object dataBindingComponent, View root, int localFieldCount, TextView textView) {
        super(dataBindingComponent, root, localFieldCount);
        this.textView = textView;
    }

    public abstract void setViewModel(@Nullable ReportFormViewModel viewModel);

    public abstract void setSelected(@Nullable Boolean selected);

    /**
     * Inflates the view hierarchy represented by this binding object and binds it with the provided
     * root.  If <code>attachToRoot</code> is true, then root will be the parent of the hierarchy.
     * Otherwise, the root view will not be attached to any parent.
     *
     * @param inflater The LayoutInflater to instantiate the views in the hierarchy.
     * @param root The root to bind in the created hierarchy.
     * @param attachToRoot Whether the hierarchy should be inflated as a child of root.
     * @return The binding for the inflated view hierarchy.
     */
    @NonNull public static ReportTextItemBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with DataBindingUtil's default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates the view hierarchy represented by this binding object and binds it with the provided
     * root.  If <code>attachToRoot</code> is true, then root will be the parent of the hierarchy.
     * Otherwise, the root view will not be attached to any parent.
     *
     * @param inflater The LayoutInflater to instantiate the views in the hierarchy.
     * @param root The root to bind in the created hierarchy.
     * @param attachToRoot Whether the hierarchy should be inflated as a child of root.
     * @return The binding for the inflated view hierarchy.
     * @deprecated use {@link #inflate(LayoutInflater, ViewGroup, boolean)}.
     */
    @Deprecated
    @NonNull public static ReportTextItemBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable Object component) {
        // The cast is valid only while item_report_text maps to this binding type.
        return (ReportTextItemBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_report_text, root, attachToRoot, component);
    }

}

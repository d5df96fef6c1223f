/*
 * Abstract binding for the item_report_multi_line layout. It exposes its label view and holds two
 * variables, a Boolean required flag and a ReportFormViewModel, which a subclass receives through
 * setRequired and setViewModel. The static inflate methods create the binding from that layout.
 */
package jp.altarex.android.andpadchat.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class ReportMultiLineBinding extends ViewDataBinding {

    // views
    public final android.widget.TextView label;
    // variables
    protected Boolean required;
    protected jp.altarex.android.andpadchat.viewmodel.ReportFormViewModel viewModel;

    protected ReportMultiLineBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView label
        ) {
        super(_bindingComponent, _root, _localFieldCount
            );
        this.label = label;
    }
    public static ReportMultiLineBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        // Delegates to the four-argument overload with DataBindingUtil's default binding
        // component.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ReportMultiLineBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        return (ReportMultiLineBinding) ViewDataBinding.inflateInternal(inflater, jp.altarex.android.andpadchat.R.layout.item_report_multi_line, root, attachToRoot, bindingComponent);
    }
    /**
     * required is a boxed Boolean, so null is a possible value alongside true and false, and
     * unboxing it without a check throws NullPointerException.
     */
    public abstract void setRequired(Boolean Required);

    public abstract void setViewModel(jp.altarex.android.andpadchat.viewmodel.ReportFormViewModel ViewModel);
}

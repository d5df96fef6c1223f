/*
 * Binds the fragment_confirm_list layout, whose single exposed view is the RecyclerView list, to a
 * MessageListViewModel that a subclass receives through setViewModel; the static inflate methods
 * create the binding by inflating that layout through ViewDataBinding.
 */
package jp.altarex.android.andpadchat.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class ConfirmListBinding extends ViewDataBinding {

    // views
    public final androidx.recyclerview.widget.RecyclerView list;
    // variables
    protected jp.altarex.android.andpadchat.viewmodel.MessageListViewModel viewModel;

    protected ConfirmListBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.recyclerview.widget.RecyclerView list
        ) {
        super(_bindingComponent, _root, _localFieldCount
            );
        this.list = list;
    }
    /**
     * Uses DataBindingUtil's default binding component and forwards to the four-argument overload.
     */
    public static ConfirmListBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ConfirmListBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        // The cast succeeds only when the binding made for this layout is this class or a subclass
        // of it; otherwise it throws ClassCastException.
        return (ConfirmListBinding) ViewDataBinding.inflateInternal(inflater, jp.altarex.android.andpadchat.R.layout.fragment_confirm_list, root, attachToRoot, bindingComponent);
    }
    public abstract void setViewModel(jp.altarex.android.andpadchat.viewmodel.MessageListViewModel ViewModel);
}

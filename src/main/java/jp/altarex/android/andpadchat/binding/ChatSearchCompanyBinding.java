/*
 * Exposes the list of a company search screen and provides static factories that inflate the
 * fragment_chat_search_company layout and return it typed as this binding. The three-argument
 * inflate delegates to the four-argument one with DataBindingUtil's default component. The cast in
 * the four-argument form assumes the layout maps to this binding type, and fails with a
 * ClassCastException otherwise.
 */
package jp.altarex.android.andpadchat.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import jp.altarex.android.andpadchat.viewmodel.CompanyListViewModel;

public abstract class ChatSearchCompanyBinding extends ViewDataBinding {
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;

    protected ChatSearchCompanyBinding(Object _bindingComponent, View _root, int _localFieldCount,
        androidx.recyclerview.widget.RecyclerView recyclerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
    }
    /**
     * Subclasses decide how a CompanyListViewModel is applied to the views; null is accepted.
     */
    public abstract void setViewModel(@Nullable CompanyListViewModel viewModel);

    @NonNull
    public static ChatSearchCompanyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ChatSearchCompanyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot, @Nullable Object component) {
        return (ChatSearchCompanyBinding)ViewDataBinding.<ViewDataBinding>inflateInternal(inflater,
            jp.altarex.android.andpadchat.R.layout.fragment_chat_search_company, root, attachToRoot, component);
    }
}

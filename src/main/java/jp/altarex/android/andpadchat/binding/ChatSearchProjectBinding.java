/*
 * Abstract binding for the project-search layout. It exposes the layout's RecyclerView and holds a
 * ProjectListViewModel field for subclasses to bind. It also inflates fragment_chat_search_project
 * through the data binding library.
 */
package jp.altarex.android.andpadchat.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import jp.altarex.android.andpadchat.R;
import jp.altarex.android.andpadchat.viewmodel.ProjectListViewModel;

public abstract class ChatSearchProjectBinding extends ViewDataBinding{
    public final RecyclerView recyclerView;
    protected ProjectListViewModel viewModel;
    protected ChatSearchProjectBinding(Object _bindingComponent, View _root, int _localFieldCount
        , RecyclerView recyclerView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
    }
    public abstract void setViewModel(ProjectListViewModel viewModel);
    public static ChatSearchProjectBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Delegates using DataBindingUtil's default binding component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ChatSearchProjectBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        // The cast assumes this layout resolves to a ChatSearchProjectBinding implementation.
        // attachToRoot decides whether the inflated view is added to root.
        return (ChatSearchProjectBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_chat_search_project, root, attachToRoot, bindingComponent);
    }
}

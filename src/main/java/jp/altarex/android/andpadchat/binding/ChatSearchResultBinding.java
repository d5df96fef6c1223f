/*
 * Exposes the search-result list view and a view-model variable for a search results layout, plus
 * static factories that inflate that layout. The three-argument inflate passes the library's
 * default binding component to the four-argument one. That one inflates
 * R.layout.fragment_chat_search_result and casts the result to this type.
 */
package jp.altarex.android.andpadchat.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import jp.altarex.android.andpadchat.R;
import jp.altarex.android.andpadchat.viewmodel.ChatSearchViewModel;

public abstract class ChatSearchResultBinding extends ViewDataBinding {

    /**
     * View model for subclasses to read; it is null until one is assigned.
     */
    protected ChatSearchViewModel mViewModel;

    @NonNull
    public final RecyclerView recyclerView;

    protected ChatSearchResultBinding(Object _bindingComponent, View _root, int _localFieldCount,
            RecyclerView recyclerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
    }
    public abstract void setViewModel(@Nullable ChatSearchViewModel viewModel);
    @NonNull
    public static ChatSearchResultBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // getDefaultComponent returns whatever component was set on DataBindingUtil, or null if
        // none was set.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ChatSearchResultBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // inflateInternal returns a ViewDataBinding, so this cast succeeds only when the binding
        // created for this layout is a ChatSearchResultBinding.
        return (ChatSearchResultBinding)inflateInternal(inflater, R.layout.fragment_chat_search_result, root, attachToRoot, bindingComponent);
    }

}

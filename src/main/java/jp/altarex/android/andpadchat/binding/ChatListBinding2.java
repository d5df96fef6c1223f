package jp.altarex.android.andpadchat.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import jp.altarex.android.andpadchat.R;
import jp.altarex.android.andpadchat.chat.ui.ChatListFragment;
import jp.altarex.android.andpadchat.viewmodel.ChatListViewModel;

/**
 * Base binding for R.layout.fragment_chat_list. The view model is held in mViewModel and is set
 * only through the abstract setter.
 */
public abstract class ChatListBinding2 extends ViewDataBinding {

    @Bindable
    protected ChatListViewModel mViewModel;

    @NonNull
    public final RecyclerView recyclerView;
    protected ChatListBinding2(Object _bindingComponent, View _root, int _localFieldCount,
        RecyclerView recyclerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
    }

    /**
     * Inflates the chat list layout and binds it using the default binding component.
     * @param inflater The inflater used to inflate the view and bind it.
     * @param root  The parent of the inflated view.
     * @param attachToRoot Whether the inflated view is attached to {@code root}.
     * @return The new binding class for the given layout.
     */
    @NonNull
    public static ChatListBinding2 inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component registered with DataBindingUtil; the overload below takes an
        // explicit one.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates the chat list layout and binds it using the given binding component.
     * @param inflater The inflater used to inflate the view and bind it.
     * @param root  The parent of the inflated view.
     * @param attachToRoot Whether the inflated view is attached to {@code root}.
     * @param bindingComponent The binding component to use with the binding
     * @return The new binding class for the given layout.
     */
    @NonNull
    @Deprecated
    public static ChatListBinding2 inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // The cast holds only if the inflated layout maps to a ChatListBinding2 subclass.
        return (ChatListBinding2)
                ViewDataBinding.<ChatListBinding2>inflateInternal(inflater,
                R.layout.fragment_chat_list, root, attachToRoot, bindingComponent);
    }

    /**
     * Implementations may ignore the handler; ChatListBindingImpl does.
     */
    public abstract void setHandler(@Nullable ChatListFragment Handler);
    public abstract void setViewModel(@Nullable ChatListViewModel ViewModel);

}

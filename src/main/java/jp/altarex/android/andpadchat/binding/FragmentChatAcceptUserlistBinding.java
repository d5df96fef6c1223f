/*
 * Declares the two views and the view-model variable of the fragment_chat_accept_userlist layout,
 * which a concrete subclass fills in and binds. Its inflate methods hand callers that binding
 * already cast to this type. The three-argument inflate delegates to the deprecated four-argument
 * one with the default binding component.
 */
package jp.altarex.android.andpadchat.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Base for fragment_chat_accept_userlist, with emptyText and userList exposed to callers.
 */
public abstract class FragmentChatAcceptUserlistBinding extends ViewDataBinding {

    // views
    public final android.widget.TextView emptyText;
    public final androidx.recyclerview.widget.RecyclerView userList;
    // variables
    protected jp.altarex.android.andpadchat.viewmodel.MemberSelectViewModel viewModel;

    /**
     * _localFieldCount goes straight to ViewDataBinding, which uses it to size its table of
     * observed fields.
     */
    protected FragmentChatAcceptUserlistBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView emptyText
        , androidx.recyclerview.widget.RecyclerView userList
        ) {
        super(_bindingComponent, _root, _localFieldCount
            );
        this.emptyText = emptyText;
        this.userList = userList;
    }
    public static FragmentChatAcceptUserlistBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        // Uses the default DataBindingComponent. The four-argument overload is deprecated.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentChatAcceptUserlistBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        // The cast relies on the layout producing a binding of this type.
        return (FragmentChatAcceptUserlistBinding) ViewDataBinding.inflateInternal(inflater, jp.altarex.android.andpadchat.R.layout.fragment_chat_accept_userlist, root, attachToRoot, bindingComponent);
    }
    /**
     * The only variable this layout takes; viewModel holds null until this is called.
     */
    public abstract void setViewModel(jp.altarex.android.andpadchat.viewmodel.MemberSelectViewModel ViewModel);
}

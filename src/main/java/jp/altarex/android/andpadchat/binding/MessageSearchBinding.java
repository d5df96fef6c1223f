/*
 * Abstract binding for the message search layout. It exposes the result list and the empty-state
 * text view, and holds a SearchMessageViewModel for a subclass to apply. The inflate helpers build
 * it from R.layout.fragment_chat_message_search, and the three-argument form delegates to the
 * four-argument one with DataBindingUtil's default component.
 */
package jp.altarex.android.andpadchat.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import jp.altarex.android.andpadchat.R;

public abstract class MessageSearchBinding extends ViewDataBinding {

    // variables

    protected jp.altarex.android.andpadchat.viewmodel.SearchMessageViewModel viewModel;

    // UI variables
    public final androidx.recyclerview.widget.RecyclerView messageList;
    public final android.widget.TextView emptyView;

    // Constructor
    protected MessageSearchBinding(Object bindingComponent, View root, int localFieldCount
          , androidx.recyclerview.widget.RecyclerView messageList, android.widget.TextView emptyView) {
        super(bindingComponent, root, localFieldCount);
        this.messageList = messageList;
        this.emptyView = emptyView;
    }

    // variable setters

    public abstract void setViewModel(jp.altarex.android.andpadchat.viewmodel.SearchMessageViewModel ViewModel);

    // inflate
    @NonNull
    public static MessageSearchBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static MessageSearchBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates the layout and returns its binding, which this cast assumes is
        // a MessageSearchBinding. attachToRoot decides whether the inflated view is added to root.
        return (MessageSearchBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_chat_message_search, root, attachToRoot, component);
    }
}

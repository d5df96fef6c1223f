package jp.altarex.android.andpadchat.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import jp.altarex.android.andpadchat.R;
import jp.altarex.android.andpadchat.chat.ui.ChatMessageFragment;
import jp.altarex.android.andpadchat.viewmodel.ChatViewModel;

/**
 * Binding for the chat message list screen, inflated from fragment_chat_message.
 */
public abstract class ChatMessageFragmentBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView messageRecyclerView;
    @NonNull
    public final ProgressBar progressBar;

    @Bindable
    protected ChatViewModel mViewModel;

    @Bindable
    protected ChatMessageFragment mAdapter;

    /**
     * localFileCount is the number of observed fields passed to the base class.
     */
    protected ChatMessageFragmentBinding(Object dataBindingComponent, View root, int localFileCount, RecyclerView recyclerView, ProgressBar progressBar) {
        super(dataBindingComponent, root, localFileCount);
        this.messageRecyclerView = recyclerView;
        this.progressBar = progressBar;
    }

    public abstract void setViewModel(@Nullable ChatViewModel ViewModel);
    /**
     * The variable named adapter holds a ChatMessageFragment instance.
     */
    public abstract void setAdapter(@Nullable ChatMessageFragment adapter);

    @Nullable
    public ChatViewModel getViewModel() {
        return mViewModel;
    }

    @Nullable
    public ChatMessageFragment getAdapter() {
        return mAdapter;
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
     */
    @NonNull public static ChatMessageFragmentBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the app-wide default DataBindingComponent, which may be null if none was set.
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
     * @deprecated use {@link #inflate(LayoutInflater, ViewGroup, boolean)} directly.
     */
    @Deprecated
    @NonNull public static ChatMessageFragmentBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable Object component) {
        // The cast holds only while fragment_chat_message generates this binding type.
        return (ChatMessageFragmentBinding)ViewDataBinding.inflateInternal(inflater,
                R.layout.fragment_chat_message, root, attachToRoot, component);
    }
}

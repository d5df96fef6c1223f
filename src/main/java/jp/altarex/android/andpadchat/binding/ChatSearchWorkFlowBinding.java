/*
 * Abstract binding for the fragment_chat_search_work_flow layout that exposes its RecyclerView and
 * leaves setting a StatusFilterViewModel to a concrete subclass. Both static inflate methods end
 * in ViewDataBinding.inflateInternal, which inflates that layout id and returns the binding built
 * for it, attached to the given parent only when attachToRoot is true.
 */
package jp.altarex.android.andpadchat.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import jp.altarex.android.andpadchat.R;

public abstract class ChatSearchWorkFlowBinding extends androidx.databinding.ViewDataBinding {

    // views
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;

    protected ChatSearchWorkFlowBinding(Object bindingComponent, View root, int localFieldCount
        , androidx.recyclerview.widget.RecyclerView recyclerView
    ) {
        super(bindingComponent, root, localFieldCount);
        this.recyclerView = recyclerView;
    }

    public abstract void setViewModel(@Nullable jp.altarex.android.andpadchat.viewmodel.StatusFilterViewModel ViewModel);

    @NonNull
    public static ChatSearchWorkFlowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component registered with DataBindingUtil, so callers without one can
        // use the three-argument form.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ChatSearchWorkFlowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return androidx.databinding.ViewDataBinding.<ChatSearchWorkFlowBinding>inflateInternal(inflater, R.layout.fragment_chat_search_work_flow, root, attachToRoot, bindingComponent);
    }
}

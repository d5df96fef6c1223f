package jp.altarex.android.andpadchat.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import jp.altarex.android.andpadchat.R;
import jp.altarex.android.andpadchat.viewmodel.ChatPhotosViewModel;

/**
 * Binding for the order photos list, inflated from fragment_orderphotos_list. It shows either an
 * empty layout or a content layout.
 */
public abstract class OrderPhotosFragmentBinding extends ViewDataBinding {
    @Bindable
    protected ChatPhotosViewModel mViewModel;
    @NonNull
    public final LinearLayout emptyLayout;
    @NonNull
    public final RecyclerView photoList;
    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final ProgressBar progressBar;



    /**
     * The three buttons and errorText are accepted for positional order only. No fields keep them,
     * so callers cannot reach those views here.
     */
    protected OrderPhotosFragmentBinding(Object dataBindingComponent, View root, int localFieldCount, Button firstBtn, Button secondBtn, Button emptyView, TextView errorText, LinearLayout emptyLayout, RecyclerView photoList, LinearLayout contentLayout, ProgressBar progressBar) {
        super(dataBindingComponent, root, localFieldCount);
        this.emptyLayout = emptyLayout;
        this.photoList = photoList;
        this.contentLayout = contentLayout;
        this.progressBar = progressBar;
    }

    public abstract void setViewModel(@Nullable ChatPhotosViewModel viewModel);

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
    @NonNull public static OrderPhotosFragmentBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with the default component so that adapters registered globally apply.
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
    @NonNull public static OrderPhotosFragmentBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable Object component) {
        // The cast depends on fragment_orderphotos_list being declared for this binding class.
        return (OrderPhotosFragmentBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_orderphotos_list, root, attachToRoot, component);
    }

}

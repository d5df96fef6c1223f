/*
 * Abstract base binding for a list screen with a toolbar. It keeps a retry button, a RecyclerView,
 * a progress bar and a toolbar as final fields, plus a bindable ChatMembersViewModel; subclasses
 * implement setViewModel.
 */
package jp.altarex.android.andpadchat.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import jp.altarex.android.andpadchat.viewmodel.ChatMembersViewModel;

public abstract class RecyclerToolbarBinding extends ViewDataBinding {
    @NonNull
    public final Button retryButton;
    @NonNull
    public final RecyclerView itemList;
    @NonNull
    public final ProgressBar loadingBar;
    @NonNull
    public final Toolbar toolbar;

    @Bindable
    protected ChatMembersViewModel mViewModel;

    /**
     * Parameter names differ from the fields: postRetryView becomes retryButton and repliesList
     * becomes itemList.
     */
    protected RecyclerToolbarBinding(Object dataBindingComponent, View root, int localFieldCount,Button postRetryView,  RecyclerView repliesList, ProgressBar loadingBar,Toolbar toolbar) {
        super(dataBindingComponent, root, localFieldCount);
        this.retryButton = postRetryView;
        this.itemList = repliesList;
        this.loadingBar = loadingBar;
        this.toolbar = toolbar;
    }

    public abstract void setViewModel(@Nullable ChatMembersViewModel viewModel);
}

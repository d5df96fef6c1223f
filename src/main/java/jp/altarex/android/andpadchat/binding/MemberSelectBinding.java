/*
 * Holds typed references to the views of a member selection screen and declares two bindable
 * variables, the screen's MemberSelectViewModel and its MemberSelectActivity, which subclasses
 * implement through separate setters. The constructor keeps only some of the views it receives as
 * fields.
 */
package jp.altarex.android.andpadchat.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import jp.altarex.android.andpadchat.ui.activities.chat.MemberSelectActivity;
import jp.altarex.android.andpadchat.viewmodel.MemberSelectViewModel;

public abstract class MemberSelectBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView title;
    @NonNull
    public final android.widget.EditText searchInput;
    @NonNull
    public final android.widget.LinearLayout container;
    @NonNull
    public final android.widget.Button submitButton;
    @NonNull
    public final android.widget.ProgressBar progressBar;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;

    @NonNull
    public final androidx.appcompat.widget.Toolbar toolbar;

    /**
     * Both variables are kept side by side, so layout expressions can reach either the view model
     * or the activity.
     */
    @Bindable
    protected MemberSelectViewModel viewModel;
    @Bindable
    protected MemberSelectActivity activity;

    /**
     * headerText, removeSearchwordIcon, searchIcon and appbar are accepted but not stored. Those
     * views can be reached only through the root view, not through fields of this binding.
     */
    protected MemberSelectBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView headerText,
        android.widget.TextView title, android.widget.ImageView removeSearchwordIcon,
        android.widget.ImageView searchIcon, android.widget.EditText searchInput, android.widget.LinearLayout container,
        android.widget.Button submitButton, android.widget.ProgressBar progressBar,
        androidx.recyclerview.widget.RecyclerView recyclerView, androidx.appcompat.widget.Toolbar toolbar,
        com.google.android.material.appbar.AppBarLayout appbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.title = title;
        this.searchInput = searchInput;
        this.container = container;
        this.submitButton = submitButton;
        this.progressBar = progressBar;
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
    }
    public abstract void setViewModel(@Nullable MemberSelectViewModel viewModel);
    /**
     * Takes the hosting activity itself as a binding variable; null is accepted.
     */
    public abstract void setActivity(@Nullable MemberSelectActivity activity);
}

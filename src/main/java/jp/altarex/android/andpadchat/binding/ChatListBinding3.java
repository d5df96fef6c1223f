/*
 * Holds direct references to a list layout's two buttons, its list and its empty-state text, and
 * declares the adapter variable that a subclass binds. The constructor only stores the views it is
 * handed. Any view-to-data work is left to whatever subclass implements setAdapter.
 */
package jp.altarex.android.andpadchat.binding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import jp.altarex.android.andpadchat.ui.views.dialog.SingleSelectDialog;

public abstract class ChatListBinding3 extends ViewDataBinding {

    /**
     * Adapter value for subclasses to read; it stays null until something assigns it.
     */
    protected SingleSelectDialog mAdapter;

    @NonNull
    public final Button firstButton;

    @NonNull
    public final Button secondButton;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final TextView emptyText;

    protected ChatListBinding3(Object _bindingComponent, View _root, int _localFieldCount,
            Button firstButton, Button secondButton, RecyclerView recyclerView, TextView emptyText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.recyclerView = recyclerView;
        this.emptyText = emptyText;
    }
    public abstract void setAdapter(@Nullable SingleSelectDialog adapter);
}

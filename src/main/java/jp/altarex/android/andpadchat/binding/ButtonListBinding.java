/*
 * Holds typed references to a dialog layout's cancel and OK buttons, its list and its message
 * text, and declares a bindable MultiSelectDialogFragment variable that subclasses must bind
 * through setViewModel. The constructor only stores the view references it is given and adds no
 * behavior.
 */
package jp.altarex.android.andpadchat.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import jp.altarex.android.andpadchat.ui.views.dialog.MultiSelectDialogFragment;

public abstract class ButtonListBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.Button cancelButton;
    @NonNull
    public final android.widget.Button okButton;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    @NonNull
    public final android.widget.TextView messageText;

    @Bindable
    protected MultiSelectDialogFragment viewModel;

    /**
     * The first three arguments go straight to ViewDataBinding; the remaining four become the
     * final view fields in the same order.
     */
    protected ButtonListBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.Button cancelButton,
        android.widget.Button okButton, androidx.recyclerview.widget.RecyclerView recyclerView,
        android.widget.TextView messageText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cancelButton = cancelButton;
        this.okButton = okButton;
        this.recyclerView = recyclerView;
        this.messageText = messageText;
    }
    /**
     * The bound variable is the dialog fragment itself, not a separate view model class, and null
     * is accepted.
     */
    public abstract void setViewModel(@Nullable MultiSelectDialogFragment viewModel);
}

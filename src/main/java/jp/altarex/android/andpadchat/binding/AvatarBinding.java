/*
 * Abstract data binding for a view driven by a ChatItemViewModel: it keeps the model in the
 * protected viewModel field and leaves setViewModel for a subclass to implement.
 */
package jp.altarex.android.andpadchat.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class AvatarBinding extends ViewDataBinding {

    // variables

    protected jp.altarex.android.andpadchat.viewmodel.ChatItemViewModel viewModel;

    // Constructor
    protected AvatarBinding(Object bindingComponent, View root, int localFieldCount
          ) {
        super(bindingComponent, root, localFieldCount);
    }

    // variable setters

    public abstract void setViewModel(jp.altarex.android.andpadchat.viewmodel.ChatItemViewModel ViewModel);

}

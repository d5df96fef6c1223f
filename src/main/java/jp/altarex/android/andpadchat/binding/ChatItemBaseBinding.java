/*
 * Abstract binding for a chat item layout. It keeps the text view and image view that a subclass
 * constructor passes in, and it leaves the handling of the ChatItemViewModel2 variable to
 * subclasses.
 */
package jp.altarex.android.andpadchat.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import jp.altarex.android.andpadchat.viewmodel.ChatItemViewModel2;

public abstract class ChatItemBaseBinding extends ViewDataBinding {
    public final TextView textView;
    public final ImageView imageView;
    protected ChatItemViewModel2 viewModel;

    protected ChatItemBaseBinding(Object bindingComponent, View root, int localFieldCount,
                                  TextView textView, ImageView imageView, RelativeLayout baseLayout) {
        super(bindingComponent, root, localFieldCount);
        this.textView = textView;
        this.imageView = imageView;
    }

    /**
     * Implementations decide how the given model reaches the views. The base class only declares
     * the protected field and has no binding logic.
     */
    public abstract void setViewModel(ChatItemViewModel2 viewModel2);
}

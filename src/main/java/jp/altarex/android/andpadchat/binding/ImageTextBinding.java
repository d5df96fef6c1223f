/*
 * Abstract binding holding an icon ImageView, a title TextView and a nullable
 * DocumentItemViewModel field, with setViewModel left to a concrete subclass.
 */
package jp.altarex.android.andpadchat.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class ImageTextBinding extends androidx.databinding.ViewDataBinding {

    // views
    @NonNull
    public final android.widget.ImageView icon;
    @NonNull
    public final android.widget.TextView title;
    // variables
    @Nullable
    protected jp.altarex.android.andpadchat.viewmodel.DocumentItemViewModel mViewModel;

    /**
     * Stores the two views given by the subclass and forwards the observed-field count to
     * ViewDataBinding.
     */
    protected ImageTextBinding(Object bindingComponent, View root, int localFieldCount
        , android.widget.ImageView icon
        , android.widget.TextView title
    ) {
        super(bindingComponent, root, localFieldCount);
        this.icon = icon;
        this.title = title;
    }

    public abstract void setViewModel(@Nullable jp.altarex.android.andpadchat.viewmodel.DocumentItemViewModel ViewModel);
}

/*
 * Abstract binding that keeps an avatar CircleImageView and a bindable ChatItemViewModel;
 * subclasses supply setViewModel.
 */
package jp.altarex.android.andpadchat.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import de.hdodenhof.circleimageview.CircleImageView;

public abstract class UserIconItemBinding extends ViewDataBinding {
    @NonNull
    public final CircleImageView avatarView;

    @Bindable
    protected jp.altarex.android.andpadchat.viewmodel.ChatItemViewModel mViewModel;

    /**
     * The avatar view is passed in by the subclass and is final, so it stays fixed for the
     * binding's lifetime.
     */
    protected UserIconItemBinding(Object dataBindingComponent, View root, int localFieldCount, CircleImageView avatarView) {
        super(dataBindingComponent, root, localFieldCount);
        this.avatarView = avatarView;
    }

    public abstract void setViewModel(@Nullable jp.altarex.android.andpadchat.viewmodel.ChatItemViewModel viewModel);

}

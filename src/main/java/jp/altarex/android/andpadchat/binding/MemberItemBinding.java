/*
 * Gives typed access to a member row's avatar, selection checkbox, name and status views, and
 * declares the chat item view-model variable that a subclass binds to them. The constructor only
 * copies views into final fields, so the row's behavior lives in whichever subclass implements
 * setViewModel.
 */
package jp.altarex.android.andpadchat.binding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import de.hdodenhof.circleimageview.CircleImageView;
import jp.altarex.android.andpadchat.viewmodel.ChatItemViewModel;

public abstract class MemberItemBinding extends ViewDataBinding {

    /**
     * Null until a view model is assigned.
     */
    protected ChatItemViewModel mViewModel;

    @NonNull
    public final CircleImageView avatarImage;

    @NonNull
    public final CheckBox selectBox;

    @NonNull
    public final TextView nameText;

    @NonNull
    public final TextView statusText;

    protected MemberItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
            CheckBox selectBox, TextView nameText, TextView statusText,
            CircleImageView avatarImage, RelativeLayout memberItem) {
        super(_bindingComponent, _root, _localFieldCount);
        this.selectBox = selectBox;
        this.nameText = nameText;
        this.statusText = statusText;
        this.avatarImage = avatarImage;
    }
    public abstract void setViewModel(@Nullable ChatItemViewModel viewModel);
}

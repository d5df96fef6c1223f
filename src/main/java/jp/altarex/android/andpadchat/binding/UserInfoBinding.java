/*
 * Abstract base exposing the seven views of a chat user row, including a circular avatar, and a
 * ChatItemViewModel2 reference for subclasses to bind. Subclasses supply setViewModel and pass the
 * views to the constructor, which stores them in public final fields.
 */
package jp.altarex.android.andpadchat.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import de.hdodenhof.circleimageview.CircleImageView;

import jp.altarex.android.andpadchat.viewmodel.ChatItemViewModel2;

public abstract class UserInfoBinding extends ViewDataBinding {
    @NonNull
    public final TextView detailText;
    @NonNull
    public final TextView nameText;
    @NonNull
    public final ImageView iconImage;
    @NonNull
    public final TextView timeText;
    @NonNull
    public final CircleImageView avatarImage;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView subtitleText;

    /**
     * Set only by a subclass's setViewModel; null until then.
     */
    protected ChatItemViewModel2 mViewModel;

    /**
     * The parameter order differs from the field order, so callers must pass views by parameter
     * position, not by field declaration order.
     */
    protected UserInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
                              TextView detailText,
                              @NonNull TextView nameText,
                              @NonNull CircleImageView avatarImage,
                              @NonNull TextView titleText,
                              @NonNull TextView subtitleText,
                              @NonNull TextView timeText,
                              @NonNull ImageView iconImage,
                              @NonNull RelativeLayout topContent) {
        // _localFieldCount sets how many observable slots the subclass can register.
        super(_bindingComponent, _root, _localFieldCount);
        this.nameText = nameText;
        this.detailText = detailText;
        this.avatarImage = avatarImage;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.timeText = timeText;
        this.iconImage = iconImage;
    }

    public abstract void setViewModel(@Nullable ChatItemViewModel2 viewModel);
}

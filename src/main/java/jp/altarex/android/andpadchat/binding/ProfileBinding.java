/*
 * Abstract binding for a profile and confirmation view. It exposes the confirm button and the
 * name, user image, accepted label, body and date views, and it declares a ConfirmMsgViewModel
 * variable.
 */
package jp.altarex.android.andpadchat.binding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import de.hdodenhof.circleimageview.CircleImageView;

import jp.altarex.android.andpadchat.viewmodel.ConfirmMsgViewModel;

public abstract class ProfileBinding extends ViewDataBinding{
    public final Button confirmButton;
    public final TextView nameText;
    public final CircleImageView userImage;
    public final TextView acceptedLabelText;
    public final TextView bodyText;
    public final TextView dateText;
    protected ConfirmMsgViewModel viewModel;
    protected ProfileBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Button confirmButton
        , TextView nameText
        , CircleImageView userImage
        , TextView acceptedLabelText
        , TextView bodyText
        , TextView dateText
        , TextView noteText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.confirmButton = confirmButton;
        this.nameText = nameText;
        this.userImage = userImage;
        this.acceptedLabelText = acceptedLabelText;
        this.bodyText = bodyText;
        this.dateText = dateText;
    }
    /**
     * Implementations receive the model that fills these views. The protected viewModel field is
     * left for them to assign.
     */
    public abstract void setViewModel(ConfirmMsgViewModel viewModel);
}

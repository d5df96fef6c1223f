package jp.altarex.android.andpadchat.binding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import de.hdodenhof.circleimageview.CircleImageView;

import jp.altarex.android.andpadchat.viewmodel.ConfirmMsgViewModel;

/**
 * Base for the profile layout; noteText is taken by the constructor but not kept as a field.
 */
public abstract class ProfileBinding extends ViewDataBinding{
    public final Button editButton;
    public final TextView nameText;
    public final CircleImageView avatarImage;
    public final TextView emailText;
    public final TextView telText;
    public final TextView officeText;
    /**
     * The view model type is ConfirmMsgViewModel, so profile values come from it.
     */
    protected ConfirmMsgViewModel viewModel;
    protected ProfileBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Button editButton
        , TextView nameText
        , CircleImageView avatarImage
        , TextView emailText
        , TextView telText
        , TextView officeText
        , TextView noteText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.editButton = editButton;
        this.nameText = nameText;
        this.avatarImage = avatarImage;
        this.emailText = emailText;
        this.telText = telText;
        this.officeText = officeText;
    }
    /**
     * Subclasses store the model and schedule a rebind.
     */
    public abstract void setViewModel(ConfirmMsgViewModel viewModel);
}

/*
 * Abstract binding for a profile header. It exposes name, email and status text views and a
 * circular avatar image as fields, and it holds a ChatItemViewModel that a subclass receives
 * through setViewModel. This class itself only stores the views handed to its constructor.
 */
package jp.altarex.android.andpadchat.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class ProfileHeaderBinding extends ViewDataBinding {

    // views
    public final android.widget.TextView nameText;
    public final android.widget.TextView emailText;
    public final de.hdodenhof.circleimageview.CircleImageView avatarImage;
    public final android.widget.TextView statusText;
    // variables
    protected jp.altarex.android.andpadchat.viewmodel.ChatItemViewModel viewModel;

    protected ProfileHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView nameText
        , android.widget.TextView emailText
        , de.hdodenhof.circleimageview.CircleImageView avatarImage
        , android.widget.TextView statusText
        ) {
        super(_bindingComponent, _root, _localFieldCount
            );
        this.nameText = nameText;
        this.emailText = emailText;
        this.avatarImage = avatarImage;
        this.statusText = statusText;
    }
    public abstract void setViewModel(jp.altarex.android.andpadchat.viewmodel.ChatItemViewModel ViewModel);
}

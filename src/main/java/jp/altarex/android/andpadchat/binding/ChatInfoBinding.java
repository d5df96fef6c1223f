/*
 * Declares the typed view references for a chat-information screen and leaves the binding of
 * MessageViewModel2 data to a subclass. A subclass passes the inflated views to the protected
 * constructor in a fixed parameter order. The constructor forwards the binding component, root
 * view and observed-field count to ViewDataBinding, then stores a subset of those views in public
 * final fields. Callers reach the header, member avatars, reply and date texts, menu, and the
 * document and photo sections through these fields without any view lookups.
 */
package jp.altarex.android.andpadchat.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import de.hdodenhof.circleimageview.CircleImageView;

import jp.altarex.android.andpadchat.viewmodel.MessageViewModel2;

/**
 * Abstract, so an instance exists only through a subclass that supplies setViewModel together with
 * the ViewDataBinding hooks such as executeBindings.
 */
public abstract class ChatInfoBinding extends ViewDataBinding {

    public final LinearLayout headerLayout;

    public final Button actionButton;

    public final TextView titleText;

    public final LinearLayout infoLayout;

    public final LinearLayout memberLayout;

    public final CircleImageView ownerAvatar;

    public final CircleImageView ownerIcon;

    public final LinearLayout ownerLayout;

    public final CircleImageView memberAvatar1;

    public final CircleImageView memberAvatar2;

    public final LinearLayout acceptLayout;

    public final CircleImageView acceptAvatar;

    public final LinearLayout replyLayout;

    public final TextView replyText;

    public final TextView dateText;

    public final LinearLayout menuLayout;

    public final TextView menuText;

    public final RecyclerView documentList;

    public final TextView documentTitleText;

    public final TextView documentSizeText;

    public final TextView documentDateText;

    public final LinearLayout photoLayout;

    public final TextView photoTitleText;

    public final TextView photoSizeText;

    public final TextView photoDateText;

    public final RecyclerView photoList;

    public final TextView photoCountText;

    public final RelativeLayout contentRoot;

    /**
     * Nothing in this class assigns this field, so it stays null until subclass code stores a view
     * model here.
     */
    protected MessageViewModel2 viewModel;

    // Views passed without a matching field are not kept by this binding.
    protected ChatInfoBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout headerLayout, Button actionButton, TextView titleText, LinearLayout titleContainer, LinearLayout infoContainer, LinearLayout infoLayout, LinearLayout memberContainer, LinearLayout memberLayout, CircleImageView ownerAvatar, CircleImageView ownerIcon, LinearLayout ownerLayout, CircleImageView memberAvatar1, CircleImageView memberAvatar2, LinearLayout avatarContainer, LinearLayout acceptLayout, CircleImageView acceptAvatar, LinearLayout replyLayout, TextView replyText, TextView dateText, LinearLayout menuLayout, TextView menuText, RecyclerView documentList, TextView documentTitleText, TextView documentSizeText, TextView documentDateText, LinearLayout photoLayout, TextView photoTitleText, TextView photoSizeText, TextView photoDateText, RecyclerView photoList, TextView photoCountText, TextView photoLabelText, RelativeLayout contentRoot, RelativeLayout footerLayout, TextView footerText) {
        // The local field count sizes ViewDataBinding's table of observed objects, so it must
        // cover every slot index the subclass later registers.
        super(_bindingComponent, _root, _localFieldCount);
        // Each assignment copies the argument of the same name, so the subclass must pass views in
        // exactly this parameter order or they land in the wrong fields.
        this.headerLayout = headerLayout;
        this.actionButton = actionButton;
        this.titleText = titleText;
        this.infoLayout = infoLayout;
        this.memberLayout = memberLayout;
        this.ownerAvatar = ownerAvatar;
        this.ownerIcon = ownerIcon;
        this.ownerLayout = ownerLayout;
        this.memberAvatar1 = memberAvatar1;
        this.memberAvatar2 = memberAvatar2;
        this.acceptLayout = acceptLayout;
        this.acceptAvatar = acceptAvatar;
        this.replyLayout = replyLayout;
        this.replyText = replyText;
        this.dateText = dateText;
        this.menuLayout = menuLayout;
        this.menuText = menuText;
        this.documentList = documentList;
        this.documentTitleText = documentTitleText;
        this.documentSizeText = documentSizeText;
        this.documentDateText = documentDateText;
        this.photoLayout = photoLayout;
        this.photoTitleText = photoTitleText;
        this.photoSizeText = photoSizeText;
        this.photoDateText = photoDateText;
        this.photoList = photoList;
        this.photoCountText = photoCountText;
        this.contentRoot = contentRoot;
    }

    /**
     * Implemented by the subclass, which decides how the view model is stored and when the views
     * are rebound.
     */
    public abstract void setViewModel(MessageViewModel2 viewModel);

}

package jp.altarex.android.andpadchat.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Base for the chat room layout, with 25 views exposed. The constructor also receives titleLayout,
 * headerWrapper, footerWrapper, memberInfoLayout, bottomText, bottomLayout and bottomTitleText,
 * and drops them, so those views cannot be reached through this binding.
 */
public abstract class ChatRoomBinding extends ViewDataBinding {

    // views
    public final android.widget.LinearLayout rootLayout;
    public final android.widget.Button submitButton;
    public final android.widget.TextView titleText;
    public final android.widget.LinearLayout headerLayout;
    public final android.widget.LinearLayout footerLayout;
    public final de.hdodenhof.circleimageview.CircleImageView ownerAvatar;
    public final android.widget.LinearLayout ownerLayout;
    public final de.hdodenhof.circleimageview.CircleImageView memberAvatar;
    public final android.widget.LinearLayout memberLayout;
    public final android.widget.LinearLayout detailLayout;
    public final android.widget.TextView nameText;
    public final android.widget.ImageView iconImage;
    public final android.widget.TextView statusText;
    public final android.widget.LinearLayout contentLayout;
    public final androidx.recyclerview.widget.RecyclerView memberList;
    public final android.widget.TextView subtitleText;
    public final android.widget.ImageView arrowImage;
    public final android.widget.TextView dateText;
    public final android.widget.TextView timeText;
    public final android.widget.LinearLayout actionLayout;
    public final android.widget.ImageView actionIcon;
    public final android.widget.TextView actionText;
    public final androidx.recyclerview.widget.RecyclerView attachmentList;
    public final android.widget.TextView footerText;
    public final android.widget.RelativeLayout containerLayout;
    // variables
    protected jp.altarex.android.andpadchat.viewmodel.MessageViewModel2 viewModel;

    /**
     * The argument order has to match the order the subclass passes them in. Two parameters of the
     * same view type can be swapped without a compile error.
     */
    protected ChatRoomBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.LinearLayout rootLayout
        , android.widget.Button submitButton
        , android.widget.TextView title
        , android.widget.LinearLayout titleLayout
        , android.widget.LinearLayout headerWrapper
        , android.widget.LinearLayout headerLayout
        , android.widget.LinearLayout footerWrapper
        , android.widget.LinearLayout footerLayout
        , de.hdodenhof.circleimageview.CircleImageView ownerAvatar
        , android.widget.LinearLayout ownerLayout
        , de.hdodenhof.circleimageview.CircleImageView memberAvatar
        , android.widget.LinearLayout memberInfoLayout
        , android.widget.LinearLayout memberLayout
        , android.widget.LinearLayout detailLayout
        , android.widget.TextView nameText
        , android.widget.ImageView iconImage
        , android.widget.TextView statusText
        , android.widget.LinearLayout contentLayout
        , androidx.recyclerview.widget.RecyclerView memberList
        , android.widget.TextView subtitleText
        , android.widget.ImageView arrowImage
        , android.widget.TextView dateText
        , android.widget.TextView timeText
        , android.widget.LinearLayout actionLayout
        , android.widget.ImageView actionIcon
        , android.widget.TextView actionText
        , androidx.recyclerview.widget.RecyclerView attachmentList
        , android.widget.TextView footerText
        , android.widget.TextView bottomText
        , android.widget.RelativeLayout containerLayout
        , android.widget.RelativeLayout bottomLayout
        , android.widget.TextView bottomTitleText
        ) {
        super(_bindingComponent, _root, _localFieldCount
            );
        this.rootLayout = rootLayout;
        this.submitButton = submitButton;
        // The title parameter is stored as titleText.
        this.titleText = title;
        this.headerLayout = headerLayout;
        this.footerLayout = footerLayout;
        this.ownerAvatar = ownerAvatar;
        this.ownerLayout = ownerLayout;
        this.memberAvatar = memberAvatar;
        this.memberLayout = memberLayout;
        this.detailLayout = detailLayout;
        this.nameText = nameText;
        this.iconImage = iconImage;
        this.statusText = statusText;
        this.contentLayout = contentLayout;
        this.memberList = memberList;
        this.subtitleText = subtitleText;
        this.arrowImage = arrowImage;
        this.dateText = dateText;
        this.timeText = timeText;
        this.actionLayout = actionLayout;
        this.actionIcon = actionIcon;
        this.actionText = actionText;
        this.attachmentList = attachmentList;
        this.footerText = footerText;
        this.containerLayout = containerLayout;
    }
    public abstract void setViewModel(jp.altarex.android.andpadchat.viewmodel.MessageViewModel2 ViewModel);
}

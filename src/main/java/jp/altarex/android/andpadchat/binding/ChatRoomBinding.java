/*
 * Declares the binding type for a chat room layout. It keeps references to the layout's views as
 * public final fields, so code holding the binding can reach each view without a lookup. It also
 * holds a MessageViewModel2 that a concrete subclass receives through setViewModel. Construction
 * passes the binding component, root view and local field count straight to ViewDataBinding, then
 * copies each view argument into its field. Reading the model and writing to the views is left to
 * subclasses.
 */
package jp.altarex.android.andpadchat.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Abstract, so an instance only exists as a concrete subclass that implements setViewModel and the
 * ViewDataBinding binding methods.
 */
public abstract class ChatRoomBinding extends ViewDataBinding {

    // views
    public final android.widget.LinearLayout acceptLayout;
    public final android.widget.Button acceptButton;
    public final android.widget.TextView acceptStatusText;
    public final android.widget.LinearLayout dateHeaderLayout;
    public final android.widget.LinearLayout footerLayout;
    /**
     * Both avatar fields are typed as the hdodenhof CircleImageView rather than a plain ImageView,
     * so code that sets images on them works against that class.
     */
    public final de.hdodenhof.circleimageview.CircleImageView messageAvatarImage;
    public final android.widget.LinearLayout ownerLayout;
    public final de.hdodenhof.circleimageview.CircleImageView memberAvatarImage;
    public final android.widget.LinearLayout memberLayout;
    public final android.widget.LinearLayout noticeLayout;
    public final android.widget.TextView dateHeaderText;
    public final android.widget.ImageView memberProgressIcon;
    public final android.widget.TextView memberTimeText;
    public final android.widget.LinearLayout messageLayout;
    /**
     * memberList and attachmentList are only stored here, and nothing in this class gives them an
     * adapter or layout manager, so a RecyclerView shows no items until the code using the binding
     * provides both.
     */
    public final androidx.recyclerview.widget.RecyclerView memberList;
    public final android.widget.TextView messageText;
    public final android.widget.ImageView ownerProgressIcon;
    public final android.widget.TextView messageEditedText;
    public final android.widget.TextView ownerTimeText;
    public final android.widget.LinearLayout memberSenderLayout;
    public final android.widget.ImageView messageProgressIcon;
    public final android.widget.TextView messageTimeText;
    public final androidx.recyclerview.widget.RecyclerView attachmentList;
    public final android.widget.TextView noticeText;
    public final android.widget.RelativeLayout messageSenderLayout;
    // variables
    protected jp.altarex.android.andpadchat.viewmodel.MessageViewModel2 viewModel;

    /**
     * The constructor is reachable only from subclasses, and the position of each argument, not
     * its name, decides which view lands in which field, so a subclass passing views by position
     * must keep this order.
     */
    protected ChatRoomBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.LinearLayout acceptLayout
        , android.widget.Button acceptButton
        , android.widget.TextView acceptStatusText
        , android.widget.LinearLayout titleLayout
        , android.widget.LinearLayout headerWrapper
        , android.widget.LinearLayout dateHeaderLayout
        , android.widget.LinearLayout footerWrapper
        , android.widget.LinearLayout footerLayout
        , de.hdodenhof.circleimageview.CircleImageView messageAvatarImage
        , android.widget.LinearLayout ownerLayout
        , de.hdodenhof.circleimageview.CircleImageView memberAvatarImage
        , android.widget.LinearLayout memberInfoLayout
        , android.widget.LinearLayout memberLayout
        , android.widget.LinearLayout noticeLayout
        , android.widget.TextView dateHeaderText
        , android.widget.ImageView memberProgressIcon
        , android.widget.TextView memberTimeText
        , android.widget.LinearLayout messageLayout
        , androidx.recyclerview.widget.RecyclerView memberList
        , android.widget.TextView messageText
        , android.widget.ImageView ownerProgressIcon
        , android.widget.TextView messageEditedText
        , android.widget.TextView ownerTimeText
        , android.widget.LinearLayout memberSenderLayout
        , android.widget.ImageView messageProgressIcon
        , android.widget.TextView messageTimeText
        , androidx.recyclerview.widget.RecyclerView attachmentList
        , android.widget.TextView noticeText
        , android.widget.TextView bottomText
        , android.widget.RelativeLayout messageSenderLayout
        , android.widget.RelativeLayout bottomLayout
        , android.widget.TextView bottomTitleText
        ) {
        // ViewDataBinding is set up first; _localFieldCount tells it how many observable slots a
        // subclass will fill through updateRegistration.
        super(_bindingComponent, _root, _localFieldCount
            );
        // Each assignment copies the argument of the same name, so these final fields are fixed
        // for the life of the binding and a view missing from the argument list cannot be added to
        // them later.
        this.acceptLayout = acceptLayout;
        this.acceptButton = acceptButton;
        this.acceptStatusText = acceptStatusText;
        this.dateHeaderLayout = dateHeaderLayout;
        this.footerLayout = footerLayout;
        this.messageAvatarImage = messageAvatarImage;
        this.ownerLayout = ownerLayout;
        this.memberAvatarImage = memberAvatarImage;
        this.memberLayout = memberLayout;
        this.noticeLayout = noticeLayout;
        this.dateHeaderText = dateHeaderText;
        this.memberProgressIcon = memberProgressIcon;
        this.memberTimeText = memberTimeText;
        this.messageLayout = messageLayout;
        this.memberList = memberList;
        this.messageText = messageText;
        this.ownerProgressIcon = ownerProgressIcon;
        this.messageEditedText = messageEditedText;
        this.ownerTimeText = ownerTimeText;
        this.memberSenderLayout = memberSenderLayout;
        this.messageProgressIcon = messageProgressIcon;
        this.messageTimeText = messageTimeText;
        this.attachmentList = attachmentList;
        this.noticeText = noticeText;
        this.messageSenderLayout = messageSenderLayout;
    }
    /**
     * The viewModel field is never read or written by this class itself, so what the views show
     * depends entirely on what a subclass does with the value passed here.
     */
    public abstract void setViewModel(jp.altarex.android.andpadchat.viewmodel.MessageViewModel2 ViewModel);
}

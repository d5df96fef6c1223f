/*
 * Abstract binding for the photo selection screen. It exposes the submit button, photo image, tag
 * text, title text and toolbar as fields, and it holds the PhotoSelectActivity that a subclass
 * receives through setActivity.
 */
package jp.altarex.android.andpadchat.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class PhotoSelectBaseBinding extends ViewDataBinding {

    // views
    public final android.widget.Button submitButton;
    public final android.widget.ImageView photoImage;
    public final android.widget.TextView tagText;
    public final android.widget.TextView titleText;
    public final androidx.appcompat.widget.Toolbar toolbar;
    // variables
    protected jp.altarex.android.andpadchat.ui.activities.photo.PhotoSelectActivity activity;

    /**
     * The argument named title is stored in the field titleText, so the same view goes by two
     * different names here.
     */
    protected PhotoSelectBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.Button submitButton
        , com.google.android.material.appbar.AppBarLayout appBar
        , androidx.constraintlayout.widget.ConstraintLayout bottomBarField
        , android.widget.FrameLayout contentView
        , android.widget.ImageView photoImage
        , android.widget.TextView tagText
        , android.widget.TextView title
        , androidx.appcompat.widget.Toolbar toolbar
        ) {
        super(_bindingComponent, _root, _localFieldCount
            );
        this.submitButton = submitButton;
        this.photoImage = photoImage;
        this.tagText = tagText;
        this.titleText = title;
        this.toolbar = toolbar;
    }
    /**
     * PhotoSelectBinding implements this by storing the activity and turning it into click
     * listeners for the submit button, the photo image and the tag text.
     */
    public abstract void setActivity(jp.altarex.android.andpadchat.ui.activities.photo.PhotoSelectActivity Activity);
}

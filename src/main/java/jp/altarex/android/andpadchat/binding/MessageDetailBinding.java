/*
 * Abstract binding for the message detail screen. It keeps the toolbar and declares one variable,
 * a MessageDetailActivity, which implementations of setActivity receive and bind.
 */
package jp.altarex.android.andpadchat.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import jp.altarex.android.andpadchat.ui.activities.chat.MessageDetailActivity;

public abstract class MessageDetailBinding extends ViewDataBinding{
    public final Toolbar toolbar;
    protected MessageDetailBinding(Object _bindingComponent, View _root, int _localFieldCount
        , FrameLayout contentView
        , Toolbar toolbar
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.toolbar = toolbar;
    }
    public abstract void setActivity(MessageDetailActivity activity);
}

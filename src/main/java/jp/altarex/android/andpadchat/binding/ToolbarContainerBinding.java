/*
 * Abstract binding that exposes only the toolbar of a layout made of a toolbar and a content
 * FrameLayout; it declares no variables and does nothing beyond storing the toolbar.
 */
package jp.altarex.android.andpadchat.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class ToolbarContainerBinding extends ViewDataBinding {

    // views
    public final androidx.appcompat.widget.Toolbar toolbar;

    protected ToolbarContainerBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.FrameLayout contentView
        , androidx.appcompat.widget.Toolbar toolbar
        ) {
        super(_bindingComponent, _root, _localFieldCount
            );
        this.toolbar = toolbar;
    }
}

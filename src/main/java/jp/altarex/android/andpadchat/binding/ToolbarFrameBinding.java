/*
 * Abstract base that keeps the toolbar of a toolbar-and-frame layout as a public field;
 * ToolbarContentBinding extends it, passing the content frame and then the toolbar.
 */
package jp.altarex.android.andpadchat.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class ToolbarFrameBinding extends ViewDataBinding {

    // views
    public final androidx.appcompat.widget.Toolbar toolbar;

    protected ToolbarFrameBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.FrameLayout contentView
        , androidx.appcompat.widget.Toolbar toolbar
        ) {
        super(_bindingComponent, _root, _localFieldCount
            );
        this.toolbar = toolbar;
    }
}

/*
 * Abstract base for a layout with a toolbar and a content frame. It keeps only the toolbar as a
 * field, declares no variables, and leaves the binding work to subclasses.
 */
package jp.altarex.android.andpadchat.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

public abstract class ToolbarContentBinding4 extends ViewDataBinding{
    public final Toolbar toolbar;
    protected ToolbarContentBinding4(Object _bindingComponent, View _root, int _localFieldCount
        , FrameLayout contentView
        , Toolbar toolbar
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.toolbar = toolbar;
    }
}

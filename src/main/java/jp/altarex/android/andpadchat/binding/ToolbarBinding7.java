/*
 * Base binding for layouts with a toolbar and a content frame; it keeps only the toolbar as a
 * field and leaves binding logic to subclasses such as ContentBinding.
 */
package jp.altarex.android.andpadchat.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

public abstract class ToolbarBinding7 extends ViewDataBinding {

    @NonNull
    public final Toolbar toolbar;

    protected ToolbarBinding7(Object _bindingComponent, View _root, int _localFieldCount,
            FrameLayout contentView, Toolbar toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.toolbar = toolbar;
    }

}

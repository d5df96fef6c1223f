/*
 * Abstract binding base that passes the component, root and local field count to ViewDataBinding
 * and exposes the toolbar as a public final field for subclasses and callers.
 */
package jp.altarex.android.andpadchat.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

public abstract class ToolbarBinding5 extends ViewDataBinding {
    @NonNull
    public final Toolbar toolbar;

    protected ToolbarBinding5(Object _bindingComponent, View _root, int _localFieldCount
        , FrameLayout appContentButton, Toolbar toolbar
        ) {
        super(_bindingComponent, _root, _localFieldCount
            );
        this.toolbar = toolbar;
    }
}

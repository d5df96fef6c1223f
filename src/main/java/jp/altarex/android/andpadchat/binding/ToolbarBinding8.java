/*
 * Abstract ViewDataBinding base that exposes the layout's Toolbar as a public field and holds no
 * view model or binding variables.
 */
package jp.altarex.android.andpadchat.binding;

import android.view.View;

import androidx.annotation.NonNull;

public abstract class ToolbarBinding8 extends androidx.databinding.ViewDataBinding {

    // views
    @NonNull
    public final androidx.appcompat.widget.Toolbar toolbar;

    protected ToolbarBinding8(Object bindingComponent, View root, int localFieldCount
        , android.widget.FrameLayout appbarContainer
        , androidx.appcompat.widget.Toolbar toolbar
    ) {
        super(bindingComponent, root, localFieldCount);
        this.toolbar = toolbar;
    }
}

/*
 * Abstract binding base that exposes only its layout's toolbar to callers.
 */
package jp.altarex.android.andpadchat.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

public abstract class ToolbarBinding2 extends ViewDataBinding {
    // fields
    public final Toolbar toolbar;

    protected ToolbarBinding2(Object bindingComponent, View root, int localFieldCount, FrameLayout contentLayout, Toolbar toolbar) {
        super(bindingComponent, root, localFieldCount);
        this.toolbar = toolbar;
    }
}

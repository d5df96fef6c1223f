/*
 * Base binding for a toolbar-with-container layout. Only the toolbar is kept as a field; the
 * content frame passed to the constructor is not stored.
 */
package jp.altarex.android.andpadchat.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

public abstract class ToolbarContainerBinding2 extends ViewDataBinding {

    @NonNull
    public final Toolbar toolbar;
    protected ToolbarContainerBinding2(Object _bindingComponent, View _root, int _localFieldCount,
        FrameLayout contentView, Toolbar toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.toolbar = toolbar;
    }

}

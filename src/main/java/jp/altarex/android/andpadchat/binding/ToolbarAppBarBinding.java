/*
 * Base binding that exposes only the toolbar of a toolbar-in-app-bar layout. The AppBarLayout
 * passed to the constructor is not stored.
 */
package jp.altarex.android.andpadchat.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;

public abstract class ToolbarAppBarBinding extends ViewDataBinding {

    @NonNull
    public final Toolbar toolbar;
    protected ToolbarAppBarBinding(Object _bindingComponent, View _root, int _localFieldCount,
        Toolbar toolbar, AppBarLayout view) {
        super(_bindingComponent, _root, _localFieldCount);
        this.toolbar = toolbar;
    }

}

/*
 * Abstract binding that exposes only its layout's toolbar; the app bar frame given to the
 * constructor is accepted but not kept, and no bound variables are declared.
 */
package jp.altarex.android.andpadchat.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class ToolbarBinding3 extends ViewDataBinding {

    // UI variables
    public final androidx.appcompat.widget.Toolbar toolbar;

    // Constructor
    protected ToolbarBinding3(Object bindingComponent, View root, int localFieldCount
          , android.widget.FrameLayout appBar, androidx.appcompat.widget.Toolbar toolbar) {
        super(bindingComponent, root, localFieldCount);
        this.toolbar = toolbar;
    }

}

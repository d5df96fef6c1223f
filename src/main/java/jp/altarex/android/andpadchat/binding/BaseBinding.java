/*
 * Abstract ViewDataBinding base that adds nothing, forwarding the component, root view and
 * observed-field count to its superclass.
 */
package jp.altarex.android.andpadchat.binding;

import android.view.View;

public abstract class BaseBinding extends androidx.databinding.ViewDataBinding {

    protected BaseBinding(Object bindingComponent, View root, int localFieldCount
    ) {
        super(bindingComponent, root, localFieldCount);
    }
}

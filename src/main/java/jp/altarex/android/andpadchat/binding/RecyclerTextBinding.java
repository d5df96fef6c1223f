/*
 * Abstract binding with no variables. It exposes a layout's RecyclerView and TextView, and
 * subclasses supply the views and any binding logic.
 */
package jp.altarex.android.andpadchat.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class RecyclerTextBinding extends ViewDataBinding{
    public final RecyclerView recyclerView;
    public final TextView textView;
    protected RecyclerTextBinding(Object _bindingComponent, View _root, int _localFieldCount
        , RecyclerView recyclerView
        , TextView textView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
        this.textView = textView;
    }
}

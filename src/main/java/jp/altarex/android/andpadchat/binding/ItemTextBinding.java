/*
 * Declares the TextView reference for a status filter row and leaves setViewModel for
 * StatusFilterItemViewModel to a subclass; the root layout argument is accepted but not stored.
 */
package jp.altarex.android.andpadchat.binding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import jp.altarex.android.andpadchat.viewmodel.StatusFilterItemViewModel;

public abstract class ItemTextBinding extends ViewDataBinding {

    public final TextView textView;

    protected StatusFilterItemViewModel viewModel;

    protected ItemTextBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView textView, RelativeLayout rootLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.textView = textView;
    }

    public abstract void setViewModel(StatusFilterItemViewModel viewModel);

}

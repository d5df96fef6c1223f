/*
 * Base binding for a layout with two text views tied to a MessageViewModel2. It exposes the inner
 * layout and both text views, and subclasses supply setViewModel.
 */
package jp.altarex.android.andpadchat.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import jp.altarex.android.andpadchat.viewmodel.MessageViewModel2;

public abstract class LinearTextBinding extends ViewDataBinding {

    @Bindable
    protected MessageViewModel2 mViewModel;

    @NonNull
    public final LinearLayout linearLayout;
    @NonNull
    public final TextView firstText;
    @NonNull
    public final TextView secondText;
    /**
     * The outer layout argument is accepted but not stored; only the inner layout is exposed.
     */
    protected LinearTextBinding(Object _bindingComponent, View _root, int _localFieldCount,
        LinearLayout outerLayout, LinearLayout linearLayout, TextView firstText, TextView secondText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.linearLayout = linearLayout;
        this.firstText = firstText;
        this.secondText = secondText;
    }

    public abstract void setViewModel(@Nullable MessageViewModel2 ViewModel);

}

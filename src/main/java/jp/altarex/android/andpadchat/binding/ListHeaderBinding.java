/*
 * Keeps the title text view of a list header layout and declares the client item view-model
 * variable that a subclass binds to it; the constructor only stores the view.
 */
package jp.altarex.android.andpadchat.binding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import jp.altarex.android.andpadchat.viewmodel.ClientItemViewModel;

public abstract class ListHeaderBinding extends ViewDataBinding {

    /**
     * View model for subclasses to read; it is null until one is assigned.
     */
    protected ClientItemViewModel mViewModel;

    @NonNull
    public final TextView titleText;

    protected ListHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TextView titleText, RelativeLayout headerLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;
    }
    public abstract void setViewModel(@Nullable ClientItemViewModel viewModel);
}

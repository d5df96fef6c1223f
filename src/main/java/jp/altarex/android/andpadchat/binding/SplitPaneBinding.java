/*
 * Abstract base that holds the left and right LinearLayout panels and a FileItemViewModel
 * reference, and leaves storing the view model to the setViewModel implementation of a subclass.
 */
package jp.altarex.android.andpadchat.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import jp.altarex.android.andpadchat.viewmodel.FileItemViewModel;

public abstract class SplitPaneBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout leftPanel;
    @NonNull
    public final LinearLayout rightPanel;

    /**
     * Assigned only through a subclass's setViewModel; null until then.
     */
    protected FileItemViewModel mViewModel;

    protected SplitPaneBinding(Object _bindingComponent, View _root, int _localFieldCount,
                               @NonNull LinearLayout leftPanel,
                               @NonNull LinearLayout rightPanel) {
        // _localFieldCount sets how many observable slots the subclass can register.
        super(_bindingComponent, _root, _localFieldCount);
        this.leftPanel = leftPanel;
        this.rightPanel = rightPanel;
    }

    public abstract void setViewModel(@Nullable FileItemViewModel viewModel);
}

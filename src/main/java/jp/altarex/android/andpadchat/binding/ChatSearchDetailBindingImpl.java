/*
 * Binds a SearchMessageViewModel to the search detail screen: a progress bar's visibility comes
 * from getVisibility, and the empty-state text view's text comes from getResultText. The
 * RecyclerView is only looked up by id. Notifications from the view model, setViewModel and
 * invalidateAll set bits in mDirtyFlags and request a rebind. executeBindings then takes and
 * clears the bits under the lock and updates only the views whose bits are set.
 */
package jp.altarex.android.andpadchat.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;

import jp.altarex.android.andpadchat.R;
import jp.altarex.android.andpadchat.viewmodel.SearchMessageViewModel;

public class ChatSearchDetailBindingImpl extends MessageSearchBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        // R.id.recycler_view has no binding expression, so it is found by id and placed at index
        // 3, after the three tagged views at indices 0 to 2.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.recycler_view, 3);
    }
    private final LinearLayout container;
    private final ProgressBar progressBar;

    public ChatSearchDetailBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Four slots: 0 is the root container, 1 the empty-state text view, 2 the progress bar and
        // 3 the recycler view.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ChatSearchDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field slot for the view model; the RecyclerView and TextView go to the
        // superclass, whose emptyView field holds the text view.
        super(bindingComponent, root, 1
            , (RecyclerView) bindings[3]
            , (TextView) bindings[1]
            );
        this.container = (LinearLayout) bindings[0];
        this.container.setTag(null);
        this.progressBar = (ProgressBar) bindings[2];
        this.progressBar.setTag(null);
        this.emptyView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Field id 0 sets bit 1 (both views), id 82 sets bit 2 (result text only) and id 56 sets bit 4
     * (progress bar only); other ids return false and schedule nothing.
     */
    private boolean onViewModelFieldChange(SearchMessageViewModel ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 1;
            }
            return true;
        }
        else if (fieldId == 82) {
            synchronized(this) {
                mDirtyFlags |= 2;
            }
            return true;
        }
        else if (fieldId == 56) {
            synchronized(this) {
                mDirtyFlags |= 4;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only variable id 96 is handled; other ids return false.
        if (variableId == 96) {
            setViewModel((SearchMessageViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onViewModelFieldChange((SearchMessageViewModel) object, fieldId);
        }
        return false;
    }

    @Override
    public void setViewModel(SearchMessageViewModel ViewModel) {
        // Re-registers slot 0 with the new view model, so notifications from the old one stop
        // marking this binding dirty.
        updateRegistration(0, ViewModel);
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 1;
        }
        notifyPropertyChanged(96);
        super.requestRebind();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Bit 8 lies in both masks 11 and 13, forcing both views to be written.
            mDirtyFlags = 8;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and zeroing the flags together under the lock keeps changes that arrive
            // mid-bind for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // With no view model these defaults are applied: visibility 0, which Android treats as
        // View.VISIBLE, and null text.
        int viewModelVisibility = 0;
        String viewModelResultText = null;
        SearchMessageViewModel viewModel = this.viewModel;

        if ((dirtyFlags & 15L) != 0) {
            // Mask 13 (8|4|1) drives the progress bar and mask 11 (8|2|1) the empty text. For
            // example, a field-82 notification sets bit 2, and 2 & 13 is 0, so only the text is
            // rewritten.
            if ((dirtyFlags & 13L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.visibility
                        viewModelVisibility = viewModel.getVisibility();
                    }
            }
            if ((dirtyFlags & 11L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.message
                        viewModelResultText = viewModel.getResultText();
                    }
            }
        }
        if ((dirtyFlags & 13L) != 0) {
            this.progressBar.setVisibility(viewModelVisibility);
        }
        if ((dirtyFlags & 11L) != 0) {
            TextViewBindingAdapter.setText(this.emptyView, viewModelResultText);
        }
    }
    /**
     * Holds every bit until the constructor's invalidateAll sets it to 8.
     */
    private  long mDirtyFlags = -1L;
}

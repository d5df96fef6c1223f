/*
 * Binds a MessageListViewModel to a layout with a swipe-to-refresh container, a progress bar and a
 * recycler view. Property changes from the view model set bits in mDirtyFlags and request a
 * rebind. executeBindings takes and clears those bits under a lock. It then updates the refresh
 * listener, the refreshing indicator and the bar's visibility according to the mask each bit falls
 * in. A pull gesture reaches the view model through ViewModelRefreshListener, whose single cached
 * instance is rebound to the current view model.
 */
package jp.altarex.android.andpadchat.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import jp.altarex.android.andpadchat.R;
import jp.altarex.android.andpadchat.viewmodel.MessageListViewModel;

public class RefreshListBinding extends ConfirmListBinding  {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Slot 3 is found by id; slots 0 to 2 come from the layout's binding tags.
        sViewsWithIds.put(R.id.recycler_view, 3);
    }
    // views
    private final android.widget.FrameLayout frameLayout;
    private final androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefresh;
    private final android.widget.ProgressBar progressBar;
    // listeners
    private ViewModelRefreshListener refreshListener;

    public RefreshListBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private RefreshListBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observable slot, used for the view model.
        super(bindingComponent, root, 1
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            );
        this.frameLayout = (android.widget.FrameLayout) bindings[0];
        this.frameLayout.setTag(null);
        this.swipeRefresh = (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[1];
        this.swipeRefresh.setTag(null);
        this.progressBar = (android.widget.ProgressBar) bindings[2];
        this.progressBar.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
            // 0x8 is flag 3, set nowhere else; it lies inside 0xd, 0x9 and 0xb, so the first pass
            // installs the listener, the refreshing state and the bar visibility.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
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
        if (variableId == 96) {
            setViewModel((jp.altarex.android.andpadchat.viewmodel.MessageListViewModel) variable);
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
                return onChangeViewModel((jp.altarex.android.andpadchat.viewmodel.MessageListViewModel) object, fieldId);
        }
        return false;
    }
    /**
     * Field id 0 sets 0x1, which every mask includes; ids 81 and 56 set 0x2 and 0x4; others return
     * false and cause no rebind.
     */
    private boolean onChangeViewModel(jp.altarex.android.andpadchat.viewmodel.MessageListViewModel ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 81) {
            // Example: field id 81 sets 0x2; 0x2 & 0xb is nonzero while 0x2 & 0xd and 0x2 & 0x9
            // are zero, so only setRefreshing runs again.
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 56) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }


    @Override
    public void setViewModel(jp.altarex.android.andpadchat.viewmodel.MessageListViewModel ViewModel) {
        // Moves the slot 0 observer to the new view model; changes on the old one no longer
        // arrive.
        updateRegistration(0, ViewModel);
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(96);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copy and clear together under the lock so bits set during the update start another
            // pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        jp.altarex.android.andpadchat.binding.RefreshListBinding.ViewModelRefreshListener viewModelConfirmSortListener = null;
        int viewModelVisibility = 0;
        jp.altarex.android.andpadchat.viewmodel.MessageListViewModel viewModel = this.viewModel;
        boolean viewModelConfirming = false;

        if ((dirtyFlags & 0xfL) != 0) {


            if ((dirtyFlags & 0xdL) != 0) {

                    if (viewModel != null) {
                        // read ViewModel.visibility
                        viewModelVisibility = viewModel.getVisibility();
                    }
            }
            // Mask 0x9 covers only the view model bit and full invalidation, so property changes
            // leave the installed listener in place.
            if ((dirtyFlags & 0x9L) != 0) {

                    // With a null view model the cached listener is not touched and null is
                    // installed, leaving the container without a refresh listener.
                    if (viewModel != null) {
                        // read ViewModel::confirmSort, reusing the cached listener
                        viewModelConfirmSortListener = (((refreshListener == null) ? (refreshListener = new ViewModelRefreshListener()) : refreshListener).bindViewModel(viewModel));
                    }
            }
            if ((dirtyFlags & 0xbL) != 0) {

                    if (viewModel != null) {
                        // read ViewModel.confirming
                        viewModelConfirming = viewModel.getConfirming();
                    }
            }
        }
        if ((dirtyFlags & 0x9L) != 0) {

            this.swipeRefresh.setOnRefreshListener(viewModelConfirmSortListener);
        }
        if ((dirtyFlags & 0xbL) != 0) {

            // Shows or hides the pull spinner to match confirming, which defaults to false when
            // there is no view model.
            this.swipeRefresh.setRefreshing(viewModelConfirming);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            this.progressBar.setVisibility(viewModelVisibility);
        }
    }
    // Listener Stub Implementations
    public static class ViewModelRefreshListener implements androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener{
        /**
         * Set only through bindViewModel; onRefresh forwards to it.
         */
        private MessageListViewModel viewModel;

        @Override
        public void onRefresh(){
            // The listener is only installed after bindViewModel returned it for a non-null view
            // model, so viewModel is set when a pull arrives.
            this.viewModel.confirmSort();
        }

        public ViewModelRefreshListener bindViewModel(MessageListViewModel viewModel){
            this.viewModel = viewModel;
            // Returning null for a null view model lets the caller pass the result straight to
            // setOnRefreshListener to detach it.
            return (viewModel == null) ? null : this;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): viewModel.confirming
        flag 2 (0x4L): viewModel.visibility
        flag 3 (0x8L): null
    flag mapping end*/
}

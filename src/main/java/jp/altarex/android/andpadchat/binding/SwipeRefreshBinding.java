/*
 * Binds a swipe-to-refresh photo list to a PhotoListViewModel: the refresh layout's refreshing
 * state follows getConfirming, and a pull calls confirmSelection. A progress bar takes its
 * visibility from getVisibility and a text view from getEmptyViewVisibility. setViewModel observes
 * the model as local field 0, onChangeViewModel turns property changes into dirty bits, and
 * executeBindings applies only the views whose masks are hit. The recycler view found by id is
 * passed, with the refresh layout, to the PhotoSelectBinding2 superclass.
 */
package jp.altarex.android.andpadchat.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import jp.altarex.android.andpadchat.R;
import jp.altarex.android.andpadchat.viewmodel.PhotoListViewModel;

public class SwipeRefreshBinding extends PhotoSelectBinding2  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Only the recycler view is looked up by id, at slot 4.
        sViewsWithIds.put(R.id.recycler_view, 4);
    }
    // views
    @NonNull
    private final FrameLayout mboundView0;
    @NonNull
    private final ProgressBar mboundView1;
    @NonNull
    private final TextView mboundView2;
    // listeners
    private RefreshListener mRefreshListener;

    public SwipeRefreshBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 slots: root at 0, refresh layout at 1, progress bar at 2, text view at 3 and recycler
        // at 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private SwipeRefreshBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field, the observed view model.
        super(bindingComponent, root, 1
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[1]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ProgressBar) bindings[2];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[3];
        this.mboundView2.setTag(null);
        this.refreshLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (variableId == 96) {
            setViewModel((PhotoListViewModel) variable);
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
                return onChangeViewModel((PhotoListViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(PhotoListViewModel ViewModel, int fieldId) {
        // Field 0 sets 0x1, which every mask includes. Field 81 sets 0x2, found only in the
        // refreshing mask 0x13. Field 56 sets 0x4, found only in the progress-bar mask 0x15. Field
        // 43 sets 0x8, found only in the text-view mask 0x19. The refresh-listener mask 0x11 is
        // hit only by a new model or a full invalidate.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 81) {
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
        else if (fieldId == 43) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable PhotoListViewModel viewModel) {
        updateRegistration(0, viewModel);
        this.mViewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(96);
        super.requestRebind();
    }

    public void invalidateAll() {
        synchronized(this) {
            // 0x10 is in every mask, so a full invalidate rewrites all four bound properties.
            mDirtyFlags = 0x10L;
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
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // The flags are taken and cleared under the lock, so a change that lands during
            // binding is kept for another pass.
            mDirtyFlags = 0;
        }
        boolean viewModelConfirming = false;
        PhotoListViewModel viewModel = mViewModel;
        int viewModelVisibility = 0;
        int viewModelSelectedCount = 0;
        RefreshListener javaLangObjectNullViewModelRefreshListener = null;

        // Example: a field-43 change leaves 0x8. Only 0x19 contains it, so getEmptyViewVisibility
        // is re-read and applied to mboundView2, and nothing else is touched.
        if ((dirtyFlags & 0x19L) != 0) {
                // read viewModel != null ? viewModel.visibility : 0
                viewModelVisibility = ((viewModel) != (null)) ? (viewModel.getEmptyViewVisibility()) : (0);
        }
        if ((dirtyFlags & 0x15L) != 0) {
                // read viewModel != null ? viewModel.selectedCount : 0
                viewModelSelectedCount = ((viewModel) != (null)) ? (viewModel.getVisibility()) : (0);
        }
        if ((dirtyFlags & 0x11L) != 0) {
                if (viewModel != null) {
                        // refresh calls viewModel.confirmSelection()
                        javaLangObjectNullViewModelRefreshListener = (((mRefreshListener) == (null)) ? ((mRefreshListener = new RefreshListener())) : (mRefreshListener)).withViewModel(viewModel);
                }
        }
        if ((dirtyFlags & 0x13L) != 0) {
                if (viewModel != null) {
                    // read viewModel.empty
                    viewModelConfirming = viewModel.getConfirming();
            }
        }
        if ((dirtyFlags & 0x15L) != 0) {
            // mboundView1 holds the progress bar from slot 2, and mboundView2 holds the text view
            // from slot 3.
            this.mboundView1.setVisibility(viewModelSelectedCount);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            this.mboundView2.setVisibility(viewModelVisibility);
        }
        if ((dirtyFlags & 0x11L) != 0) {
            this.refreshLayout.setOnRefreshListener(javaLangObjectNullViewModelRefreshListener);
        }
        if ((dirtyFlags & 0x13L) != 0) {
            this.refreshLayout.setRefreshing(viewModelConfirming);
        }
    }
    // Listener Stub Implementations
    public static class RefreshListener implements androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener{
        private PhotoListViewModel viewModel;
        @Override
        public void onRefresh() {
            // Installed only after withViewModel got a non-null model, so viewModel is set when a
            // pull arrives.
            this.viewModel.confirmSelection(); 
        }
        public SwipeRefreshBinding.RefreshListener withViewModel(PhotoListViewModel viewModel) {
            this.viewModel = viewModel;
            // Returns null for a null model, so the refresh layout gets no listener.
            return (viewModel == null) ? null : this;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}

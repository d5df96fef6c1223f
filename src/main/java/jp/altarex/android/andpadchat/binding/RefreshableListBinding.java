/*
 * Binds a ChatSearchViewModel to a pull-to-refresh list screen. A swipe calls the view model's
 * refresh, the spinner follows isRefreshing, and an empty-state container and a progress bar take
 * their visibility values from the view model. setViewModel, onChangeViewModel and invalidateAll
 * record changes as bits in mDirtyFlags and schedule a rebind, and executeBindings takes and
 * clears the bits under the lock and updates only the views those bits cover. The RecyclerView is
 * only located by id and handed to the superclass; nothing here binds to it.
 */
package jp.altarex.android.andpadchat.binding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class RefreshableListBinding extends ChatSearchBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // recycler_view is located by its resource id and placed at index 4 of the binding array,
        // which is where the constructor reads it.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(jp.altarex.android.andpadchat.R.id.recycler_view, 4);
    }
    /**
     * A single refresh listener, created on first need and repointed at each new view model.
     */
    private RefreshListener mOldViewModelJavaLangObjectNullViewModel;
    /**
     * Bit 0x1 is the view model reference, 0x2, 0x4 and 0x8 are its field ids 81, 43 and 56, and
     * 0x10 forces a full rebind.
     */
    private long mDirtyFlags = -1L;
    private final android.widget.FrameLayout frameContainer;
    private final androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefresh;
    private final android.widget.LinearLayout linearContainer;
    private final android.widget.ProgressBar progressBar;

    public RefreshableListBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // mapBindings gathers five views: indexes 0 to 3 are the bound containers and the progress
        // bar, and index 4 is the list found through sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private RefreshableListBinding(androidx.databinding.DataBindingComponent bindingComponent, View root,    Object[] bindings) {
        super(bindingComponent, root, 1
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            );
        this.frameContainer = (android.widget.FrameLayout) bindings[0];
        this.frameContainer.setTag(null);
        this.swipeRefresh = (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[1];
        this.swipeRefresh.setTag(null);
        this.linearContainer = (android.widget.LinearLayout) bindings[2];
        this.linearContainer.setTag(null);
        this.progressBar = (android.widget.ProgressBar) bindings[3];
        this.progressBar.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * 0x10 on its own matches every mask in executeBindings (0x11, 0x13, 0x15, 0x19), so all four
     * bindings run.
     */
    public void invalidateAll() {
        synchronized(this) {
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 96 is handled; any other id returns false and changes nothing.
        if (96 == variableId) {
            setViewModel((jp.altarex.android.andpadchat.viewmodel.ChatSearchViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable jp.altarex.android.andpadchat.viewmodel.ChatSearchViewModel viewModel) {
        // Observes the view model as local field 0, so its property changes reach onFieldChange
        // with localFieldId 0.
        updateRegistration(0, viewModel);
        this.viewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(96);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((jp.altarex.android.andpadchat.viewmodel.ChatSearchViewModel) object, fieldId);
        }
        return false;
    }
    /**
     * Field 81 sets 0x2 and rebinds only the refreshing state. Field 43 sets 0x4 for the empty
     * container's visibility, field 56 sets 0x8 for the progress bar, and BR._all sets 0x1, which
     * rebinds everything. Other ids return false and cause no rebind.
     */
    private boolean onChangeViewModel(jp.altarex.android.andpadchat.viewmodel.ChatSearchViewModel ViewModel, int fieldId) {
        if (fieldId == jp.altarex.android.andpadchat.BR._all) {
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
        else if (fieldId == 43) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 56) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are taken and reset under the lock, so changes made during this pass are kept
        // for the next one.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int viewModelEmptyVisibility = 0;
        int viewModelProgressVisibility = 0;
        androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener androidXSwiperefreshlayoutWidgetSwipeRefreshLayoutOnRefreshAndroidViewModelJavaLangObjectNull = null;
        boolean viewModelRefreshing = false;
        androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener androidXSwiperefreshlayoutWidgetSwipeRefreshLayoutOnRefreshAndroidViewModelJavaLangObjectNullViewModel = null;
        jp.altarex.android.andpadchat.viewmodel.ChatSearchViewModel viewModel = this.viewModel;
        jp.altarex.android.andpadchat.binding.RefreshableListBinding.RefreshListener androidXSwiperefreshlayoutWidgetSwipeRefreshLayoutOnRefreshAndroidViewModelJavaLangObjectNullViewModelRefresh = null;

        if ((dirtyFlags & 0x1fL) != 0) {



                // Without a view model both visibility values stay 0, which is View.VISIBLE, so
                // the empty container and the progress bar are shown.
                if ((dirtyFlags & 0x15L) != 0) {
                        if (viewModel != null) {
                            // read viewModel.emptyVisibility
                            viewModelEmptyVisibility = viewModel.getEmptyVisibility();
                        }
                }
                if ((dirtyFlags & 0x19L) != 0) {
                        if (viewModel != null) {
                            // read viewModel.progressVisibility
                            viewModelProgressVisibility = viewModel.getProgressVisibility();
                        }
                }
                // The listener depends only on the view model reference, so it is rebuilt for 0x1
                // or a full rebind, not for property changes.
                if ((dirtyFlags & 0x11L) != 0) {


                        if (viewModel != null) {
                            // read viewModel::refresh
                            androidXSwiperefreshlayoutWidgetSwipeRefreshLayoutOnRefreshAndroidViewModelJavaLangObjectNullViewModelRefresh = (((mOldViewModelJavaLangObjectNullViewModel == null) ? (mOldViewModelJavaLangObjectNullViewModel = new jp.altarex.android.andpadchat.binding.RefreshableListBinding.RefreshListener()) : mOldViewModelJavaLangObjectNullViewModel).withValue(viewModel));
                        }
                        // read (viewModel == null) ? null : (viewModel::refresh)
                        androidXSwiperefreshlayoutWidgetSwipeRefreshLayoutOnRefreshAndroidViewModelJavaLangObjectNullViewModel = (viewModel == null) ? null : androidXSwiperefreshlayoutWidgetSwipeRefreshLayoutOnRefreshAndroidViewModelJavaLangObjectNullViewModelRefresh;
                        // read (viewModel != null) ? (viewModel::refresh) : null
                        androidXSwiperefreshlayoutWidgetSwipeRefreshLayoutOnRefreshAndroidViewModelJavaLangObjectNull = androidXSwiperefreshlayoutWidgetSwipeRefreshLayoutOnRefreshAndroidViewModelJavaLangObjectNullViewModel;
                }
                // A null view model leaves refreshing false, which stops the spinner.
                if ((dirtyFlags & 0x13L) != 0) {
                        if (viewModel != null) {
                            // read viewModel.refreshing
                            viewModelRefreshing = viewModel.isRefreshing();
                        }
                }
        }
        if ((dirtyFlags & 0x11L) != 0) {
            // Null is passed when there is no view model, which removes the refresh callback.
            this.swipeRefresh.setOnRefreshListener(androidXSwiperefreshlayoutWidgetSwipeRefreshLayoutOnRefreshAndroidViewModelJavaLangObjectNull);
        }
        if ((dirtyFlags & 0x13L) != 0) {
            this.swipeRefresh.setRefreshing(viewModelRefreshing);
        }
        if ((dirtyFlags & 0x15L) != 0) {
            this.linearContainer.setVisibility(viewModelEmptyVisibility);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            this.progressBar.setVisibility(viewModelProgressVisibility);
        }
    }
    // Pull-to-refresh listener that forwards to the current view model
    public static class RefreshListener implements androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener{
        private jp.altarex.android.andpadchat.viewmodel.ChatSearchViewModel value;
        @Override
        public void onRefresh() {
            // Relies on value being non-null. executeBindings calls withValue only with a non-null
            // view model, and withValue returns null for a null target.
            this.value.refresh();
        }
        /**
         * Repoints the shared listener and returns it, or returns null for a null target.
         */
        public RefreshListener withValue(jp.altarex.android.andpadchat.viewmodel.ChatSearchViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
    }
}

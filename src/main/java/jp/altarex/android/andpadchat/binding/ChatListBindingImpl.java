/*
 * Keeps the chat-list screen in step with a ChatListViewModel: the swipe-refresh state and
 * handler, list-container visibility, status text and progress bar. setViewModel registers the
 * model as observed field 0, so each property change comes back through onFieldChange and sets one
 * dirty bit. executeBindings then calls only the getters whose bits are set and updates only those
 * views. The flag mapping at the end of the class lists the bits; bit 0x40 marks a full
 * invalidation and is part of every view's mask.
 */
package jp.altarex.android.andpadchat.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import jp.altarex.android.andpadchat.R;
import jp.altarex.android.andpadchat.chat.ui.ChatListFragment;
import jp.altarex.android.andpadchat.viewmodel.ChatListViewModel;

public class ChatListBindingImpl extends ChatListBinding2 {

    /**
     * No included sub-layouts exist, so mapBindings gets null for them.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewsWithIds;
    static {
        // Only the recycler view is found by id, in slot 5; the constructor reads slots 0 to 4 for
        // the other views.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.recycler_view, 5);
    }
    // views
    @NonNull
    private final FrameLayout rootLayout;
    @NonNull
    private final SwipeRefreshLayout swipeRefresh;
    @NonNull
    private final LinearLayout listContainer;
    @NonNull
    private final TextView statusText;
    @NonNull
    private final ProgressBar progressBar;
    // listeners
    private RefreshListener refreshListener;

    public ChatListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, includes, viewsWithIds));
    }
    private ChatListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves slot 0 for the view model that setViewModel registers.
        super(bindingComponent, root, 1
            , (RecyclerView) bindings[5]
            );
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.swipeRefresh = (SwipeRefreshLayout) bindings[1];
        this.swipeRefresh.setTag(null);
        this.listContainer = (LinearLayout) bindings[2];
        this.listContainer.setTag(null);
        this.statusText = (TextView) bindings[3];
        this.statusText.setTag(null);
        this.progressBar = (ProgressBar) bindings[4];
        this.progressBar.setTag(null);
        setRootTag(root);
        // Queues a first pass that writes every view; with no model yet, the views get the
        // defaults set in executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Overwrites the mask with the invalidate bit alone. This is enough because every mask
            // tested in executeBindings includes 0x40.
            mDirtyFlags = 0x40L;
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
        // 96 is the id notified by setViewModel
        if (variableId == 96) {
            setViewModel((ChatListViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setHandler(@Nullable ChatListFragment Handler) {
    }
    @Override
    public void setViewModel(@Nullable ChatListViewModel ViewModel) {
        // Stops observing any previous model and observes this one as local field 0.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x1 is in every view mask, so a new model refreshes all five bound views.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(96);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the view model, is registered; any other local id returns false.
        switch (localFieldId) {
        case 0 :
            return onChangeViewModel((ChatListViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(ChatListViewModel ViewModel, int fieldId) {
        // Each recognised property id sets only its own bit and returns true so the base class
        // schedules a rebind; an unlisted id changes nothing. For example, id 43 sets 0x8, and
        // only the list container's visibility is redone.
        if (fieldId == 0) {
            // whole view model
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 81) {
            // refreshing
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 43) {
            // empty view visibility
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 40) {
            // empty text
            synchronized(this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 56) {
            // progress visibility
            synchronized(this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear under the lock, so bits set by a change during the pass survive
            // into the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ChatListViewModel viewModel = mViewModel;
        // Defaults used when the model is null: null text, visibility 0, not refreshing and no
        // refresh listener.
        String viewModelEmptyText = null;
        int viewModelProgressVisibility = 0;
        int viewModelEmptyVisibility = 0;
        boolean viewModelRefreshing = false;
        RefreshListener viewModelForceRefreshAndroidSupportV4WidgetSwipeRefreshLayoutOnRefreshListener = null;

        // 0x7d is the union of the five masks below, so a pass with no relevant bit reads nothing
        // from the model.
        if ((dirtyFlags & 0x7dL) != 0) {


            // Each mask is the property's own bit plus 0x1 and 0x40; for example, 0x49 is 0x40 |
            // 0x8 | 0x1.
            if ((dirtyFlags & 0x49L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.emptyVisibility
                        viewModelEmptyVisibility = viewModel.getEmptyVisibility();
                    }
            }
            if ((dirtyFlags & 0x51L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.emptyText
                        viewModelEmptyText = viewModel.getEmptyText();
                    }
            }
            if ((dirtyFlags & 0x61L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.progressVisibility
                        viewModelProgressVisibility = viewModel.getProgressVisibility();
                    }
            }
            // The refresh listener depends only on the model itself, hence 0x41 with no property
            // bit.
            if ((dirtyFlags & 0x41L) != 0) {

                    if (viewModel != null) {
                        // read viewModel::forceRefresh
                        if (refreshListener == null) {
                            // Built once and reused; setValue only swaps the model it forwards to.
                            refreshListener = new RefreshListener();
                        }
                        viewModelForceRefreshAndroidSupportV4WidgetSwipeRefreshLayoutOnRefreshListener = refreshListener.setValue(viewModel);
                    }
            }
            if ((dirtyFlags & 0x45L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.refreshing
                        viewModelRefreshing = viewModel.getRefreshing();
                    }
            }
        }
        // Each view is written under the same mask that guarded its getter call, so only
        // recomputed values are applied. For example, a mask of 0x10 passes only 0x51, so only
        // statusText is set.
        if ((dirtyFlags & 0x41L) != 0) {

            // A null listener, which comes from a null model, removes the refresh handler.
            this.swipeRefresh.setOnRefreshListener(viewModelForceRefreshAndroidSupportV4WidgetSwipeRefreshLayoutOnRefreshListener);
        }
        if ((dirtyFlags & 0x45L) != 0) {

            this.swipeRefresh.setRefreshing(viewModelRefreshing);
        }
        if ((dirtyFlags & 0x49L) != 0) {

            this.listContainer.setVisibility(viewModelEmptyVisibility);
        }
        if ((dirtyFlags & 0x51L) != 0) {

            // Goes through the data binding adapter, which leaves the view alone when the new text
            // matches the current text.
            TextViewBindingAdapter.setText(this.statusText, viewModelEmptyText);
        }
        if ((dirtyFlags & 0x61L) != 0) {

            this.progressBar.setVisibility(viewModelProgressVisibility);
        }
    }
    // Listener Stub Implementations
    public static class RefreshListener implements SwipeRefreshLayout.OnRefreshListener{
        private ChatListViewModel value;
        public RefreshListener setValue(ChatListViewModel value) {
            this.value = value;
            // A null model yields null, so the swipe layout ends up with no listener.
            return value == null ? null : this;
        }
        @Override
        public void onRefresh() {
            // Uses the model from the latest setValue call; executeBindings calls setValue only
            // with a non-null model.
            this.value.forceRefresh();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 2 (0x4L): viewModel.refreshing
        flag 3 (0x8L): viewModel.emptyVisibility
        flag 4 (0x10L): viewModel.emptyText
        flag 5 (0x20L): viewModel.progressVisibility
        flag 6 (0x40L): null
    flag mapping end*/
}

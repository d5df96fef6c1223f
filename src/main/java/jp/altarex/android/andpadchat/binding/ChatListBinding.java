/*
 * Binds a MemberSelectViewModel to a layout holding a frame, a text view, a progress bar and a
 * recycler view. Setting the view model, or a property change reported by it, ORs a bit into
 * mDirtyFlags and requests a rebind. executeBindings later takes and clears those bits under the
 * object's lock. It then rewrites only the view properties whose masks contain a set bit. The
 * recycler view is handed to the superclass and is not set by any method here.
 */
package jp.altarex.android.andpadchat.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import jp.altarex.android.andpadchat.R;

public class ChatListBinding extends FragmentChatAcceptUserlistBinding  {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps recycler_view to slot 3 of the array mapBindings fills, so that view is found by its id
     * while slots 0 to 2 come from the layout's binding tags.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.recycler_view, 3);
    }
    // views
    private final android.widget.FrameLayout frameLayout;
    private final android.widget.ProgressBar progressBar;

    public ChatListBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Looks up all four views once (array size 4) and passes them to the private constructor,
        // which casts each slot to its view type.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ChatListBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observable slots; slot 0 holds the view model through
        // updateRegistration.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            );
        this.emptyText.setTag(null);
        this.frameLayout = (android.widget.FrameLayout) bindings[0];
        this.frameLayout.setTag(null);
        this.progressBar = (android.widget.ProgressBar) bindings[1];
        this.progressBar.setTag(null);
        setRootTag(root);
        // Although the field starts with every bit set, this replaces it with 0x10 so the first
        // pass still writes all three view properties.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
            // 0x10 is flag 4, which no observable sets; it lies inside each mask 0x15, 0x19 and
            // 0x13, so a full invalidation refreshes the text, the text view's visibility and the
            // bar's visibility.
            mDirtyFlags = 0x10;
        }
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reads under the same lock the setters and executeBindings use, so a bit set on
            // another thread is seen.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Any other id returns false, telling the caller this layout has no such variable.
        if (variableId == 96) {
            setViewModel((jp.altarex.android.andpadchat.viewmodel.MemberSelectViewModel) variable);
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
                // Slot 0 is the only registered observable, so any other local id reports no
                // change.
                return onChangeViewModel((jp.altarex.android.andpadchat.viewmodel.MemberSelectViewModel) object, fieldId);
        }
        return false;
    }
    /**
     * Turns a view model property id into one dirty bit; id 0, a change of the whole object, sets
     * 0x1, which every mask includes. Other ids return false and cause no rebind.
     */
    private boolean onChangeViewModel(jp.altarex.android.andpadchat.viewmodel.MemberSelectViewModel ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 56) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 41) {
            // Example: field id 41 sets 0x4; 0x4 & 0x15 is nonzero while 0x4 & 0x19 and 0x4 & 0x13
            // are zero, so only emptyText's text is rewritten.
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
    public void setViewModel(jp.altarex.android.andpadchat.viewmodel.MemberSelectViewModel ViewModel) {
        // Moves the observer in slot 0 from the previous view model to this one, so the old one's
        // changes stop reaching onFieldChange; null just drops it.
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
            // Copy and clear happen together under the lock, so a bit set while views are updating
            // lands in the fresh value and triggers another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelEmptyMessage = null;
        int viewModelProgressVisibility = 0;
        jp.altarex.android.andpadchat.viewmodel.MemberSelectViewModel viewModel = this.viewModel;
        int viewModelLoadingState = 0;

        // 0x1f is the union of all five flags; with none set no property is read.
        if ((dirtyFlags & 0x1fL) != 0) {


            if ((dirtyFlags & 0x15L) != 0) {

                    // With a null view model the locals keep their defaults: null text and
                    // visibility 0, which is View.VISIBLE.
                    if (viewModel != null) {
                        // read ViewModel.emptyMessage
                        viewModelEmptyMessage = viewModel.getEmptyMessage();
                    }
            }
            if ((dirtyFlags & 0x19L) != 0) {

                    if (viewModel != null) {
                        // read ViewModel.progressVisibility
                        viewModelProgressVisibility = viewModel.getProgressVisibility();
                    }
            }
            if ((dirtyFlags & 0x13L) != 0) {

                    if (viewModel != null) {
                        // read ViewModel.loadingState
                        viewModelLoadingState = viewModel.getLoadingState();
                    }
            }
        }
        if ((dirtyFlags & 0x15L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.emptyText, viewModelEmptyMessage);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            // The text view's visibility comes from progressVisibility and the bar's from
            // loadingState, each under its own mask.
            this.emptyText.setVisibility(viewModelProgressVisibility);
        }
        if ((dirtyFlags & 0x13L) != 0) {

            this.progressBar.setVisibility(viewModelLoadingState);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): viewModel.loadingState
        flag 2 (0x4L): viewModel.emptyMessage
        flag 3 (0x8L): viewModel.progressVisibility
        flag 4 (0x10L): null
    flag mapping end*/
}

/*
 * Shows or hides the chat list's progress bar from a ChatViewModel. setViewModel and model
 * property changes set bits in mDirtyFlags, and executeBindings calls getProgressVisibility
 * whenever bit 0x1, 0x4 or 0x8 is set and applies the result to progressBar. The adapter given to
 * setAdapter is only stored; it sets no dirty bit and requests no rebind.
 */
package jp.altarex.android.andpadchat.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import jp.altarex.android.andpadchat.R;
import jp.altarex.android.andpadchat.chat.ui.ChatMessageFragment;
import jp.altarex.android.andpadchat.viewmodel.ChatViewModel;

public class MessageListBinding extends ChatMessageFragmentBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    /**
     * Starts as all ones, but the constructor's invalidateAll replaces it with 0x8 before any pass
     * runs.
     */
    private long mDirtyFlags = -1L;
    private final RelativeLayout mboundView0;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only the recycler view is located by id, in slot 2; the progress bar in slot 1 is found
        // through its binding tag.
        sViewsWithIds.put(R.id.message_recycler_view, 2);
    }

    public MessageListBinding(DataBindingComponent bindingComponent, View root) {
        // 3 is the size of the bindings array: root 0, progress bar 1, recycler view 2.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private MessageListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (RecyclerView) bindings[2]
            , (ProgressBar) bindings[1]
            );
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Clears the tags that mapBindings used to find these views.
        this.progressBar.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is in mask 0xd, so the first pass sets the progress bar even with no model,
                // to visibility 0.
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
    public void setViewModel(ChatViewModel viewModel) {
        updateRegistration(0, viewModel);
        this.mViewModel = viewModel;
        synchronized(this) {
            // Bit 0x1 is in mask 0xd, so a new model refreshes the progress bar.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(96);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Any other id returns false, which tells the caller this layout has no such variable.
        if (variableId == 96) {
            setViewModel((ChatViewModel) variable);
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
                return onChangeViewModel((ChatViewModel) object, fieldId);
        }
        return false;
    }
    /**
     * Property id 0 (the whole model) sets 0x1 and 56 sets 0x4; both lie in mask 0xd, so either
     * one causes a progress refresh, while other ids mark nothing and return false.
     */
    private boolean onChangeViewModel(ChatViewModel viewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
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
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Clearing inside the lock means a change arriving during this pass sets fresh bits
            // and gets its own pass.
            mDirtyFlags = 0;
        }
        int viewModelProgressVisibility = 0;
        ChatViewModel viewModel = mViewModel;

        // 0xd is 0x1 | 0x4 | 0x8. Example: fieldId 56 leaves dirtyFlags at 0x4, and 0x4 & 0xd is
        // 0x4, so the visibility is read and applied.
        if ((dirtyFlags & 0xdL) != 0) {

                if (viewModel != null) {
                    viewModelProgressVisibility = viewModel.getProgressVisibility();
                }
        }
        if ((dirtyFlags & 0xdL) != 0) {
            this.progressBar.setVisibility(viewModelProgressVisibility);
        }
    }

    @Override
    public void setAdapter(ChatMessageFragment adapter) {
        // Stored without setting a dirty bit, so changing the adapter does not trigger a pass.
        this.mAdapter = adapter;
    }
}

/*
 * Keeps one status row in step with a StatusFilterItemViewModel. setViewModel and whole-model
 * notifications set bits in mDirtyFlags. executeBindings then takes and clears those bits under
 * the lock and writes the text and the root listener if either low bit was set. The ClickHandler
 * stub is made once and re-pointed at each bound model, so the root keeps one listener object.
 */
package jp.altarex.android.andpadchat.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import jp.altarex.android.andpadchat.R;

/**
 * Binds an order-flow status row: the title goes into textView and a root click goes to the
 * model's onClick.
 */
public class UnreadLineBinding extends ItemTextBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Slot 2 is an unbound view passed on to the superclass.
        sViewsWithIds.put(R.id.unread_line, 2);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mRoot;
    // listeners
    @Nullable
    private ClickHandler mOldViewModelHandler;
    // dirty flags
    private long mDirtyFlags = -1L;

    /**
     * mapBindings returns three slots: 0 the LinearLayout root, 1 the title text and 2 the view
     * mapped by id.
     */
    public UnreadLineBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private UnreadLineBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of watched observables, matching the single slot that
        // updateRegistration uses in setViewModel.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[1]
            , (android.widget.RelativeLayout) bindings[2]
            );
        this.mRoot = (android.widget.LinearLayout) bindings[0];
        this.mRoot.setTag(null);
        this.textView.setTag(null);
        // invalidateAll runs last, so the first pass sees every field already in place.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // Pending from construction until the first executeBindings, since mDirtyFlags starts at
        // -1 and invalidateAll then sets 0x2.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable jp.altarex.android.andpadchat.viewmodel.StatusFilterItemViewModel ViewModel) {
        // Ends observation of the old model and starts it on the new one in slot 0, the slot that
        // onFieldChange matches.
        updateRegistration(0, ViewModel);
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Reports the change with the same id that setVariable accepts.
        notifyPropertyChanged(96);
        super.requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x2 is the full-rebind bit; with 0x1 it makes up the 0x3 mask of the only rebind path.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only id 96 maps to the model; any other id is declined with false.
        if (variableId == 96) {
            setViewModel((jp.altarex.android.andpadchat.viewmodel.StatusFilterItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only observed field, registered in setViewModel.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((jp.altarex.android.andpadchat.viewmodel.StatusFilterItemViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(jp.altarex.android.andpadchat.viewmodel.StatusFilterItemViewModel ViewModel, int fieldId) {
        // The title is fixed, so only a whole-model notify (id 0) rebinds.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and zeroing the flags in one locked block means a notification during this pass
        // schedules a fresh one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        jp.altarex.android.andpadchat.viewmodel.StatusFilterItemViewModel viewModel = this.viewModel;
        java.lang.String viewModelTitle = null;
        jp.altarex.android.andpadchat.binding.UnreadLineBinding.ClickHandler androidViewViewOnClickViewModel = null;

        // For example, setViewModel alone leaves 0x1 and invalidateAll leaves 0x2; either gives a
        // nonzero mask and a full write.
        long dirtyFlagsOr0x3L = dirtyFlags & 0x3L;
        if (dirtyFlagsOr0x3L != 0) {
            if (viewModel != null) {
                // reuse the cached click handler for viewModel::onClick
                if (mOldViewModelHandler == null) {
                    mOldViewModelHandler = new ClickHandler();
                }
                androidViewViewOnClickViewModel = mOldViewModelHandler.setViewModel(viewModel);
                // read viewModel.title
                viewModelTitle = viewModel.getTitle();
            }
        }
        // With a null model both values stay null, so the text is cleared and the root's listener
        // removed.
        if ((dirtyFlagsOr0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textView, viewModelTitle);
            this.mRoot.setOnClickListener(androidViewViewOnClickViewModel);
        }
    }
    /**
     * A reusable click listener that holds the current status model.
     */
    public static class ClickHandler implements android.view.View.OnClickListener{
        /**
         * onClick uses value without a null check; executeBindings calls setViewModel on this stub
         * only with a non-null model.
         */
        private jp.altarex.android.andpadchat.viewmodel.StatusFilterItemViewModel value;
        public ClickHandler setViewModel(jp.altarex.android.andpadchat.viewmodel.StatusFilterItemViewModel value) {
            this.value = value;
            // Returning null for a null model lets the caller pass the result straight to
            // setOnClickListener.
            return (this.value == null) ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onClick(arg0);
        }
    }
}

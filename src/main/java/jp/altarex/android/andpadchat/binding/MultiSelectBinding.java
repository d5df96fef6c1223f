/*
 * Binds a dialog layout's message text and its two buttons to a MultiSelectDialogFragment stored
 * as viewModel. The message comes from an ObservableField that executeBindings registers in slot
 * 0, so later text changes set bit 0x1 and trigger a rebind. Both buttons share this class as
 * their ClickHandler through two ClickListener instances with source IDs 1 and 2, and handleClick
 * maps these to cancel and confirm on the fragment. The listeners are attached only on the initial
 * pass, and handleClick reads the current fragment at click time.
 */
package jp.altarex.android.andpadchat.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

import jp.altarex.android.andpadchat.R;

public class MultiSelectBinding extends ButtonListBinding implements jp.altarex.android.andpadchat.clicks.ClickListener.ClickHandler {
    private static final IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // The list is the only view found by ID, in slot 4; slots 0 to 3 are the tagged root, text
        // and buttons.
        sViewsWithIds.put(R.id.profile_multi_select, 4);
    }

    // views
    private final RelativeLayout rootLayout;

    // listeners
    private final android.view.View.OnClickListener mCallback12;
    private final android.view.View.OnClickListener mCallback13;

    public MultiSelectBinding(DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private MultiSelectBinding(DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root, Object[] bindings) {
        // One observable slot is reserved for the fragment's title field, registered in
        // executeBindings.
        super(bindingComponent, root, 1
            , (android.widget.Button) bindings[2]
            , (android.widget.Button) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (android.widget.TextView) bindings[1]
            );
        rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.cancelButton.setTag(null);
        this.okButton.setTag(null);
        this.messageText.setTag(null);

        setRootTag(root);
        // listeners
        mCallback12 = new jp.altarex.android.andpadchat.clicks.ClickListener(this, 1);
        mCallback13 = new jp.altarex.android.andpadchat.clicks.ClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is in both masks used in executeBindings, so the first pass attaches the
                // listeners and sets the text.
                mDirtyFlags = 0x4L;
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
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable ID 47 is accepted; any other returns false.
        if (47 == variableId) {
            setViewModel((jp.altarex.android.andpadchat.ui.views.dialog.MultiSelectDialogFragment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@androidx.annotation.Nullable jp.altarex.android.andpadchat.ui.views.dialog.MultiSelectDialogFragment ViewModel) {
        // The fragment itself is not observed; only its title field is, once executeBindings
        // registers it.
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(47);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 holds the ObservableField registered in executeBindings, not the
                // fragment.
                return onTextChanged(((androidx.databinding.ObservableField<java.lang.String>) object), fieldId);
        }
        return false;
    }
    private boolean onTextChanged(androidx.databinding.ObservableField<java.lang.String> Text, int fieldId) {
        switch (fieldId) {
            // Field ID 0 is the only notification handled; it marks the text dirty and requests a
            // rebind.
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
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
            mDirtyFlags = 0;
        }
        java.lang.String viewModelTextJavaLangStringGet = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelText = null;
        jp.altarex.android.andpadchat.ui.views.dialog.MultiSelectDialogFragment viewModel = this.viewModel;

        // Mask 0x7 covers a text change, a new fragment and the initial pass, since any of these
        // can change the message.
        if ((dirtyFlags & 0x7L) != 0) {


            if (viewModel != null) {
                // read viewModel.text
                viewModelText = viewModel.getObservableTitle();
            }
            // Registers the field on every such pass, so a new fragment's field replaces the old
            // one in slot 0; with no fragment, null is registered.
            updateRegistration(0, viewModelText);


            // With no fragment or no field the text stays null and is cleared from messageText.
            if (viewModelText != null) {
                // read viewModel.text.get()
                viewModelTextJavaLangStringGet = viewModelText.get();
            }
        }
        // Listeners are attached only once because handleClick looks up the fragment each time a
        // button is clicked.
        if ((dirtyFlags & 0x4L) != 0) {
            this.cancelButton.setOnClickListener(mCallback12);
            this.okButton.setOnClickListener(mCallback13);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            TextViewBindingAdapter.setText(this.messageText, viewModelTextJavaLangStringGet);
        }
    }
    // callback impls
    @Override
    public final void handleClick(int sourceId, android.view.View callbackArg_0) {
        // Case 1 comes from cancelButton and case 2 from okButton; any other ID does nothing.
        switch(sourceId) {
            case 1: {
                // viewModel
                jp.altarex.android.andpadchat.ui.views.dialog.MultiSelectDialogFragment viewModel = this.viewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                // A click while no fragment is set is ignored.
                if (viewModelJavaLangObjectNull) {
                    viewModel.cancel();
                }
                break;
            }
            case 2: {
                // viewModel
                jp.altarex.android.andpadchat.ui.views.dialog.MultiSelectDialogFragment viewModel = this.viewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.confirm();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.text
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): initial binding
    flag mapping end*/
}

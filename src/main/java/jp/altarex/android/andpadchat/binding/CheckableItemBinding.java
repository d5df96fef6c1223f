/*
 * Binds a ChatItemViewModel to a checkable list row: an avatar image, two texts, a check box kept
 * two-way in sync with the model's selected flag, and a click listener on the row's root.
 * setViewModel and model change notifications only set bits in mDirtyFlags and request a rebind;
 * executeBindings then takes and clears the flags under the lock, reads just the properties whose
 * masks meet those bits, and writes them to the views. Bit 0x1 means the whole model changed, 0x2
 * to 0x10 each stand for one property, and 0x20 marks a full invalidation, which is the only time
 * the check box's inverse listener is attached.
 */
package jp.altarex.android.andpadchat.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import jp.altarex.android.andpadchat.R;

public class CheckableItemBinding extends MemberItemBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // unread_line has an id but no binding expression, so it is registered here to land in
        // slot 5 of the array mapBindings fills.
        sViewsWithIds.put(R.id.unread_line, 5);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mRoot;
    // listeners
    @Nullable
    private ItemClickListener mOldViewModelHandler;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener selectBoxandroidCheckedAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Runs when the check box changes state and copies isChecked into the model's selected
        // flag; with no model set the change is simply not stored.
        @Override
        public void onChange() {
            // Inverse of viewModel.selected
            boolean viewModelSelected = selectBox.isChecked();
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            jp.altarex.android.andpadchat.viewmodel.ChatItemViewModel viewModel = mViewModel;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {




                viewModel.setSelected(viewModelSelected);
            }
        }
    };
    // dirty flags
    private long mDirtyFlags = -1L;

    /**
     * mapBindings walks the inflated root into a six-slot array: slot 0 is the root LinearLayout,
     * 1 to 4 are the bound views and 5 is unread_line.
     */
    public CheckableItemBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    /**
     * The count 1 means a single observed object, the view model at local field 0; the casts
     * decide which array slot becomes which inherited view field.
     */
    private CheckableItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (android.widget.CheckBox) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (de.hdodenhof.circleimageview.CircleImageView) bindings[1]
            , (android.widget.RelativeLayout) bindings[5]
            );
        // Clears the tags that were used to locate these views during mapping.
        this.avatarImage.setTag(null);
        this.mRoot = (android.widget.LinearLayout) bindings[0];
        this.mRoot.setTag(null);
        this.nameText.setTag(null);
        this.selectBox.setTag(null);
        this.statusText.setTag(null);
        // Links the root view to this binding so the binding can later be looked up from the view.
        setRootTag(root);
        // Sets 0x20 so the first pass reads every property and attaches the check box listener.
        invalidateAll();
    }

    /**
     * Stays true until executeBindings clears the flags; a new binding is pending because the
     * constructor leaves 0x20 set.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Moves the observer in local field 0 from the old model to the new one, or drops it for null,
     * marks 0x1 so every property is reread, reports variable id 96 changed and schedules a
     * rebind.
     */
    @Override
    public void setViewModel(@Nullable jp.altarex.android.andpadchat.viewmodel.ChatItemViewModel ViewModel) {
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(96);
        super.requestRebind();
    }

    /**
     * Overwrites the flags with 0x20 alone; every read mask contains 0x20, so all five properties
     * are reread and the check box listener is attached again.
     */
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x20L;
        }
        requestRebind();
    }
    /**
     * Generic setter by variable id: 96 is the view model, and any other id returns false without
     * changing anything.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (variableId == 96) {
            setViewModel((jp.altarex.android.andpadchat.viewmodel.ChatItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Only local field 0, the model registered in setViewModel, is observed; other ids return
     * false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((jp.altarex.android.andpadchat.viewmodel.ChatItemViewModel) object, fieldId);
        }
        return false;
    }
    /**
     * Maps model property ids to dirty bits: 0 (whole model) to 0x1, 89 avatarUri to 0x2, 60 label
     * to 0x4, 25 subtitle to 0x8 and 84 selected to 0x10. Returning true lets the base class
     * schedule a rebind; unknown ids return false and add no bit.
     */
    private boolean onChangeViewModel(jp.altarex.android.andpadchat.viewmodel.ChatItemViewModel ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 89) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 60) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 25) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 84) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    /**
     * Taking and clearing the flags in one locked step means a change arriving mid-pass sets new
     * bits for a later pass instead of being lost.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        boolean viewModelSelected = false;
        jp.altarex.android.andpadchat.viewmodel.ChatItemViewModel viewModel = mViewModel;
        java.lang.String viewModelLabel = null;
        android.net.Uri viewModelAvatarUri = null;
        java.lang.String viewModelSubtitle = null;
        jp.altarex.android.andpadchat.binding.CheckableItemBinding.ItemClickListener androidViewViewOnClickViewModel = null;

        // Example: a selected notification sets 0x10; 0x10 meets only mask 0x31, so just selected
        // is read and just setChecked runs, while texts, avatar and click listener stay as they
        // were.
        long dirtyFlagsOr0x3fL = dirtyFlags & 0x3fL;
        if (dirtyFlagsOr0x3fL != 0) {
            if ((dirtyFlags & 0x31L) != 0) {
                // With no model the locals keep false or null, so the views are cleared rather
                // than left showing the old row.
                if (viewModel != null) {
                    // read viewModel.selected
                    viewModelSelected = viewModel.getSelected();
                }
            }
            if ((dirtyFlags & 0x25L) != 0) {
                if (viewModel != null) {
                    // read viewModel.label
                    viewModelLabel = viewModel.getLabel();
                }
            }
            if ((dirtyFlags & 0x23L) != 0) {
                if (viewModel != null) {
                    // read viewModel.avatarUri
                    viewModelAvatarUri = viewModel.getAvatarUri();
                }
            }
            if ((dirtyFlags & 0x29L) != 0) {
                if (viewModel != null) {
                    // read viewModel.subtitle
                    viewModelSubtitle = viewModel.getSubtitle();
                }
            }
            // The handler object is made once and reused across rebinds; with a null model this
            // local stays null and the row's click listener is removed below.
            if ((dirtyFlags & 0x21L) != 0) {
                if (viewModel != null) {
                    // reuse the cached click handler for viewModel::onClick
                    if (mOldViewModelHandler == null) {
                        mOldViewModelHandler = new ItemClickListener();
                    }
                    androidViewViewOnClickViewModel = mOldViewModelHandler.setViewModel(viewModel);
                }
            }
        }
        if ((dirtyFlags & 0x31L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.selectBox, viewModelSelected);
        }
        // Only set on full invalidation; the inverse listener reads mViewModel when it fires, so
        // it needs no update when the model changes.
        if ((dirtyFlags & 0x20L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.selectBox, (android.widget.CompoundButton.OnCheckedChangeListener)null, selectBoxandroidCheckedAttrChanged);
        }
        if ((dirtyFlags & 0x29L) != 0) {

            // Subtitle is written to nameText and label to statusText.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, viewModelSubtitle);
        }
        if ((dirtyFlags & 0x25L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.statusText, viewModelLabel);
        }
        if ((dirtyFlags & 0x23L) != 0) {

            // Hands the avatar URI, possibly null, to the project's photo binding adapter for the
            // avatar view.
            jp.altarex.android.andpadchat.viewadapters.PhotoBindingsKt.setPhotoImageUri(this.avatarImage, viewModelAvatarUri);
        }
        if ((dirtyFlags & 0x21L) != 0) {

            this.mRoot.setOnClickListener(androidViewViewOnClickViewModel);
        }
    }
    /**
     * Click forwarder shared across rebinds: setViewModel repoints it and returns null for a null
     * model, so no listener is set, and onClick forwards the clicked view to the model's onClick.
     */
    public static class ItemClickListener implements android.view.View.OnClickListener{
        private jp.altarex.android.andpadchat.viewmodel.ChatItemViewModel value;
        public ItemClickListener setViewModel(jp.altarex.android.andpadchat.viewmodel.ChatItemViewModel value) {
            this.value = value;
            return (this.value == null) ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onClick(arg0);
        }
    }
}

/*
 * Binds a checkbox row to a ClientItemViewModel with a two-way checked state: getChecked drives
 * the checkbox, and mCheckedListener writes user toggles back through setChecked. The description
 * text shows the model's name, and a click on the row root calls the model's onToggle through a
 * reused CheckBoxClickListener. onChangeViewModel turns model changes into bits in mDirtyFlags,
 * and executeBindings applies only the views whose masks those bits hit.
 */
package jp.altarex.android.andpadchat.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import jp.altarex.android.andpadchat.viewmodel.ClientItemViewModel;

public class CheckBoxBinding extends CheckBoxItemBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // No views are looked up by id, and mapBindings fills all three slots on its own.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;
    // listeners
    private CheckBoxClickListener mClickListener;
    /**
     * Two-way path for the checkbox: a user toggle writes back through viewModel.setChecked, and
     * is silently dropped while no view model is set.
     */
    private androidx.databinding.InverseBindingListener mCheckedListener = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.checked
            //         is viewModel.setChecked(checked)
            boolean checked = checkBox.isChecked();
            // localize variables for thread safety
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // mViewModel is read once into a local, so the null check and the setChecked call see
            // the same model even if setViewModel runs in between.
            jp.altarex.android.andpadchat.viewmodel.ClientItemViewModel viewModel = mViewModel;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                viewModel.setChecked(checked);
            }
        }
    };

    public CheckBoxBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 slots: root row at 0, description at 1 and checkbox at 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private CheckBoxBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (android.widget.CheckBox) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.checkBox.setTag(null);
        this.descriptionView.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only id 96 is accepted and passed to setViewModel; any other id returns false.
        if (variableId == 96) {
            setViewModel((ClientItemViewModel) variable);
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
                return onChangeViewModel((ClientItemViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(ClientItemViewModel ViewModel, int fieldId) {
        // Field 0 (the whole model) sets 0x1. Field 84 sets 0x2, which only the checked-state mask
        // 0x7 includes, so it refreshes the checkbox without touching the name or the row
        // listener.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 84) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable ClientItemViewModel viewModel) {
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
            // 0x4 is the full-invalidate bit: it is in both 0x7 and 0x5, and it is the only bit
            // that attaches mCheckedListener.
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
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String viewModelName = null;
        jp.altarex.android.andpadchat.viewmodel.ClientItemViewModel viewModel = mViewModel;
        boolean viewModelIsSelected = false;
        CheckBoxClickListener javaLangObjectNullViewModelClickListener = null;

        // Example: after a field-84 change dirtyFlags is 0x2. 0x2 & 0x7 is nonzero but 0x2 & 0x5
        // is zero, so only the checked value is re-read, and the name and the row listener stay as
        // they are.
        if ((dirtyFlags & 0x7L) != 0) {
            if ((dirtyFlags & 0x5L) != 0) {
                if (viewModel != null) {
                    // viewModel.onToggle(_v)
                    javaLangObjectNullViewModelClickListener = (((mClickListener) == (null)) ? ((mClickListener = new CheckBoxClickListener())) : (mClickListener)).withViewModel(viewModel);
                    // read viewModel.name
                    viewModelName = viewModel.getName();
                }
            }

            if (viewModel != null) {
                // read viewModel.selected
                viewModelIsSelected = viewModel.getChecked();
            }
        }
        if ((dirtyFlags & 0x7L) != 0) {
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.checkBox, viewModelIsSelected);
        }
        if ((dirtyFlags & 0x4L) != 0) {
            // Attached only on a full invalidate; the inverse listener reads mViewModel when it
            // fires, so a model swap needs no reattach. The null argument means no plain
            // checked-change callback is installed.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.checkBox, (android.widget.CompoundButton.OnCheckedChangeListener)null, mCheckedListener);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.descriptionView, viewModelName);
            // Passing null when there is no model removes any earlier click listener from the row.
            this.mboundView0.setOnClickListener(javaLangObjectNullViewModelClickListener);
        }
    }
    // Listener Stub Implementations
    public static class CheckBoxClickListener implements android.view.View.OnClickListener{
        private jp.altarex.android.andpadchat.viewmodel.ClientItemViewModel viewModel;
        @Override
        public void onClick(android.view.View arg0) {
            // executeBindings installs this listener only after withViewModel returned it for a
            // non-null model, so viewModel is set whenever a click reaches here.
            this.viewModel.onToggle(arg0); 
        }
        public CheckBoxBinding.CheckBoxClickListener withViewModel(jp.altarex.android.andpadchat.viewmodel.ClientItemViewModel viewModel) {
            this.viewModel = viewModel;
            // Returns null for a null model, so the caller installs no listener at all.
            return (viewModel == null) ? null : this;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}

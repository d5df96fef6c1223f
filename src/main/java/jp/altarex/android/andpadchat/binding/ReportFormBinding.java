/*
 * Binds a report form item to a ReportFormViewModel in both directions. executeBindings reads the
 * item title, visibility, date placeholder and selected value from the model into the views. A
 * text watcher writes whatever the user types back into the model's selectedValue field. Dirty
 * bits record what changed: 0x1 for the selectedValue observable, 0x4 for a new view model and 0x8
 * for a full invalidate, and each view is rewritten only when its bits are set. The selectedValue
 * field is tracked in local slot 0 through updateRegistration, so a change to it schedules a pass
 * that refreshes only the edit text.
 */
package jp.altarex.android.andpadchat.binding;

import android.view.View;

import androidx.databinding.InverseBindingListener;

public class ReportFormBinding extends ReportDateItemBinding  {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    private final android.widget.TextView visibilityLabel;
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    // listeners
    private InverseBindingListener titleChangedListener = new InverseBindingListener() {
        // Runs when the watcher installed in executeBindings reports an edit; with no view model,
        // or with a null selectedValue field, the edit is dropped and nothing is written.
        @Override
        public void onChange() {
            // Writes the edited text back into vm.selectedValue
            java.lang.String editedText = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(editText);
            // vm != null
            boolean vmNotNull = false;
            jp.altarex.android.andpadchat.viewmodel.ReportFormViewModel vm = mViewModel;
            // vm.selectedValue != null
            boolean vmSelectedValueNotNull = false;
            androidx.databinding.ObservableField<java.lang.String> vmSelectedValue = null;

            vmNotNull = (vm) != (null);
            if (vmNotNull) {
                vmSelectedValue = vm.getSelectedValue();

                vmSelectedValueNotNull = (vmSelectedValue) != (null);
                if (vmSelectedValueNotNull) {
                    // Setting the field notifies its listeners, including this binding through
                    // slot 0, which marks bit 0x1 and schedules a pass that writes the string back
                    // into editText.
                    vmSelectedValue.set(((java.lang.String) editedText));
                }
            }
        }
    };

    public ReportFormBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Four slots, filled without an id map because sViewsWithIds is null: 0 root, 1 dateView,
        // 2 visibilityLabel and 3 editText.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ReportFormBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field, slot 0, is reserved for the selectedValue observable; the two views go
        // to the superclass by position as editText and dateView.
        super(bindingComponent, root, 1
            , (android.widget.EditText) bindings[3]
            , (android.widget.TextView) bindings[1]
            );
        this.editText.setTag(null);
        this.dateView.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.visibilityLabel = (android.widget.TextView) bindings[2];
        this.visibilityLabel.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // 0x8 forces every view update and is also the only bit that installs the text
                // watcher, so the watcher is attached on the first pass and again after each
                // invalidateAll.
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
    public void setViewModel(jp.altarex.android.andpadchat.viewmodel.ReportFormViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x4 covers everything read from the model, because a new model may have a
            // different item, visibility, placeholder and selectedValue.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(96);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only id 96 sets the model; for any other id the method returns false, and a value of
        // another type throws ClassCastException at the cast.
        if (variableId == 96) {
            setViewModel((jp.altarex.android.andpadchat.viewmodel.ReportFormViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only registered observable, so any other slot number returns false and
        // marks nothing.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelText((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelText(androidx.databinding.ObservableField<java.lang.String> ViewModelText, int fieldId) {
        switch (fieldId) {
            // 0: the whole observable changed
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                // Returning true tells ViewDataBinding the change matters, so it schedules a
                // rebind; any other field id falls through and returns false.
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
        java.lang.String datePlaceholder = null;
        java.lang.String viewModelTextGet = null;
        int viewModelVisibility = 0;
        java.lang.String viewModelItemTitle = null;
        jp.altarex.android.andpadchat.viewmodel.ReportFormViewModel viewModel = this.mViewModel;
        jp.altarex.android.andpadchat.models.FormItem viewModelItem = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelText = null;

        // Mask 0xd is 0x1|0x4|0x8 and mask 0xc is 0x4|0x8. For example, when only selectedValue
        // changes the flags are 0x1, and 0x1 & 0xc is zero. Only the selectedValue is then re-read
        // and written to editText, and the hint, the date text and the visibility stay as they
        // were.
        if ((dirtyFlags & 0xdL) != 0) {

            if ((dirtyFlags & 0xcL) != 0) {

                // With a null view model every local keeps its default, so the hint and the date
                // text are cleared and visibilityLabel gets 0, which is View.VISIBLE.
                if (viewModel != null) {
                    // read viewModel.item
                    viewModelItem = viewModel.getItem();
                    // read viewModel.visibility
                    viewModelVisibility = viewModel.getVisibility();
                    // read viewModel.datePlaceholder
                    datePlaceholder = viewModel.getDatePlaceholder();
                }

                if (viewModelItem != null) {
                    // read viewModel.item.title
                    viewModelItemTitle = viewModelItem.getTitle();
                }
            }

            if (viewModel != null) {
                // read viewModel.selectedValue
                viewModelText = viewModel.getSelectedValue();
            }
            // Registering again on every 0xd pass moves slot 0 to the current selectedValue field,
            // so after a model swap the old field no longer triggers passes; passing null drops
            // the registration.
            updateRegistration(0, viewModelText);

            if (viewModelText != null) {
                // read viewModel.selectedValue.get()
                viewModelTextGet = viewModelText.get();
            }
        }
        // The model's datePlaceholder becomes the hint of editText, and item.title becomes the
        // text of dateView.
        if ((dirtyFlags & 0xcL) != 0) {
            this.editText.setHint(datePlaceholder);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.dateView, viewModelItemTitle);
            this.visibilityLabel.setVisibility(viewModelVisibility);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.editText, viewModelTextGet);
        }
        if ((dirtyFlags & 0x8L) != 0) {
            // Only the inverse listener is supplied; the three null callbacks mean the adapter
            // runs no before, on or after text hooks of its own.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.editText, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, titleChangedListener);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}

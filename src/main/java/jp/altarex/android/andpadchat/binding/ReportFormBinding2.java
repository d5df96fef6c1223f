/*
 * Binds a ReportFormViewModel and a Boolean required flag to a form row with a label, a title and
 * an editable field, in both directions. Values flow from the view model to the views in
 * executeBindings, driven by dirty bits. Edits flow back through textWatcher, which writes the
 * field's text into the view model's selectedValue. Only selectedValue is observed, in slot 0, and
 * it is registered again on each pass that reads it. Swapping the view model is seen through
 * setViewModel; a new entered value is seen through onFieldChange.
 */
package jp.altarex.android.andpadchat.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import jp.altarex.android.andpadchat.binding2.BindingAdapters;
import jp.altarex.android.andpadchat.models.FormItem;
import jp.altarex.android.andpadchat.viewmodel.ReportFormViewModel;

public class ReportFormBinding2 extends ReportMultiLineBinding  {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * No view is looked up by id; all four slots of mapBindings come from binding tags.
     */
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    private final android.widget.TextView titleView;
    private final android.widget.EditText editText;
    // listeners
    // writes the edited text back into viewModel.selectedValue
    private androidx.databinding.InverseBindingListener textWatcher = new androidx.databinding.InverseBindingListener(){
        @Override
        public void onChange(){
            // Reads the field's current text as a String; if the view model or its selectedValue
            // is null the edit is dropped.
            java.lang.String editTextText = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(editText);
            ReportFormViewModel viewModel = ReportFormBinding2.this.viewModel;
            if (viewModel != null) {
                androidx.databinding.ObservableField<String> viewModelSelectedValue = viewModel.getSelectedValue();
                if (viewModelSelectedValue != null) {
                    // Setting selectedValue notifies the slot 0 observer, which marks 0x1 dirty
                    // and schedules a rebind that writes the text into the field.
                    viewModelSelectedValue.set(editTextText);
                }
            }
        }
    };

    public ReportFormBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ReportFormBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The single observable slot holds selectedValue, not the view model.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[1]
            );
        this.label.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleView = (android.widget.TextView) bindings[2];
        this.titleView.setTag(null);
        this.editText = (android.widget.EditText) bindings[3];
        this.editText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
            // 0x8 is flag 3, set only here; it falls inside every mask below and is the only bit
            // that attaches textWatcher.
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
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Accepts the required flag and the view model; any other id returns false.
        if (variableId == 52) {
            setRequired((java.lang.Boolean) variable);
        }
        else if (variableId == 96) {
            setViewModel((jp.altarex.android.andpadchat.viewmodel.ReportFormViewModel) variable);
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
                return onChangeHint((androidx.databinding.ObservableField<String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeHint(androidx.databinding.ObservableField<String> Hint, int fieldId) {
        // Only field id 0, a whole-value change, counts; it sets 0x1, and since 0x1 & 0xc is zero
        // only the field text is rewritten, not label, title or hint.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }


    @Override
    public void setRequired(java.lang.Boolean required) {
        // Nothing is observed for the Boolean; it sets 0x2, and 0x2 & 0xa reruns only the editable
        // and single-line adapters.
        this.required = required;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(52);
        super.requestRebind();
    }
    @Override
    public void setViewModel(jp.altarex.android.andpadchat.viewmodel.ReportFormViewModel viewModel) {
        // No observer is registered on the view model itself, so later changes to its item,
        // visibility or placeholder reach the views only after another setViewModel or
        // invalidateAll sets 0x4 or 0x8.
        this.viewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(96);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean required = this.required;
        jp.altarex.android.andpadchat.viewmodel.ReportFormViewModel viewModel = this.viewModel;
        int viewModelVisibility = 0;
        java.lang.String viewModelInputPlaceholder = null;
        FormItem viewModelItem = null;
        java.lang.String viewModelItemTitle = null;
        androidx.databinding.ObservableField<String> viewModelSelectedValue = null;
        java.lang.String viewModelSelectedValueGet = null;

        // 0xd means selectedValue, the view model or a full invalidation is dirty.
        if ((dirtyFlags & 0xdL) != 0) {


            if ((dirtyFlags & 0xcL) != 0) {

                    if (viewModel != null) {
                        // read ViewModel.item()
                        viewModelItem = viewModel.getItem();
                        // read ViewModel.visibility()
                        viewModelVisibility = viewModel.getVisibility();
                        // read ViewModel.inputPlaceholder()
                        viewModelInputPlaceholder = viewModel.getInputPlaceholder();
                    }
                    // Without an item the title stays null and the label text is cleared.
                    if (viewModelItem != null) {
                        // read ViewModel.item().title()
                        viewModelItemTitle = viewModelItem.getTitle();
                    }
            }


                if (viewModel != null) {
                    // read ViewModel.selectedValue
                    viewModelSelectedValue = viewModel.getSelectedValue();
                }
                // Runs on every pass through this block, moving the slot 0 observer to the current
                // view model's selectedValue, or dropping it when that is null.
                updateRegistration(0, viewModelSelectedValue);


                if (viewModelSelectedValue != null) {
                    // read ViewModel.selectedValue.get()
                    viewModelSelectedValueGet = viewModelSelectedValue.get();
                }
        }
        if ((dirtyFlags & 0xcL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.label, viewModelItemTitle);
            // The visibility goes to titleView while the item's title goes to label.
            this.titleView.setVisibility(viewModelVisibility);
            this.editText.setHint(viewModelInputPlaceholder);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.editText, viewModelSelectedValueGet);
        }
        if ((dirtyFlags & 0xaL) != 0) {

            // Both adapters receive required as it is, which may be null.
            BindingAdapters.setEditableState(this.editText, required);
            BindingAdapters.setSingleLineState(this.editText, required);
        }
        // In the first pass this runs after the field text was set above, so that initial write
        // happens before the watcher is attached and cannot feed back into selectedValue.
        if ((dirtyFlags & 0x8L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.editText, null, null, null, textWatcher);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.selectedValue
        flag 1 (0x2L): required
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/
}

/*
 * Binds a ReportFormViewModel and a Boolean selected flag to a form row: textView shows the item's
 * title, titleView takes the model's visibility, and inputView holds the editable value. Data
 * flows both ways. executeBindings pushes the title, placeholder, input type and the observable
 * selectedValue into the views, and the text-change callback writes what the user types back into
 * selectedValue. selectedValue is observed in slot 0 and re-registered whenever the model is
 * replaced, so a set() on it marks the row dirty; the model object itself is not observed.
 */
package jp.altarex.android.andpadchat.binding;

import android.util.SparseIntArray;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public class ReportFormBindingImpl2 extends ReportTextItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    // views

    private final ConstraintLayout rootLayout;
    private final TextView titleView;
    private final EditText inputView;

    // field callbacks

    private androidx.databinding.InverseBindingListener fieldCallback = new androidx.databinding.InverseBindingListener() {

        @Override
        public void onChange() {
            // Writes the edited text back into ViewModel.selectedValue
            java.lang.String textString = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(inputView);
            // models != null
            boolean modelsJavaLangObjectNull = false;
            // models.getSelectedValue() != null
            boolean modelsSetTextInputTextString = false;
            // models
            jp.altarex.android.andpadchat.viewmodel.ReportFormViewModel models = mViewModel;
            // models.getSelectedValue()
            androidx.databinding.ObservableField<java.lang.String> modelsGetSelectedValue = null;
            // models != null
            modelsJavaLangObjectNull = (models) != (null);
            if (modelsJavaLangObjectNull) {

                modelsGetSelectedValue = models.getSelectedValue();

                modelsSetTextInputTextString = (modelsGetSelectedValue) != (null);
                if (modelsSetTextInputTextString) {

                    modelsGetSelectedValue.set(((String) (textString)));
                }
            }
        }
    };
    // view data bindings
    private long dirtyFlags = -1L;

    public ReportFormBindingImpl2(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ReportFormBindingImpl2(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        // Only textView goes to the superclass. The root, titleView and inputView come from array
        // slots 0, 2 and 3 and are kept in this class.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[1]
            );
        this.textView.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleView = (android.widget.TextView) bindings[2];
        this.titleView.setTag(null);
        this.inputView = (android.widget.EditText) bindings[3];
        this.inputView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Variable 52 goes to setSelected and 96 goes to setViewModel. A value of the wrong type
        // fails the cast with ClassCastException.
        if (variableId == 52) {
            setSelected((java.lang.Boolean) variable);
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
                return onChangeModelText((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    /**
     * Only an any-field notice is recorded; any specific field id returns false and causes no
     * rebind.
     */
    private boolean onChangeModelText(androidx.databinding.ObservableField<java.lang.String> ModelText, int fieldId) {
        if (fieldId == jp.altarex.android.andpadchat.BR._all) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setSelected(@Nullable java.lang.Boolean Selected) {
        this.selected = Selected;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(52);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable jp.altarex.android.andpadchat.viewmodel.ReportFormViewModel ViewModel) {
        // The model is not registered here. Its selectedValue is registered instead, once
        // executeBindings processes bit 0x4.
        this.mViewModel = ViewModel;
        synchronized(this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(96);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.Boolean Selected = this.selected;
        jp.altarex.android.andpadchat.viewmodel.ReportFormViewModel ViewModel = mViewModel;
        java.lang.String getItemTitle = null;
        int getVisibility = 0;
        java.lang.String getSelectedValueGet = null;
        java.lang.String getInputPlaceholder = null;
        jp.altarex.android.andpadchat.models.FormItem getItem = null;
        jp.altarex.android.andpadchat.models.FormItem.FormVary getItemFormVary = null;
        androidx.databinding.ObservableField<java.lang.String> ModelText = null;

        // Mask 0xd leaves out 0x2, so toggling selected alone neither rereads the model nor
        // touches selectedValue's registration. Registration runs even when the field is null,
        // which drops any earlier registration.
        if ((dirtyFlags & 0xdL) != 0) {


                if (ViewModel != null) {
                    // read ViewModel.selectedValue
                    ModelText = ViewModel.getSelectedValue();
                }
            updateRegistration(0, ModelText);


            // The item, visibility and placeholder are read only when the model was replaced or
            // everything was invalidated (0xc). For example, flags 0x1 from typing reread
            // selectedValue alone. A null item leaves both the title and the form kind null.
            if ((dirtyFlags & 0xcL) != 0) {
                if (ViewModel != null) {
                    // read ViewModel.item
                    getItem = ViewModel.getItem();
                    // read ViewModel.visibility
                    getVisibility = ViewModel.getVisibility();
                    // read ViewModel.inputPlaceholder
                    getInputPlaceholder = ViewModel.getInputPlaceholder();
                }


                if (getItem != null) {
                    // read ViewModel.item.title
                    getItemTitle = getItem.getTitle();
                    // read ViewModel.item.formVary
                    getItemFormVary = getItem.getFormVary();
                }
            }
            // The value is read on every 0xd pass, so replacing the model with one whose field
            // holds null passes null to setText for inputView.
            if (ModelText != null) {
                // read ViewModel.selectedValue.get()
                getSelectedValueGet = ModelText.get();
            }
        }
        if ((dirtyFlags & 0xcL) != 0) {

            // read ViewModel.item.title
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textView, getItemTitle);
            // read ViewModel.visibility
            this.titleView.setVisibility(getVisibility);
            // read ViewModel.inputPlaceholder
            this.inputView.setHint(getInputPlaceholder);
            jp.altarex.android.andpadchat.binding2.BindingAdapters.setInputTypeFor(this.inputView, getItemFormVary);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // read ViewModel.selectedValue.get()
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.inputView, getSelectedValueGet);
        }
        // Selected may be null, and it is passed as-is to both adapters.
        if ((dirtyFlags & 0xaL) != 0) {

            jp.altarex.android.andpadchat.binding2.BindingAdapters.setEditableState(this.inputView, Selected);
            jp.altarex.android.andpadchat.binding2.BindingAdapters.setSingleLineState(this.inputView, Selected);
        }
        if ((dirtyFlags & 0x8L) != 0) {

            // The watcher is attached only on full invalidation, so it is installed once and not
            // stacked again on later passes.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.inputView, null, null, null, fieldCallback);
        }
    }
}

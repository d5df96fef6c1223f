/*
 * Binds a report form row to a ReportFormViewModel with two-way text. executeBindings copies the
 * item title, placeholder, title visibility and selectedValue into the views, and mTextAttrChanged
 * writes edits from editText back into selectedValue. Only selectedValue is observed, registered
 * as local field 0, and its changes set bit 0x1. setViewModel sets 0x4 and invalidateAll sets 0x8,
 * and executeBindings clears these bits and refreshes only the views whose mask they hit.
 */
package jp.altarex.android.andpadchat.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import jp.altarex.android.andpadchat.R;
import jp.altarex.android.andpadchat.viewmodel.ReportFormViewModel;

public class ReportFormBindingImpl extends ReportSpinnerBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // The view with R.id.tap_view is found by id into slot 4; no binding expression touches it
        // here.
        sViewsWithIds.put(R.id.tap_view, 4);
    }
    // views
    @NonNull
    private final ConstraintLayout mRoot;
    @NonNull
    private final TextView mTitleView;
    // Inverse Binding Event Handlers
    private InverseBindingListener mTextAttrChanged = new InverseBindingListener() {
        // The text watcher installed in executeBindings calls this on each edit. It does nothing
        // while the view model or its selectedValue is null.
        @Override
        public void onChange() {
            // Inverse of viewModel.selectedValue.value
            //         is viewModel.selectedValue.set(value)
            String value = TextViewBindingAdapter.getTextString(editText);
            // localize variables for thread safety
            // viewModel
            ReportFormViewModel viewModel = mViewModel;
            // viewModel.selectedValue != null
            boolean viewModelSelectedValueValueJavaLangObjectNull = false;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.selectedValue
            ObservableField<String> viewModelSelectedValue = null;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {




                viewModelSelectedValue = viewModel.getSelectedValue();

                viewModelSelectedValueValueJavaLangObjectNull = (viewModelSelectedValue) != (null);
                if (viewModelSelectedValueValueJavaLangObjectNull) {





                    // Setting the field notifies the slot-0 listener, which sets bit 0x1 and
                    // rebinds editText with the same text.
                    viewModelSelectedValue.set(((String) (value)));
                }
            }
        }
    };

    public ReportFormBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // There are five slots: 0 is the root, 1 the title TextView, 2 mTitleView, 3 editText, and
        // 4 the view found by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ReportFormBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (android.widget.EditText) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (android.view.View) bindings[4]
            );
        this.editText.setTag(null);
        this.textView.setTag(null);
        this.mRoot = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mRoot.setTag(null);
        this.mTitleView = (android.widget.TextView) bindings[2];
        this.mTitleView.setTag(null);
        setRootTag(root);
        // Sets bit 0x8 so the first pass fills every view and installs the text watcher.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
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
        // Id 96 matches the id that setViewModel notifies; other ids return false.
        if (variableId == 96) {
            setViewModel((ReportFormViewModel) variable);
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
                // Local field 0 holds viewModel.selectedValue, as registered in executeBindings,
                // and that field is what the handler receives.
                return onChangeModelTitle((ObservableField<String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeModelTitle(ObservableField<String> Model_title, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable ReportFormViewModel ViewModel) {
        // The view model itself is not registered, so changes to its other properties trigger no
        // rebind; only a new setViewModel call or a selectedValue change does.
        this.mViewModel = ViewModel;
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
            // Snapshots and clears the bits under the lock, so edits made during binding schedule
            // a new pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // viewModel.item.title
        java.lang.String viewModelItemTitle = null;
        // viewModel
        ReportFormViewModel viewModel = mViewModel;
        // viewModel.visibility
        int viewModelVisibility = 0;
        // viewModel.selectPlaceholder
        java.lang.String viewModelSelectPlaceholder = null;
        // viewModel.selectedValue
        ObservableField<String> viewModelSelectedValue = null;
        // viewModel.selectedValue.value
        java.lang.String viewModelSelectedValueValue = null;
        // viewModel.item
        jp.altarex.android.andpadchat.models.FormItem viewModelItem = null;

        // Mask 0xd is 0x1|0x4|0x8. Inside it, 0xc (0x4|0x8) limits the item, visibility and
        // placeholder reads to a new model or a full refresh. For example, a selectedValue change
        // sets only 0x1, so 0x1 & 0xc is zero and only editText's text is refreshed.
        if ((dirtyFlags & 0xdL) != 0) {
            if ((dirtyFlags & 0xcL) != 0) {

                if (viewModel != null) {
                    viewModelItem = viewModel.getItem();
                    viewModelVisibility = viewModel.getVisibility();
                    viewModelSelectPlaceholder = viewModel.getSelectPlaceholder();
                }

                // A null item leaves the title null even when the view model exists.
                if (viewModelItem != null) {
                    // read viewModel.item.title
                    viewModelItemTitle = viewModelItem.getTitle();
                }
            }

                if (viewModel != null) {
                    // read viewModel.selectedValue
                    viewModelSelectedValue = viewModel.getSelectedValue();
                }


                // Moves the slot-0 listener to the current selectedValue, replacing any earlier
                // field; a null value unregisters it, so a replaced field stops driving rebinds.
                updateRegistration(0, viewModelSelectedValue);


                if (viewModelSelectedValue != null) {
                    // read viewModel.selectedValue.value
                    viewModelSelectedValueValue = viewModelSelectedValue.get();
                }
        }
        if ((dirtyFlags & 0xcL) != 0) {

            this.editText.setHint(viewModelSelectPlaceholder);
            TextViewBindingAdapter.setText(this.textView, viewModelItemTitle);
            this.mTitleView.setVisibility(viewModelVisibility);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // The library's setText adapter skips unchanged text, so echoing an edit back through
            // selectedValue does not reset the cursor.
            TextViewBindingAdapter.setText(this.editText, viewModelSelectedValueValue);
        }
        if ((dirtyFlags & 0x8L) != 0) {

            // Runs only on a full refresh, attaching the watcher once per invalidateAll; the null
            // arguments leave the inverse listener as its only callback.
            TextViewBindingAdapter.setTextWatcher(this.editText, null, null, null, mTextAttrChanged);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.selectedValue
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
